/*
 * Collects the credential documents a buyer must supply for a role, lets the user fill them in,
 * and submits them as JSON. loadData reads the role and any saved buyer credentials from the
 * intent extras. getCredentials then fetches the credential catalogue and merges it with the
 * role's required types and the saved data into the shared list credentialsBeans, which the
 * adapter displays. The add button, row clicks, album result, date picker and upload all edit that
 * list's items, using the position field to find the row. onViewClicked validates each entry
 * against its catalogue flags and field rules before submit sends the result.
 */
package com.ixdano.jyfz.activity.person;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.ImageBrowserActivity;
import com.ixdano.jyfz.adapter.IdentityInfoAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.BuyerInfoBean;
import com.ixdano.jyfz.bean.BuyerRolesBean;
import com.ixdano.jyfz.bean.CredentialsBean;
import com.ixdano.jyfz.bean.ImgPathBean;
import com.ixdano.jyfz.bean.InfoJsonBean;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.bean.ProvinceBean;
import com.ixdano.jyfz.bean.RolesCredentialsBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.MyTime;
import com.ixdano.jyfz.weiget.DisplayImgDialog;
import com.ixdano.jyfz.weiget.decoration.NormalLLRVDecoration;
import com.yanzhenjie.album.Album;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

public class IdentityInfoActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Merged list shown by the adapter; the adapter is built on this same instance, so adding to
     * it and notifying the adapter updates the screen. It stays null until the catalogue arrives,
     * and onViewClicked returns early while it is null.
     */
    private List<CredentialsBean> credentialsBeans;
    /**
     * Catalogue from buyer_roles_credentials; it supplies names, need_number and need_end flags,
     * field definitions, and the get flag used by the add picker.
     */
    private List<RolesCredentialsBean.DataBean> dataBeans;
    private IdentityInfoAdapter identityInfoAdapter;
    private BuyerRolesBean.DataBean dataBean;
    /**
     * Credential requirements of the role from the "bean" extra; only entries whose is_required is
     * 1 become blank rows.
     */
    private List<CredentialsBean> roles;
    private PersonModel personModel;
    private BuyerInfoBean buyerInfoBean;
    private String status = "";
    /**
     * Row last tapped for an image or a date; onActivityResult, pic_upload and the time listener
     * read it later, so it must be set before the album or picker opens. It is -1 before any tap.
     */
    private int position = -1;
    private TimePickerView pvTime;

    @Override
    public String setTopTitle() {
        return getString(R.string.identity_info);
    }

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        // Sets up the list view, then reads the extras; the decoration draws a spacing_line-thick
        // Bg_gray divider between rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new NormalLLRVDecoration(activity, getResources()
                .getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));
        Bundle extras = getIntent().getExtras();
        // Local list, not the field; it stays null when there are no extras or no "bean1", and
        // getCredentials then skips all merging.
        List<CredentialsBean> credentialsBeans = null;
        if (extras != null) {
            buyerInfoBean = (BuyerInfoBean) extras.getSerializable("bean1");
            dataBean = (BuyerRolesBean.DataBean) extras.getSerializable("bean");
            // getCredentials later loops over roles, so the "bean" extra must come with any extras
            // bundle.
            roles = dataBean.getCredentials();
            status = extras.getString("status");
            if (buyerInfoBean != null) {
                credentialsBeans = buyerInfoBean.getData().getCredentials();
            }
        }
        getCredentials(credentialsBeans);
    }

    /**
     * Fetches the catalogue, then builds the rows in three passes. Example: the role requires A
     * (is_required 1) and lists B with 0; saved data holds A and C. Pass one makes a blank A only.
     * Pass two copies saved A's image, number, end date and matching field values into it. The
     * iterator removes saved A, leaving C, and pass three appends a rebuilt C if the catalogue has
     * type C, giving [A, C].
     */
    private void getCredentials(List<CredentialsBean> credentialsBeans) {
        personModel = new PersonModel(activity);
        onDialogStart();
        personModel.buyer_roles_credentials(new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                // The server can send "fields":[] for a type with no fields; rewriting it to {}
                // lets Gson read fields into the map that getFields returns.
                String data = result.replaceAll("\"fields\":\\[\\]", "\"fields\":" + "{" + "}");
                RolesCredentialsBean rolesListBean = new Gson().fromJson(data, RolesCredentialsBean.class);
                if (rolesListBean != null) {
                    dataBeans = rolesListBean.getData();
                    List<CredentialsBean> credentialsBeans1 = new ArrayList<>();
                    // Rows follow catalogue order, not role order, since the catalogue is the
                    // outer loop.
                    for (int x = 0; x < dataBeans.size(); x++) {
                        for (int y = 0; y < roles.size(); y++) {
                            if (dataBeans.get(x).getType().equals(roles.get(y).getCredentials_type())) {
                                if (roles.get(y).getIs_required() == 1) {
                                    CredentialsBean credentialsBean = new CredentialsBean();
                                    credentialsBean.setNeed_number(dataBeans.get(x).isNeed_number());
                                    credentialsBean.setNeed_end(dataBeans.get(x).isNeed_end());
                                    CredentialsBean.UrlBean urlBean = new CredentialsBean.UrlBean();
                                    List<CredentialsBean.FieldsBean> fieldsBeanList = new ArrayList<>();
                                    // The url image is what the row shows, a local path or a saved
                                    // link, while credentials_image is the server path that
                                    // onViewClicked sends; both start empty.
                                    urlBean.setCredentials_image(null);
                                    credentialsBean.setUrl(urlBean);
                                    credentialsBean.setCredentials_name(dataBeans.get(x).getName());
                                    credentialsBean.setCredentials_type(dataBeans.get(x).getType());
                                    credentialsBean.setCredentials_number("");
                                    credentialsBean.setCredentials_num("");
                                    credentialsBean.setCredentials_end("");
                                    credentialsBean.setCredentials_image("");
                                    credentialsBean.setIs_required(roles.get(y).getIs_required());

                                    // Serializing the field map and comparing with "{}" detects a
                                    // type with no fields. Each field key takes its "name" and
                                    // "rule" from the inner map, and its value starts empty.
                                    String s = new Gson().toJson(dataBeans.get(x).getFields());
                                    if (!s.equals("{}")) {
                                        for (Map.Entry<String, Map<String, String>> entry : dataBeans.get(x).getFields().entrySet()) {
                                            CredentialsBean.FieldsBean fieldsBean = new CredentialsBean.FieldsBean();
                                            fieldsBean.setKey(entry.getKey());
                                            for (Map.Entry<String, String> entrys : entry.getValue().entrySet()) {
                                                if (entrys.getKey().equals("name")) {
                                                    fieldsBean.setName(entrys.getValue());
                                                }
                                                if (entrys.getKey().equals("rule")) {
                                                    fieldsBean.setRule(entrys.getValue());
                                                }
                                            }
                                            fieldsBean.setValue("");
                                            fieldsBeanList.add(fieldsBean);
                                        }
                                    }
                                    credentialsBean.setFields(fieldsBeanList);
                                    credentialsBeans1.add(credentialsBean);
                                }
                            }

                        }
                    }

                    if (credentialsBeans != null && credentialsBeans.size() > 0) {
                        for (int i = 0; i < credentialsBeans1.size(); i++) {
                            for (int j = 0; j < credentialsBeans.size(); j++) {
                                if (credentialsBeans1.get(i).getCredentials_type().equals(credentialsBeans.get(j).getCredentials_type())) {
                                    credentialsBeans1.get(i).getUrl().setCredentials_image(credentialsBeans.get(j).getUrl().getCredentials_image());
                                    credentialsBeans1.get(i).setCredentials_name(credentialsBeans.get(j).getCredentials_name());
                                    credentialsBeans1.get(i).setCredentials_number(credentialsBeans.get(j).getCredentials_number());
                                    // The saved credentials_number fills both number slots,
                                    // because onViewClicked sends credentials_num.
                                    credentialsBeans1.get(i).setCredentials_num(credentialsBeans.get(j).getCredentials_number());
                                    credentialsBeans1.get(i).setCredentials_end(credentialsBeans.get(j).getCredentials_end());
                                    credentialsBeans1.get(i).setCredentials_type(credentialsBeans.get(j).getCredentials_type());
                                    credentialsBeans1.get(i).setCredentials_image(credentialsBeans.get(j).getCredentials_image());
                                    if (credentialsBeans.get(j).getFields() != null && credentialsBeans.get(j).getFields().size() > 0) {
                                        for (int z = 0; z < credentialsBeans.get(j).getFields().size(); z++) {
                                            for (int x = 0; x < credentialsBeans1.get(i).getFields().size(); x++) {
                                                // Saved field values are matched to catalogue fields
                                                // by name, not key; a saved field whose name has no
                                                // catalogue match is not copied in this pass.
                                                if (credentialsBeans.get(j).getFields().get(z).getName().equals(credentialsBeans1.get(i).getFields().get(x).getName())) {
                                                    credentialsBeans1.get(i).getFields().get(x).setName(credentialsBeans.get(j).getFields().get(z).getName());
                                                    credentialsBeans1.get(i).getFields().get(x).setKey(credentialsBeans.get(j).getFields().get(z).getKey());
                                                    credentialsBeans1.get(i).getFields().get(x).setValue(credentialsBeans.get(j).getFields().get(z).getValue());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Drops saved credentials whose type already has a required entry, so the
                        // loop below appends only the remaining saved ones. It changes the list
                        // taken from the "bean1" extra.
                        Iterator<CredentialsBean> iterator = credentialsBeans.iterator();
                        while (iterator.hasNext()) {
                            String type = iterator.next().getCredentials_type();
                            for (int i = 0; i < credentialsBeans1.size(); i++) {
                                if (credentialsBeans1.get(i).getCredentials_type().equals(type)) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }

                        // Rebuilds each saved credential not already covered, taking the need
                        // flags from the catalogue; a saved type that is missing from the
                        // catalogue is dropped. is_required comes from the saved data.
                        for (int i = 0; i < credentialsBeans.size(); i++) {
                            for (int j = 0; j < dataBeans.size(); j++) {
                                if (dataBeans.get(j).getType().equals(credentialsBeans.get(i).getCredentials_type())) {
                                    CredentialsBean credentialsBean = new CredentialsBean();
                                    credentialsBean.setNeed_number(dataBeans.get(j).isNeed_number());
                                    credentialsBean.setNeed_end(dataBeans.get(j).isNeed_end());
                                    CredentialsBean.UrlBean urlBean = new CredentialsBean.UrlBean();
                                    List<CredentialsBean.FieldsBean> fieldsBeanList = new ArrayList<>();
                                    urlBean.setCredentials_image(credentialsBeans.get(i).getUrl().getCredentials_image());
                                    credentialsBean.setUrl(urlBean);
                                    credentialsBean.setCredentials_name(credentialsBeans.get(i).getCredentials_name());
                                    credentialsBean.setCredentials_number(credentialsBeans.get(i).getCredentials_number());
                                    credentialsBean.setCredentials_num(credentialsBeans.get(i).getCredentials_number());
                                    credentialsBean.setCredentials_end(credentialsBeans.get(i).getCredentials_end());
                                    credentialsBean.setCredentials_type(credentialsBeans.get(i).getCredentials_type());
                                    credentialsBean.setCredentials_image(credentialsBeans.get(i).getCredentials_image());
                                    credentialsBean.setIs_required(credentialsBeans.get(i).getIs_required());
                                    // The catalogue fields are re-read as JSON, and a saved field
                                    // is kept only when its key exists there; its rule comes from
                                    // the catalogue, its name and value from the saved data. A
                                    // type whose fields arrived as [] becomes {} with no keys, so
                                    // all its saved fields are dropped. A JSONException is printed
                                    // and that field is skipped.
                                    String s = new Gson().toJson(dataBeans.get(j).getFields());
                                    if (credentialsBeans.get(i).getFields() != null && credentialsBeans.get(i).getFields().size() > 0) {
                                        for (int a = 0; a < credentialsBeans.get(i).getFields().size(); a++) {
                                            JSONObject jsonObject;
                                            try {
                                                jsonObject = new JSONObject(s);
                                                Iterator<String> keys = jsonObject.keys();
                                                while (keys.hasNext()) {
                                                    String next = keys.next();
                                                    JSONObject jsonObject1 = jsonObject.getJSONObject(next);
                                                    if (credentialsBeans.get(i).getFields().get(a).getKey().equals(next)) {
                                                        CredentialsBean.FieldsBean fieldsBean = new CredentialsBean.FieldsBean();
                                                        fieldsBean.setName(credentialsBeans.get(i).getFields().get(a).getName());
                                                        fieldsBean.setRule(jsonObject1.optString("rule"));
                                                        fieldsBean.setKey(credentialsBeans.get(i).getFields().get(a).getKey());
                                                        fieldsBean.setValue(credentialsBeans.get(i).getFields().get(a).getValue());
                                                        fieldsBeanList.add(fieldsBean);
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    credentialsBean.setFields(fieldsBeanList);
                                    credentialsBeans1.add(credentialsBean);
                                }
                            }
                        }
                    }

                    // The field is set before init_view and the adapter, because both the add
                    // button's handler and the adapter use this list.
                    IdentityInfoActivity.this.credentialsBeans = credentialsBeans1;
                    init_view();
                    identityInfoAdapter = new IdentityInfoAdapter(IdentityInfoActivity.this.credentialsBeans);
                    recyclerView.setAdapter(identityInfoAdapter);
                    identityInfoAdapter.setOnItemChildClickListener(IdentityInfoActivity.this);
                    // A long press on a row's image opens the image browser on that single image
                    // at index 0, and only when the row has a non-empty image.
                    identityInfoAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {

                        @Override
                        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                            switch (view.getId()) {
                                case R.id.iv_img:
                                    if (identityInfoAdapter.getItem(position).getUrl().getCredentials_image() != null && !TextUtils.isEmpty(identityInfoAdapter.getItem(position).getUrl().getCredentials_image())) {
                                        Intent intent = new Intent(activity, ImageBrowserActivity.class);
                                        intent.putExtra("imgUrl", new String[]{identityInfoAdapter.getItem(position).getUrl().getCredentials_image()});
                                        intent.putExtra("position", 0);
                                        startActivity(intent);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            return false;
                        }
                    });
                }
            }

            @Override
            public void onError(String result) {
                // Only the dialog closes; credentialsBeans stays null, so submitting does nothing
                // and no add button is installed.
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }

    /**
     * Shows the add button and sets its click handler, replacing any earlier one, since it also
     * runs again after a row is removed. Each click offers only catalogue types that have no row
     * yet. Example: catalogue [A, B, C] with rows A and C makes the picker list just B, so
     * options1 0 stands for B.
     */
    private void init_view() {
        getRight_img().setVisibility(View.VISIBLE);
        getRight_img().setImageResource(R.mipmap.ic_add);
        getRight_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The select listener finds the chosen type by comparing each picker item's
                // getDescription with catalogue types.
                List<ProvinceBean> options1Items = new ArrayList<>();
                List<CredentialsBean> credentialsBeans = IdentityInfoActivity.this.credentialsBeans;
                // Marks every catalogue type already on screen with get = 0. Only types whose get
                // equals 1 are offered. Each click first sets the flag back to 1 for every type.
                for (int j = 0; j < dataBeans.size(); j++) {
                    dataBeans.get(j).setGet(1);
                    for (int z = 0; z < credentialsBeans.size(); z++) {
                        if (dataBeans.get(j).getType().equals(credentialsBeans.get(z).getCredentials_type())) {
                            dataBeans.get(j).setGet(0);
                        }
                    }
                }
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).getGet() == 1) {
                        options1Items.add(new ProvinceBean(i, dataBeans.get(i).getName(), dataBeans.get(i).getType(), ""));
                    }
                }
                OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(final int options1, int options2, int options3, View v) {
                        // Builds a blank row for the chosen type the same way as the required
                        // rows, except that is_required is not set. A fresh list is used for each
                        // match, so addAll appends exactly one row per matching catalogue entry.
                        List<CredentialsBean> credentialsBeans = new ArrayList<>();
                        for (int i = 0; i < dataBeans.size(); i++) {
                            if (dataBeans.get(i).getType().equals(options1Items.get(options1).getDescription())) {
                                CredentialsBean credentialsBean = new CredentialsBean();
                                CredentialsBean.UrlBean urlBean = new CredentialsBean.UrlBean();
                                urlBean.setCredentials_image(null);
                                credentialsBean.setUrl(urlBean);
                                credentialsBean.setCredentials_name(dataBeans.get(i).getName());
                                credentialsBean.setCredentials_type(dataBeans.get(i).getType());
                                credentialsBean.setCredentials_number("");
                                credentialsBean.setCredentials_num("");
                                credentialsBean.setCredentials_end("");
                                credentialsBean.setCredentials_image("");
                                credentialsBean.setNeed_number(dataBeans.get(i).isNeed_number());
                                credentialsBean.setNeed_end(dataBeans.get(i).isNeed_end());
                                List<CredentialsBean.FieldsBean> fieldsBeanList = new ArrayList<>();
                                String s = new Gson().toJson(dataBeans.get(i).getFields());
                                if (!s.equals("{}")) {
                                    for (Map.Entry<String, Map<String, String>> entry : dataBeans.get(i).getFields().entrySet()) {
                                        CredentialsBean.FieldsBean fieldsBean = new CredentialsBean.FieldsBean();
                                        fieldsBean.setKey(entry.getKey());
                                        for (Map.Entry<String, String> entrys : entry.getValue().entrySet()) {
                                            if (entrys.getKey().equals("name")) {
                                                fieldsBean.setName(entrys.getValue());
                                            }
                                            if (entrys.getKey().equals("rule")) {
                                                fieldsBean.setRule(entrys.getValue());
                                            }
                                        }
                                        fieldsBean.setValue("");
                                        fieldsBeanList.add(fieldsBean);
                                    }
                                }

                                credentialsBean.setFields(fieldsBeanList);
                                credentialsBeans.add(credentialsBean);
                                IdentityInfoActivity.this.credentialsBeans.addAll(credentialsBeans);
                                identityInfoAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }).build();
                pvOptions.setPicker(options1Items);
                // With every type already present, the list is empty and no picker opens.
                if (options1Items.size() > 0)
                    pvOptions.show();
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return this.loadingAgainListener;
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // Rows exist only after the catalogue response, and dataBeans is loaded at the same time.
        if (credentialsBeans == null) {
            return;
        }
        // Checks each row against the catalogue entry of the same type, in this order: an image,
        // then a number when need_number is set, then fields whose rule is exactly
        // "required|string", then an end date when need_end is set. The first failure shows a
        // toast and stops without sending. Rows with no catalogue match skip the checks but are
        // still sent.
        InfoJsonBean infoJsonBean = new InfoJsonBean();
        // A TreeMap keyed by type sends entries sorted by type, and a second row of the same type
        // replaces the first.
        Map<String, InfoJsonBean.JsonBean> jsonBeanMap = new TreeMap<>();
        for (int i = 0; i < credentialsBeans.size(); i++) {
            for (int j = 0; j < dataBeans.size(); j++) {
                if (credentialsBeans.get(i).getCredentials_type().equals(dataBeans.get(j).getType())) {
                    // This checks the shown image (url image), while the payload below sends
                    // credentials_image, the server path set after upload.
                    if (credentialsBeans.get(i).getUrl().getCredentials_image() == null || TextUtils.isEmpty(credentialsBeans.get(i).getUrl().getCredentials_image())) {
                        showToast(activity, getString(R.string.please_upload_document_pic));
                        return;
                    }
                    if ((credentialsBeans.get(i).getCredentials_num() == null || TextUtils.isEmpty(credentialsBeans.get(i).getCredentials_num())) && credentialsBeans.get(i).isNeed_number()) {
                        showToast(activity, getString(R.string.please_fill_document_sn));
                        return;
                    }
                    if (credentialsBeans.get(i).getFields() != null && credentialsBeans.get(i).getFields().size() > 0) {
                        for (int z = 0; z < credentialsBeans.get(i).getFields().size(); z++) {
                            if ("required|string".equals(credentialsBeans.get(i).getFields().get(z).getRule()) && (credentialsBeans.get(i).getFields().get(z).getValue() == null || TextUtils.isEmpty(credentialsBeans.get(i).getFields().get(z).getValue()))) {
                                showToast(activity, getString(R.string.please_fill_document_info));
                                return;
                            }
                        }
                    }
                    if ((credentialsBeans.get(i).getCredentials_end() == null || TextUtils.isEmpty(credentialsBeans.get(i).getCredentials_end()))
                            && credentialsBeans.get(i).isNeed_end()) {
                        showToast(activity, getString(R.string.please_fill_document_info));
                        return;
                    }
                }
            }
            InfoJsonBean.JsonBean jsonBean = new InfoJsonBean.JsonBean();
            jsonBean.setCredentials_number(credentialsBeans.get(i).getCredentials_num());
            jsonBean.setCredentials_image(credentialsBeans.get(i).getCredentials_image());
            List<String> list = new ArrayList<>();
            list.add(credentialsBeans.get(i).getCredentials_image());
            jsonBean.setCredentials_images(list);
            // The end date is held as a seconds string from the date picker; only positive values
            // are converted with MyTime.totime, so "" or "0" sends no end date.
            if (credentialsBeans.get(i).getCredentials_end() != null && !TextUtils.isEmpty(credentialsBeans.get(i).getCredentials_end()) && Double.parseDouble(credentialsBeans.get(i).getCredentials_end()) > 0) {
                jsonBean.setCredentials_end(MyTime.totime(credentialsBeans.get(i).getCredentials_end()));
            }
            if (credentialsBeans.get(i).getCredentials_start() != null && Double.parseDouble(credentialsBeans.get(i).getCredentials_start()) > 0) {
                jsonBean.setCredentials_start(credentialsBeans.get(i).getCredentials_start());
            }
            // Fields with empty values are left out of credentials_extends, and the TreeMap orders
            // the remaining keys.
            Map<String, String> map = new TreeMap<>();
            if (credentialsBeans.get(i).getFields() != null && credentialsBeans.get(i).getFields().size() > 0) {
                for (int j = 0; j < credentialsBeans.get(i).getFields().size(); j++) {
                    if (credentialsBeans.get(i).getFields().get(j).getValue() == null || TextUtils.isEmpty(credentialsBeans.get(i).getFields().get(j).getValue())) {
                        continue;
                    }
                    map.put(credentialsBeans.get(i).getFields().get(j).getKey(), credentialsBeans.get(i).getFields().get(j).getValue());
                }
            }
            jsonBean.setCredentials_extends(map);
            jsonBeanMap.put(credentialsBeans.get(i).getCredentials_type(), jsonBean);
        }
        infoJsonBean.setCredentials(jsonBeanMap);
        Gson gson = new Gson();
        String jsonString = gson.toJson(infoJsonBean);
        submit(jsonString);
    }

    /**
     * Sends the JSON built by onViewClicked. On a parsed success reply it broadcasts a profile
     * change, shows the server message and closes the screen. Errors only close the dialog, so the
     * user stays here and can submit again.
     */
    private void submit(String jsonString) {
        onDialogStart();
        personModel.buyer_join_step2(jsonString, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                MsgBean msgBean = new Gson().fromJson(result, MsgBean.class);
                if (msgBean != null) {
                    BroadcastUtil.sendProfile(activity);
                    showToast(activity, msgBean.getMessage());
                    finish();
                }
            }

            @Override
            public void onError(String result) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_identity_info;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.cl_add:
            case R.id.iv_img:
                identityInfoAdapter.setPosition(position);
                identityInfoAdapter.setSet_img(position);
                identityInfoAdapter.setSet_time(-1);
                this.position = position;
                // The chosen image comes back through onActivityResult, which handles request code
                // 1.
                Album.startAlbum(activity, 1, 1, ContextCompat.getColor(activity, R.color.main_color),
                        ContextCompat.getColor(activity, R.color.main_color));
                break;
            case R.id.tv_time:
                identityInfoAdapter.setPosition(position);
                identityInfoAdapter.setSet_img(-1);
                identityInfoAdapter.setSet_time(position);
                this.position = position;
                select();
                break;
            case R.id.iv_delete:
                identityInfoAdapter.setPosition(position);
                identityInfoAdapter.setSet_img(-1);
                identityInfoAdapter.setSet_time(-1);
                // Clears the shown image and the name but not credentials_image, so the submit
                // check asks for an image again because the shown image is empty.
                identityInfoAdapter.getItem(position).getUrl().setCredentials_image("");
                identityInfoAdapter.getItem(position).setCredentials_name("");
                this.identityInfoAdapter.notifyItemChanged(position);
                break;
            case R.id.iv_delete_item:
                // init_view reinstalls the add handler; the picker recomputes free types on each
                // click, so the removed type is offered again.
                identityInfoAdapter.remove(position);
                identityInfoAdapter.notifyItemChanged(position);
                init_view();
                break;
            case R.id.tv_display:
                // getIdentifier returns 0 when no drawable is named exactly as the type, so the
                // sample dialog appears only for types that have a bundled image.
                if (getDrawableRes(identityInfoAdapter.getItem(position).getCredentials_type()) > 0) {
                    new DisplayImgDialog(activity, getDrawableRes(identityInfoAdapter.getItem(position).getCredentials_type())).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks up a drawable whose name is the credential type string in this app's package.
     */
    private int getDrawableRes(String type) {
        String pkgName = getPackageName();
        String resName = type;
        Resources res = getResources();
        return res.getIdentifier(resName, "drawable", pkgName);
    }

    /**
     * Opens a date-only picker (year, month and day columns) starting at the current date. On
     * selection it stores the time in whole seconds as a string in the row's credentials_end; for
     * example 1,500,000 ms becomes "1500". onViewClicked later reads that value.
     */
    private void select() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(0, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(4000, 12, 31);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                identityInfoAdapter.getItem(position).setCredentials_end(date.getTime() / 1000L + "");
                identityInfoAdapter.notifyItemChanged(position);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked path is used. The row shows the local path at once when its url
        // image is non-null, and the upload then sets the server path.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> pathList = Album.parseResult(data);
            if (identityInfoAdapter.getItem(position).getUrl() != null && identityInfoAdapter.getItem(position).getUrl().getCredentials_image() != null) {
                identityInfoAdapter.getItem(position).getUrl().setCredentials_image(pathList.get(0));
            }
            identityInfoAdapter.notifyItemChanged(position);
            pic_upload(pathList.get(0));
        }
    }

    private void pic_upload(String img_path) {
        // The item is captured before the upload, so a later tap that changes position, or a
        // removed row, cannot send the result to another row. notifyItem then finds the item's
        // current index.
        final CredentialsBean item = identityInfoAdapter.getItem(position);
        personModel.buyer_join_upload(img_path, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                ImgPathBean imgPathBean = new Gson().fromJson(result, ImgPathBean.class);
                if (imgPathBean != null) {
                    // After success the row shows the local file and keeps the server path for
                    // submit.
                    item.getUrl().setCredentials_image(img_path);
                    item.setCredentials_image(imgPathBean.getData().getPath());
                    notifyItem(item);
                }
            }

            @Override
            public void onError(String result) {
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure the shown image is cleared, so the submit check asks for an image
                // again.
                item.getUrl().setCredentials_image("");
                notifyItem(item);
            }
        });
    }

    private void notifyItem(CredentialsBean item) {
        // indexOf returns -1 once the row has been removed, and then nothing is refreshed.
        int index = credentialsBeans.indexOf(item);
        if (index >= 0) {
            identityInfoAdapter.notifyItemChanged(index);
        }
    }
}
