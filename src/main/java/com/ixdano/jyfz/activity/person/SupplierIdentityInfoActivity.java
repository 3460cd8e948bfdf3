/*
 * Lets a supplier fill in the credentials a role needs and submit them. loadData reads the role's
 * requirements and any saved credentials from the intent extras. getCredentials then downloads the
 * catalog of credential types and merges the three sources into one row list, credentialsBeans,
 * which the adapter shows. Rows can be added from a picker of unused catalog types or removed, and
 * each can get an image through the album and an upload and an end date through a date picker; the
 * shared position field ties each album or date result to its row. Submitting checks each row
 * against its catalog entry, builds a map keyed by credential type, posts it as JSON and closes
 * the screen on success.
 */
package com.ixdano.jyfz.activity.person;

import android.content.Intent;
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
import com.ixdano.jyfz.adapter.SupplierIdentityInfoAdapter;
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

/**
 * 供应商填写资料页面
 */

public class SupplierIdentityInfoActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Rows on screen. The adapter is built over this list, the add picker appends to it, and
     * submit reads it. It stays null until the catalog request succeeds, which is why
     * onViewClicked returns early on null.
     */
    private List<CredentialsBean> credentialsBeans;
    /**
     * Catalog of all credential types from the server. Each entry supplies name, need_number,
     * need_end and field rules to new rows and to validation, and its get flag decides whether the
     * add picker offers it.
     */
    private List<RolesCredentialsBean.DataBean> dataBeans;
    /**
     * Created in getCredentials and reused by submit and pic_upload, so those calls depend on
     * getCredentials having run first.
     */
    private PersonModel personModel;
    private SupplierIdentityInfoAdapter supplierIdentityInfoAdapter;
    private String status = "";
    /**
     * Role taken from the "bean" extra; its credential list becomes roles.
     */
    private BuyerRolesBean.DataBean dataBean;
    /**
     * Credential requirements of the role; only entries with is_required 1 turn into the initial
     * rows.
     */
    private List<CredentialsBean> roles;
    /**
     * Saved profile from the "bean1" extra. When it is absent, beans stays null and only blank
     * required rows are built.
     */
    private BuyerInfoBean buyerInfoBean;

    @Override
    public int setLayout() {
        return R.layout.activity_identity_info;
    }

    @Override
    public String setTopTitle() {
        return "供应商认证信息";
    }

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new NormalLLRVDecoration(activity,
                getResources().getDimensionPixelSize(R.dimen.spacing_line),
                R.color.Bg_gray));
        // 获取需要的证件
        Bundle bundle = getIntent().getExtras();
        // Stays null when there are no extras or no saved profile, so getCredentials then skips
        // its merge passes.
        List<CredentialsBean> beans = null;
        if (bundle != null) {
            buyerInfoBean = (BuyerInfoBean) bundle.getSerializable("bean1");
            dataBean = (BuyerRolesBean.DataBean) bundle.getSerializable("bean");
            // Read without a check, so whenever extras exist the "bean" extra is expected to hold
            // the role.
            roles = dataBean.getCredentials();
            if (buyerInfoBean != null) {
                beans = buyerInfoBean.getData().getCredentials();
            }
        }
        // 获取全部证件
        getCredentials(beans);

    }

    /**
     * 获取全部证件类型接口
     */
    private void getCredentials(List<CredentialsBean> beans) {
        // Created here, before the first request, because the later calls in submit and pic_upload
        // use the same instance.
        personModel = new PersonModel(activity);
        // The loading dialog stays up until one of the three callbacks below closes it.
        onDialogStart();
        personModel.seller_roles_credentials(new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                onDialogEnd();
                // Each empty fields array becomes an empty object before parsing, so fields
                // reaches the map-typed getFields in object form.
                data = data.replaceAll("\"fields\":\\[\\]", "\"fields\":{}");
                RolesCredentialsBean rolesCredentialsBean = new Gson().fromJson(data, RolesCredentialsBean.class);
                if (rolesCredentialsBean != null) {
                    dataBeans = rolesCredentialsBean.getData();
                    List<CredentialsBean> list = new ArrayList<>();
                    // First pass: one blank row per catalog entry whose type the role marks
                    // required. Rows follow catalog order, and a type that roles lists twice as
                    // required yields two rows.
                    for (int i = 0; i < dataBeans.size(); i++) {
                        for (int j = 0; j < roles.size(); j++) {
                            if (dataBeans.get(i).getType().equals(roles.get(j).getCredentials_type()) && roles.get(j).getIs_required() == 1) {
                                CredentialsBean credentialsBean = new CredentialsBean();
                                // The need flags come from the catalog and later decide whether
                                // submit demands a number and an end date.
                                credentialsBean.setNeed_number(dataBeans.get(i).isNeed_number());
                                credentialsBean.setNeed_end(dataBeans.get(i).isNeed_end());
                                CredentialsBean.UrlBean urlBean = new CredentialsBean.UrlBean();
                                List<CredentialsBean.FieldsBean> fieldsBeans = new ArrayList<>();
                                urlBean.setCredentials_image(null);
                                credentialsBean.setUrl(urlBean);
                                credentialsBean.setCredentials_name(dataBeans.get(i).getName());
                                credentialsBean.setCredentials_type(dataBeans.get(i).getType());
                                credentialsBean.setCredentials_number("");
                                credentialsBean.setCredentials_num("");
                                credentialsBean.setCredentials_end("");
                                credentialsBean.setCredentials_image("");
                                credentialsBean.setIs_required(roles.get(j).getIs_required());
                                // An empty field map serialises to "{}" and is skipped, leaving
                                // the row with no fields. Otherwise each catalog key becomes a
                                // field that takes name and rule from its inner map and starts
                                // with an empty value; other inner keys are ignored.
                                if (!(new Gson().toJson(dataBeans.get(i).getFields()).equals("{}"))) {
                                    for (Map.Entry<String, Map<String, String>> entry : dataBeans.get(i).getFields().entrySet()) {
                                        CredentialsBean.FieldsBean bean = new CredentialsBean.FieldsBean();
                                        bean.setKey(entry.getKey());
                                        for (Map.Entry<String, String> entry1 : entry.getValue().entrySet()) {
                                            if (entry1.getKey().equals("name")) {
                                                bean.setName(entry1.getValue());
                                            }
                                            if (entry1.getKey().equals("rule")) {
                                                bean.setRule(entry1.getValue());
                                            }
                                        }
                                        bean.setValue("");
                                        fieldsBeans.add(bean);
                                    }
                                }
                                credentialsBean.setFields(fieldsBeans);
                                list.add(credentialsBean);
                            }
                        }
                    }
                    // Second pass: saved values are laid over the required rows of the same type,
                    // so a required credential the user filled in earlier shows up filled.
                    if (beans != null && beans.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            for (int j = 0; j < beans.size(); j++) {
                                if (list.get(i).getCredentials_type().equals(beans.get(j).getCredentials_type())) {
                                    // Both images come from the saved credential: the url image is
                                    // what the row shows and submit checks, while
                                    // credentials_image is what submit sends.
                                    list.get(i).getUrl().setCredentials_image(beans.get(j).getUrl().getCredentials_image());
                                    list.get(i).setCredentials_name(beans.get(j).getCredentials_name());
                                    list.get(i).setCredentials_number(beans.get(j).getCredentials_number());
                                    // credentials_num is filled from the saved number as well;
                                    // submit checks credentials_num but sends credentials_number.
                                    list.get(i).setCredentials_num(beans.get(j).getCredentials_number());
                                    list.get(i).setCredentials_end(beans.get(j).getCredentials_end());
                                    list.get(i).setCredentials_type(beans.get(j).getCredentials_type());
                                    list.get(i).setCredentials_image(beans.get(j).getCredentials_image());
                                    // Saved fields are matched to row fields by name, not by key.
                                    // A matched row field takes the saved key and value and keeps
                                    // its catalog rule; a saved field with no name match is
                                    // dropped.
                                    if (beans.get(j).getFields() != null && beans.get(j).getFields().size() > 0) {
                                        for (int m = 0; m < beans.get(j).getFields().size(); m++) {
                                            for (int k = 0; k < list.get(i).getFields().size(); k++) {
                                                if (beans.get(j).getFields().get(m).getName().equals(list.get(i).getFields().get(k).getName())) {
                                                    list.get(i).getFields().get(k).setName(beans.get(j).getFields().get(m).getName());
                                                    list.get(i).getFields().get(k).setKey(beans.get(j).getFields().get(m).getKey());
                                                    list.get(i).getFields().get(k).setValue(beans.get(j).getFields().get(m).getValue());
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                        // This mutates the saved list taken from the "bean1" extra, dropping every
                        // saved credential whose type already has a required row. What remains
                        // are the saved optional credentials, which the next loop appends.
                        Iterator<CredentialsBean> iterator = beans.iterator();
                        while (iterator.hasNext()) {
                            String savedType = iterator.next().getCredentials_type();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getCredentials_type().equals(savedType)) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        // Third pass: each remaining saved credential becomes an extra row, but
                        // only when its type exists in the catalog; saved types missing from the
                        // catalog are dropped. Need flags come from the catalog and is_required
                        // from the saved entry.
                        for (int i = 0; i < beans.size(); i++) {
                            for (int j = 0; j < dataBeans.size(); j++) {
                                if (dataBeans.get(j).getType().equals(beans.get(i).getCredentials_type())) {
                                    CredentialsBean credentialsBean = new CredentialsBean();
                                    credentialsBean.setNeed_number(dataBeans.get(j).isNeed_number());
                                    credentialsBean.setNeed_end(dataBeans.get(j).isNeed_end());
                                    CredentialsBean.UrlBean urlBean = new CredentialsBean.UrlBean();
                                    List<CredentialsBean.FieldsBean> fieldsBeans = new ArrayList<>();
                                    urlBean.setCredentials_image(beans.get(i).getUrl().getCredentials_image());
                                    credentialsBean.setUrl(urlBean);
                                    credentialsBean.setCredentials_name(beans.get(i).getCredentials_name());
                                    credentialsBean.setCredentials_number(beans.get(i).getCredentials_number());
                                    credentialsBean.setCredentials_num(beans.get(i).getCredentials_number());
                                    credentialsBean.setCredentials_end(beans.get(i).getCredentials_end());
                                    credentialsBean.setCredentials_type(beans.get(i).getCredentials_type());
                                    credentialsBean.setCredentials_image(beans.get(i).getCredentials_image());
                                    credentialsBean.setIs_required(beans.get(i).getIs_required());
                                    String json = new Gson().toJson(dataBeans.get(j).getFields());
                                    if (beans.get(i).getFields() != null && beans.get(i).getFields().size() > 0) {
                                        for (int m = 0; m < beans.get(i).getFields().size(); m++) {
                                            try {
                                                // The catalog fields are re-parsed once per saved
                                                // field. Only saved fields whose key exists in the
                                                // catalog are kept, and each takes its rule from the
                                                // catalog. If a catalog entry has no "rule",
                                                // the field gets an empty rule.
                                                JSONObject jsonObject = new JSONObject(json);
                                                Iterator<String> keys = jsonObject.keys();
                                                while (keys.hasNext()) {
                                                    String key = keys.next();
                                                    JSONObject value = jsonObject.getJSONObject(key);
                                                    if (beans.get(i).getFields().get(m).getKey().equals(key)) {
                                                        CredentialsBean.FieldsBean fieldsBean = new CredentialsBean.FieldsBean();
                                                        fieldsBean.setName(beans.get(i).getFields().get(m).getName());
                                                        fieldsBean.setRule(value.optString("rule"));
                                                        fieldsBean.setKey(beans.get(i).getFields().get(m).getKey());
                                                        fieldsBean.setValue(beans.get(i).getFields().get(m).getValue());
                                                        fieldsBeans.add(fieldsBean);
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                    credentialsBean.setFields(fieldsBeans);
                                    list.add(credentialsBean);
                                }
                            }
                        }
                    }
                    // Final order: required rows in catalog order, then saved optional rows in
                    // saved order.
                    credentialsBeans = list;
                    // The add button is bound only now, because its click handler reads both
                    // dataBeans and credentialsBeans.
                    init_view();
                    supplierIdentityInfoAdapter = new SupplierIdentityInfoAdapter(credentialsBeans);
                    recyclerView.setAdapter(supplierIdentityInfoAdapter);
                    // Short taps on row children go to onItemChildClick in this activity.
                    supplierIdentityInfoAdapter.setOnItemChildClickListener(SupplierIdentityInfoActivity.this);
                    supplierIdentityInfoAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                        @Override
                        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                            switch (view.getId()) {
                                case R.id.iv_img:
                                    // A long press on the image opens the browser only when the
                                    // row has a display image, passing it as a one-element array
                                    // starting at index 0.
                                    if (supplierIdentityInfoAdapter.getItem(position).getUrl().getCredentials_image() != null &&
                                            !TextUtils.isEmpty(supplierIdentityInfoAdapter.getItem(position).getUrl().getCredentials_image())) {
                                        Intent intent = new Intent(activity, ImageBrowserActivity.class);
                                        intent.putExtra("imgUrl", new String[]{supplierIdentityInfoAdapter.getItem(position).getUrl().getCredentials_image()});
                                        intent.putExtra("position", 0);
                                        startActivity(intent);
                                    }
                                    break;
                            }
                            // Returning false reports the long press as not consumed.
                            return false;
                        }
                    });
                }
            }

            @Override
            public void onError(String msg) {
                // On error or failure only the dialog closes: credentialsBeans stays null, no
                // adapter is set, and the submit button does nothing.
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable
                                          error) {
                onDialogEnd();
            }
        });
    }

    private void init_view() {
        // Turns the title bar's right icon into the add button.
        getRight_img().setVisibility(View.VISIBLE);
        getRight_img().setImageResource(R.mipmap.ic_add);
        getRight_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ProvinceBean> provinceList = new ArrayList<>();
                // beans is the same list object as credentialsBeans, so the check below sees rows
                // added or removed since the last click.
                List<CredentialsBean> beans = credentialsBeans;
                for (int i = 0; i < dataBeans.size(); i++) {
                    for (int j = 0; j < beans.size(); j++) {
                        if (dataBeans.get(i).getType().equals(beans.get(j).getCredentials_type())) {
                            // This marks every catalog type that already has a row as unavailable.
                            // Removing a row sets the flag of its type back to 1.
                            dataBeans.get(i).setGet(0);
                        }
                    }
                }
                // Only catalog entries still flagged 1 are offered, and each picker item gets its
                // catalog index i.
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).getGet() == 1) {
                        provinceList.add(new ProvinceBean(i, dataBeans.get(i).getName(), dataBeans.get(i).getType(), ""));
                    }
                }
                // options1 indexes provinceList. The picked item's getDescription is matched
                // against catalog types to find the entry to copy.
                OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        List<CredentialsBean> list = new ArrayList<>();
                        for (int i = 0; i < dataBeans.size(); i++) {
                            if (dataBeans.get(i).getType().equals(provinceList.get(options1).getDescription())) {
                                // The new row starts blank like a required row, but is_required
                                // and credentials_image are left unset here.
                                CredentialsBean credentialsBean = new CredentialsBean();
                                CredentialsBean.UrlBean urlBean = new CredentialsBean.UrlBean();
                                urlBean.setCredentials_image(null);
                                credentialsBean.setUrl(urlBean);
                                credentialsBean.setCredentials_name(dataBeans.get(i).getName());
                                credentialsBean.setCredentials_type(dataBeans.get(i).getType());
                                credentialsBean.setCredentials_number("");
                                credentialsBean.setCredentials_num("");
                                credentialsBean.setCredentials_end("");
                                credentialsBean.setNeed_number(dataBeans.get(i).isNeed_number());
                                credentialsBean.setNeed_end(dataBeans.get(i).isNeed_end());
                                List<CredentialsBean.FieldsBean> fieldsBeans = new ArrayList<>();
                                if (!(new Gson().toJson(dataBeans.get(i).getFields()).equals("{}"))) {
                                    for (Map.Entry<String, Map<String, String>> entry : dataBeans.get(i).getFields().entrySet()) {
                                        CredentialsBean.FieldsBean bean = new CredentialsBean.FieldsBean();
                                        bean.setKey(entry.getKey());
                                        for (Map.Entry<String, String> entry1 : entry.getValue().entrySet()) {
                                            if (entry1.getKey().equals("name")) {
                                                bean.setName(entry1.getValue());
                                            }
                                            if (entry1.getKey().equals("rule")) {
                                                bean.setRule(entry1.getValue());
                                            }
                                        }
                                        bean.setValue("");
                                        fieldsBeans.add(bean);
                                    }
                                }
                                credentialsBean.setFields(fieldsBeans);
                                list.add(credentialsBean);
                                // Appends to credentialsBeans, the list the adapter was built
                                // with, and then redraws every row.
                                credentialsBeans.addAll(list);
                                supplierIdentityInfoAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }).build();
                pvOptions.setPicker(provinceList);
                // When no catalog type is free, for example because every type already has a row,
                // no picker is shown.
                if (provinceList.size() > 0) {
                    pvOptions.show();
                }
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // The rows are built only after the catalog loads, so before that a tap does nothing.
        if (credentialsBeans == null) {
            return;
        }
        InfoJsonBean infoJsonBean = new InfoJsonBean();
        // A TreeMap keyed by credential type, so entries are sorted by type and a second row of
        // the same type overwrites the first.
        Map<String, InfoJsonBean.JsonBean> map = new TreeMap<>();
        for (int i = 0; i < credentialsBeans.size(); i++) {
            for (int j = 0; j < dataBeans.size(); j++) {
                // A row is validated only through its matching catalog entry. The checks run in
                // this order: image, number, required fields, end date. The first failure shows a
                // toast and aborts the whole submit. Example: a row with need_number true and an
                // empty credentials_num stops with please_fill_document_sn.
                if (credentialsBeans.get(i).getCredentials_type().equals(dataBeans.get(j).getType())) {
                    // The display image is checked, not the server path, so a row whose image was
                    // deleted fails here even if credentials_image is still set.
                    if (credentialsBeans.get(i).getUrl().getCredentials_image() == null || TextUtils.isEmpty(credentialsBeans.get(i).getUrl().getCredentials_image())) {
                        showToast(activity, getString(R.string.please_upload_document_pic));
                        return;
                    }
                    if ((credentialsBeans.get(i).getCredentials_num() == null || TextUtils.isEmpty(credentialsBeans.get(i).getCredentials_num())) && credentialsBeans.get(i).isNeed_number()) {
                        showToast(activity, getString(R.string.please_fill_document_sn));
                        return;
                    }
                    if (credentialsBeans.get(i).getFields() != null && credentialsBeans.get(i).getFields().size() > 0) {
                        for (int k = 0; k < credentialsBeans.get(i).getFields().size(); k++) {
                            // Only a rule that is exactly "required|string" makes a field
                            // mandatory; any other rule string is not checked.
                            if ("required|string".equals(credentialsBeans.get(i).getFields().get(k).getRule()) && (credentialsBeans.get(i).getFields().get(k).getValue() == null || TextUtils.isEmpty(credentialsBeans.get(i).getFields().get(k).getValue()))) {
                                showToast(activity, getString(R.string.please_fill_document_info));
                                return;
                            }
                        }
                    }
                    // A missing end date uses the same message as a missing field.
                    if ((credentialsBeans.get(i).getCredentials_end() == null || TextUtils.isEmpty(credentialsBeans.get(i).getCredentials_end())) && credentialsBeans.get(i).isNeed_end()) {
                        showToast(activity, getString(R.string.please_fill_document_info));
                        return;
                    }
                }
            }
            InfoJsonBean.JsonBean jsonBean = new InfoJsonBean.JsonBean();
            jsonBean.setCredentials_number(credentialsBeans.get(i).getCredentials_number());
            // The server path from the upload is sent, and credentials_images holds one element
            // with that same path.
            jsonBean.setCredentials_image(credentialsBeans.get(i).getCredentials_image());
            List<String> list = new ArrayList<>();
            list.add(credentialsBeans.get(i).getCredentials_image());
            jsonBean.setCredentials_images(list);
            // The end value is sent only when it parses to a positive number, and it passes
            // through MyTime.totime first. An end of "" or "0" leaves credentials_end unset.
            if (credentialsBeans.get(i).getCredentials_end() != null && !TextUtils.isEmpty(credentialsBeans.get(i).getCredentials_end()) && Double.parseDouble(credentialsBeans.get(i).getCredentials_end()) > 0) {
                jsonBean.setCredentials_end(MyTime.totime(credentialsBeans.get(i).getCredentials_end()));
            }
            // This class never assigns credentials_start; it is sent only when it is present and
            // positive.
            if (credentialsBeans.get(i).getCredentials_start() != null && Double.parseDouble(credentialsBeans.get(i).getCredentials_start()) > 0) {
                jsonBean.setCredentials_start(credentialsBeans.get(i).getCredentials_start());
            }
            // Only non-empty field values go into the extends map, keyed by field key and sorted
            // by the TreeMap.
            Map<String, String> map1 = new TreeMap<>();
            if (credentialsBeans.get(i).getFields() != null && credentialsBeans.get(i).getFields().size() > 0) {
                for (int l = 0; l < credentialsBeans.get(i).getFields().size(); l++) {
                    if (credentialsBeans.get(i).getFields().get(l).getValue() != null && !TextUtils.isEmpty(credentialsBeans.get(i).getFields().get(l).getValue())) {
                        map1.put(credentialsBeans.get(i).getFields().get(l).getKey(), credentialsBeans.get(i).getFields().get(l).getValue());
                    }
                }
            }
            jsonBean.setCredentials_extends(map1);
            map.put(credentialsBeans.get(i).getCredentials_type(), jsonBean);
        }
        infoJsonBean.setCredentials(map);
        // The whole bean is serialised with Gson, and that string is the step-two payload.
        submit(new Gson().toJson(infoJsonBean));
    }

    /**
     * 提交身份证明
     */
    private void submit(String json) {
        onDialogStart();
        // On success the profile broadcast is sent before the toast and finish. If the parse gives
        // null, or on error or failure, only the dialog closes and the form stays open for another
        // try.
        personModel.seller_join_step2(json, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                onDialogEnd();
                MsgBean msgBean = new Gson().fromJson(data, MsgBean.class);
                if (msgBean != null) {
                    BroadcastUtil.sendProfile(activity);
                    showToast(activity, msgBean.getMessage());
                    finish();
                }
            }

            @Override
            public void onError(String msg) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable error) {
                onDialogEnd();

            }
        });
    }

    /**
     * This is the row waiting for an album or date result. The date callback reads it when its
     * result arrives, and pic_upload reads it when the upload starts.
     */
    private int position = -1;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Image tap: the adapter records which row is getting an image and clears date mode,
            // the row is remembered in position, and the album opens for one image. Its result is
            // handled in onActivityResult.
            case R.id.cl_add:
            case R.id.iv_img:
                supplierIdentityInfoAdapter.setPosition(position);
                supplierIdentityInfoAdapter.setSet_img(position);
                supplierIdentityInfoAdapter.setSet_time(-1);
                this.position = position;
                Album.startAlbum(activity, 1, 1, ContextCompat.getColor(activity, R.color.main_color), ContextCompat.getColor(activity, R.color.main_color));
                break;
            // Clears only the display image and the name. credentials_image keeps the old server
            // path, but submit checks the display image, so the row needs a new upload before the
            // form can be sent.
            case R.id.iv_delete:
                supplierIdentityInfoAdapter.setPosition(position);
                supplierIdentityInfoAdapter.setSet_img(-1);
                supplierIdentityInfoAdapter.setSet_time(-1);
                supplierIdentityInfoAdapter.getItem(position).getUrl().setCredentials_image("");
                supplierIdentityInfoAdapter.getItem(position).setCredentials_name("");
                supplierIdentityInfoAdapter.notifyItemChanged(position);
                break;
            case R.id.iv_delete_item:
                // Removing the row frees its type in the list and in the catalog flags. init_view
                // rebinds the add button so it reads the current rows.
                String removedType = supplierIdentityInfoAdapter.getItem(position).getCredentials_type();
                supplierIdentityInfoAdapter.remove(position);
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).getType().equals(removedType)) {
                        dataBeans.get(i).setGet(1);
                    }
                }
                supplierIdentityInfoAdapter.notifyItemChanged(position);
                init_view();
                break;
            // A sample picture is shown only when a drawable named after the credential type
            // exists.
            case R.id.tv_display:
                if (getDrawableRes(supplierIdentityInfoAdapter.getItem(position).getCredentials_type()) > 0) {
                    new DisplayImgDialog(activity, getDrawableRes(supplierIdentityInfoAdapter.getItem(position).getCredentials_type())).show();
                }
                break;
            // Date tap: date mode is set for this row and image mode is cleared, and the row is
            // remembered before the picker opens.
            case R.id.tv_time:
                supplierIdentityInfoAdapter.setPosition(position);
                supplierIdentityInfoAdapter.setSet_img(-1);
                supplierIdentityInfoAdapter.setSet_time(position);
                this.position = position;
                //选取时间
                select();
                break;
        }
    }

    /**
     * Looks up a drawable whose resource name equals the credential type. getIdentifier returns 0
     * when there is no such drawable, which the tv_display case treats as no sample.
     */
    private int getDrawableRes(String resName) {
        String packName = this.getPackageName();
        return this.getResources().getIdentifier(resName, "drawable", packName);
    }

    /**
     * Rebuilt on each call to select, so each picker gets a fresh callback.
     */
    private TimePickerView pvTime;

    /**
     * The picker opens on the current date, shows only year, month and day, and is limited to the
     * range set below.
     */
    private void select() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(0, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(4000, 12, 31);
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Stores the end date as epoch seconds in a string, for example 1,700,000,000,123
                // ms becomes "1700000000". Submit later requires it to be positive and converts it
                // with MyTime.totime.
                supplierIdentityInfoAdapter.getItem(SupplierIdentityInfoActivity.this.position).setCredentials_end(date.getTime() / 1000 + "");
                supplierIdentityInfoAdapter.notifyItemChanged(SupplierIdentityInfoActivity.this.position);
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
        // Only request code 1 with RESULT_OK is handled, and only the first picked path is used; a
        // cancelled album leaves the row unchanged.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                final String img_path = Album.parseResult(data).get(0);
                pic_upload(img_path);
            }
        }
    }

    /**
     * 图片上传
     *
     * @param img_path
     */
    private void pic_upload(final String img_path) {
        // The row is read before the request, so the result goes to the row that was tapped even
        // if position changes during the upload.
        final CredentialsBean item = supplierIdentityInfoAdapter.getItem(position);
        personModel.seller_upload(img_path, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                // The display image becomes the local album path, and credentials_image becomes
                // the server path from the response. Then all rows are redrawn.
                ImgPathBean imgPathBean = new Gson().fromJson(data, ImgPathBean.class);
                if (imgPathBean != null) {
                    item.getUrl().setCredentials_image(img_path);
                    item.setCredentials_image(imgPathBean.getData().getPath());
                    supplierIdentityInfoAdapter.notifyDataSetChanged();
                }
            }

            // Upload errors and failures are ignored: no dialog was opened for the upload, and the
            // row keeps its previous images.
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

}
