/*
 * Lets a buyer edit and resubmit their credential documents for re-review. It reads the earlier
 * application and the buyer's role from the intent extras, fetches the full catalog of credential
 * types from the server, and merges both into one editable row list. That list holds the role's
 * required types first, then the other types submitted before. Row clicks change the list: a
 * picked photo is uploaded, a date picker sets the expiry, and the title bar's add button offers
 * catalog types not yet listed. The position field links a click to the album result or date that
 * arrives later. Submitting checks every row, builds a credentials map keyed by type, and sends it
 * together with the non-credential fields of the earlier application.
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

/**
 * 描述  买方身份证件信息（重审）
 */
public class BuyersIdentityInfoActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Rows shown on screen. This exact list object is passed to the adapter's constructor, and the
     * add picker appends to it. It stays null until the catalog request succeeds, and
     * onViewClicked checks for that.
     */
    private List<CredentialsBean> credentialsBeans;
    private IdentityInfoAdapter identityInfoAdapter;
    /**
     * The role's credential entries, read from the "bean" extra. Only entries with is_required
     * equal to 1 become rows before anything else is shown.
     */
    private List<CredentialsBean> roles;
    /**
     * Server catalog of credential types, with name, type, need_number and need_end flags and
     * field definitions. The add button also reuses each entry's get flag as scratch state.
     */
    private List<RolesCredentialsBean.DataBean> dataBeans;
    private PersonModel personModel;
    /**
     * Adapter row that the pending album pick or date choice belongs to. It is -1 until a row's
     * image, add area or time is clicked.
     */
    private int position = -1;
    private TimePickerView pvTime;
    /**
     * Earlier application, read from the "bean1" extra. It supplies the previously submitted
     * credentials and every non-credential value that submit sends.
     */
    private BuyerInfoBean buyerInfoBean;
    private BuyerRolesBean.DataBean dataBean;

    @Override
    public int setLayout() {
        return R.layout.activity_identity_info;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.identity_info);
    }

    @Override
    public void init() {
        // loadData runs after loadAgain. It configures the list and starts the catalog request
        // that fills the screen.
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new NormalLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));
        // Both extras are expected. roles and the old credential list are taken from them before
        // the request starts, because the success callback reads both.
        Bundle extras = getIntent().getExtras();
        List<CredentialsBean> credentialsBeanList = null;
        if (extras != null) {
            buyerInfoBean = (BuyerInfoBean) extras.getSerializable("bean1");
            dataBean = (BuyerRolesBean.DataBean) extras.getSerializable("bean");
            roles = dataBean.getCredentials();
            credentialsBeanList = buyerInfoBean.getData().getCredentials();
        }
        getCredentials(credentialsBeanList);
        // The shared submit button's label is replaced with the re-review wording for this screen.
        tvSubmit.setText("提交重审");
    }

    private void getCredentials(final List<CredentialsBean> credentialsBeanList) {
        // personModel is created only here, and submit and pic_upload reuse it later. Those calls
        // therefore depend on this method having run first.
        personModel = new PersonModel(activity);
        // The loading dialog is opened here and closed at the start of every callback branch.
        onDialogStart();
        personModel.buyer_roles_credentials(new IHttpCallBack() {

            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                // Every empty array "fields":[] is rewritten as an empty object before parsing, so
                // Gson can map it into the Map that getFields returns. For example,
                // {"type":"a","fields":[]} becomes {"type":"a","fields":{}}.
                String fields_json = result.replaceAll("\"fields\":\\[\\]", "\"fields\":{}");
                RolesCredentialsBean rolesCredentialsBean = new Gson().fromJson(fields_json, RolesCredentialsBean.class);
                if (rolesCredentialsBean != null) {
                    dataBeans = rolesCredentialsBean.getData();
                    // This local list shadows the field. It is built in three passes and published
                    // at the end.
                    List<CredentialsBean> credentialsBeans = new ArrayList<>();
                    // First pass. For each catalog type, in catalog order, a blank row is added
                    // for each role entry of that type with is_required equal to 1. The row order
                    // therefore follows the catalog, not the role list.
                    for (int i = 0; i < dataBeans.size(); i++) {
                        for (int j = 0; j < roles.size(); j++) {
                            if (dataBeans.get(i).getType().equals(roles.get(j).getCredentials_type()) && roles.get(j).getIs_required() == 1) {
                                CredentialsBean credentialsBean = new CredentialsBean();
                                credentialsBean.setNeed_number(dataBeans.get(i).isNeed_number());
                                credentialsBean.setNeed_end(dataBeans.get(i).isNeed_end());
                                CredentialsBean.UrlBean urlBean = new CredentialsBean.UrlBean();
                                List<CredentialsBean.FieldsBean> fieldsBeans = new ArrayList<>();
                                // Starts with a null display image. onActivityResult and the
                                // long-press check both test for this.
                                urlBean.setCredentials_image(null);
                                credentialsBean.setUrl(urlBean);
                                credentialsBean.setCredentials_name(dataBeans.get(i).getName());
                                credentialsBean.setCredentials_type(dataBeans.get(i).getType());
                                credentialsBean.setCredentials_number("");
                                credentialsBean.setCredentials_num("");
                                credentialsBean.setCredentials_end("");
                                credentialsBean.setCredentials_image("");
                                credentialsBean.setIs_required(roles.get(j).getIs_required());
                                // The field definitions are serialized only to test for emptiness,
                                // where "{}" means the type has none. In each definition map, the
                                // "name" and "rule" entries fill the FieldsBean and any other keys
                                // are ignored.
                                String fields = new Gson().toJson(dataBeans.get(i).getFields());
                                if (!fields.equals("{}")) {
                                    for (Map.Entry<String, Map<String, String>> fieldsEntry : dataBeans.get(i).getFields().entrySet()) {
                                        CredentialsBean.FieldsBean fieldsBean = new CredentialsBean.FieldsBean();
                                        fieldsBean.setKey(fieldsEntry.getKey());
                                        for (Map.Entry<String, String> singleEntry : fieldsEntry.getValue().entrySet()) {
                                            if (singleEntry.getKey().equals("name")) {
                                                fieldsBean.setName(singleEntry.getValue());
                                            }
                                            if (singleEntry.getKey().equals("rule")) {
                                                fieldsBean.setRule(singleEntry.getValue());
                                            }
                                        }
                                        fieldsBean.setValue("");
                                        fieldsBeans.add(fieldsBean);
                                    }
                                }
                                credentialsBean.setFields(fieldsBeans);
                                credentialsBeans.add(credentialsBean);
                            }
                        }
                    }
                    // Second pass. Earlier data is copied onto each required row of the same type:
                    // image url, name, number, end date and server image path. The old number
                    // fills both credentials_number and credentials_num, which submit validates.
                    for (int i = 0; i < credentialsBeans.size(); i++) {
                        for (int j = 0; j < credentialsBeanList.size(); j++) {
                            if (credentialsBeans.get(i).getCredentials_type().equals(credentialsBeanList.get(j).getCredentials_type())) {
                                credentialsBeans.get(i).getUrl().setCredentials_image(credentialsBeanList.get(j).getUrl().getCredentials_image());
                                credentialsBeans.get(i).setCredentials_name(credentialsBeanList.get(j).getCredentials_name());
                                credentialsBeans.get(i).setCredentials_number(credentialsBeanList.get(j).getCredentials_number());
                                credentialsBeans.get(i).setCredentials_num(credentialsBeanList.get(j).getCredentials_number());
                                credentialsBeans.get(i).setCredentials_end(credentialsBeanList.get(j).getCredentials_end());
                                credentialsBeans.get(i).setCredentials_type(credentialsBeanList.get(j).getCredentials_type());
                                credentialsBeans.get(i).setCredentials_image(credentialsBeanList.get(j).getCredentials_image());
                                // Old field values are matched to the new rows by display name,
                                // not by key. A catalog field with no old counterpart keeps its
                                // empty value, and an old field whose name no longer appears is
                                // ignored.
                                if (credentialsBeanList.get(j).getFields() != null && credentialsBeanList.get(j).getFields().size() > 0) {
                                    for (int z = 0; z < credentialsBeanList.get(j).getFields().size(); z++) {
                                        for (int x = 0; x < credentialsBeans.get(i).getFields().size(); x++) {
                                            if (credentialsBeanList.get(j).getFields().get(z).getName().equals(credentialsBeans.get(i).getFields().get(x).getName())) {
                                                credentialsBeans.get(i).getFields().get(x).setName(credentialsBeanList.get(j).getFields().get(z).getName());
                                                credentialsBeans.get(i).getFields().get(x).setKey(credentialsBeanList.get(j).getFields().get(z).getKey());
                                                credentialsBeans.get(i).getFields().get(x).setValue(credentialsBeanList.get(j).getFields().get(z).getValue());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Drops every previously submitted credential whose type already got a required
                    // row above, so that the next loop appends only the remaining ones. It mutates
                    // the list held by buyerInfoBean from the intent extra.
                    Iterator<CredentialsBean> oldIterator = credentialsBeanList.iterator();
                    while (oldIterator.hasNext()) {
                        String oldType = oldIterator.next().getCredentials_type();
                        for (int w = 0; w < credentialsBeans.size(); w++) {
                            if (credentialsBeans.get(w).getCredentials_type().equals(oldType)) {
                                oldIterator.remove();
                                break;
                            }
                        }
                    }
                    // Third pass. Each old credential still left in the list is appended as a row
                    // when its type is still in the catalog. The row keeps its old is_required
                    // value. Old types that are missing from the catalog get no row.
                    for (int i = 0; i < credentialsBeanList.size(); i++) {
                        for (int j = 0; j < dataBeans.size(); j++) {
                            if (dataBeans.get(j).getType().equals(credentialsBeanList.get(i).getCredentials_type())) {
                                CredentialsBean credentialsBean = new CredentialsBean();
                                credentialsBean.setNeed_number(dataBeans.get(j).isNeed_number());
                                credentialsBean.setNeed_end(dataBeans.get(j).isNeed_end());
                                CredentialsBean.UrlBean urlBean = new CredentialsBean.UrlBean();
                                List<CredentialsBean.FieldsBean> fieldsBeans = new ArrayList<>();
                                urlBean.setCredentials_image(credentialsBeanList.get(i).getUrl().getCredentials_image());
                                credentialsBean.setUrl(urlBean);
                                credentialsBean.setCredentials_name(credentialsBeanList.get(i).getCredentials_name());
                                credentialsBean.setCredentials_number(credentialsBeanList.get(i).getCredentials_number());
                                credentialsBean.setCredentials_num(credentialsBeanList.get(i).getCredentials_number());
                                credentialsBean.setCredentials_end(credentialsBeanList.get(i).getCredentials_end());
                                credentialsBean.setCredentials_type(credentialsBeanList.get(i).getCredentials_type());
                                credentialsBean.setCredentials_image(credentialsBeanList.get(i).getCredentials_image());
                                credentialsBean.setIs_required(credentialsBeanList.get(i).getIs_required());
                                String fields = new Gson().toJson(dataBeans.get(j).getFields());
                                // For these rows, old fields are matched to catalog definitions by
                                // key. The rule comes from the catalog, and the name and value
                                // come from the old entry. Old fields whose key the catalog no
                                // longer defines are dropped.
                                if (credentialsBeanList.get(i).getFields() != null && credentialsBeanList.get(i).getFields().size() > 0) {
                                    for (int z = 0; z < credentialsBeanList.get(i).getFields().size(); z++) {
                                        try {
                                            // The catalog fields are reparsed for every old field.
                                            // A JSONException, such as a definition that is not an
                                            // object, aborts only that field's lookup, and the row
                                            // is still added.
                                            JSONObject jsonObject = new JSONObject(fields);
                                            Iterator<String> iterator = jsonObject.keys();
                                            while (iterator.hasNext()) {
                                                String next = iterator.next();
                                                JSONObject data = jsonObject.getJSONObject(next);
                                                if (credentialsBeanList.get(i).getFields().get(z).getKey().equals(next)) {
                                                    CredentialsBean.FieldsBean fieldsBean = new CredentialsBean.FieldsBean();
                                                    fieldsBean.setName(credentialsBeanList.get(i).getFields().get(z).getName());
                                                    fieldsBean.setRule(data.optString("rule"));
                                                    fieldsBean.setKey(credentialsBeanList.get(i).getFields().get(z).getKey());
                                                    fieldsBean.setValue(credentialsBeanList.get(i).getFields().get(z).getValue());
                                                    fieldsBeans.add(fieldsBean);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                credentialsBean.setFields(fieldsBeans);
                                credentialsBeans.add(credentialsBean);
                            }
                        }
                    }
                    // The list is published before init_view, because the add button's handler
                    // reads the field.
                    BuyersIdentityInfoActivity.this.credentialsBeans = credentialsBeans;
                    init_view();
                    identityInfoAdapter = new IdentityInfoAdapter(credentialsBeans);
                    recyclerView.setAdapter(identityInfoAdapter);
                    // Short clicks on row views are routed to onItemChildClick.
                    identityInfoAdapter.setOnItemChildClickListener(BuyersIdentityInfoActivity.this);
                    identityInfoAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                        @Override
                        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                            // A long press on a row image with a non-empty url opens the viewer
                            // with a one-element array starting at index 0. true is returned
                            // either way, so the press is always consumed.
                            if (view.getId() == R.id.iv_img && identityInfoAdapter.getItem(position).getUrl().getCredentials_image() != null && !TextUtils.isEmpty(identityInfoAdapter.getItem(position).getUrl().getCredentials_image())) {
                                Intent intent = new Intent(activity, ImageBrowserActivity.class);
                                String[] strings = new String[1];
                                strings[0] = identityInfoAdapter.getItem(position).getUrl().getCredentials_image();
                                intent.putExtra("imgUrl", strings);
                                intent.putExtra("position", 0);
                                startActivity(intent);
                            }
                            return true;
                        }
                    });
                }
            }

            @Override
            public void onError(String code) {
                // On error or failure, only the dialog closes. credentialsBeans stays null, so
                // submit taps are ignored and the add button is never shown.
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }

    /**
     * Shows the add button in the title bar. It is called again after a row is deleted, and each
     * call sets a new click listener in place of the old one.
     */
    private void init_view() {
        getRight_img().setVisibility(View.VISIBLE);
        getRight_img().setImageResource(R.mipmap.ic_add);
        getRight_img().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                List<ProvinceBean> provinceBeans = new ArrayList<>();
                List<CredentialsBean> credentialsBeans1 = credentialsBeans;
                // get is set to 1 for every catalog type, then reset to 0 when any row already has
                // that type. For example, catalog [A, B, C] with rows [A, C] leaves only B
                // (catalog index 1) marked for the picker.
                for (int i = 0; i < dataBeans.size(); i++) {
                    dataBeans.get(i).setGet(1);
                    for (int j = 0; j < credentialsBeans1.size(); j++) {
                        if (dataBeans.get(i).getType().equals(credentialsBeans1.get(j).getCredentials_type())) {
                            dataBeans.get(i).setGet(0);
                        }
                    }
                }
                // Each entry keeps its catalog index, name and type. At selection, the type is
                // read back through getDescription to find the catalog entry.
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).getGet() == 1) {
                        provinceBeans.add(new ProvinceBean(i, dataBeans.get(i).getName(), dataBeans.get(i).getType(), ""));
                    }
                }
                OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        List<CredentialsBean> credentialsBeans1 = new ArrayList<>();
                        for (int i = 0; i < dataBeans.size(); i++) {
                            // The chosen picker index maps to a type, and the catalog entry of
                            // that type is turned into a blank row.
                            if (dataBeans.get(i).getType().equals(provinceBeans.get(options1).getDescription())) {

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
                                // Field definitions are rebuilt from the catalog JSON.
                                // getString("name") throws when a definition has no name, which
                                // stops the loop, and the fields already collected are kept.
                                String fields = new Gson().toJson(dataBeans.get(i).getFields());
                                if (!fields.equals("{}")) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(fields);
                                        Iterator<String> iterator = jsonObject.keys();
                                        while (iterator.hasNext()) {
                                            String next = iterator.next();
                                            JSONObject data = jsonObject.getJSONObject(next);
                                            CredentialsBean.FieldsBean fieldsBean = new CredentialsBean.FieldsBean();
                                            fieldsBean.setName(data.getString("name"));
                                            fieldsBean.setRule(data.optString("rule"));
                                            fieldsBean.setValue("");
                                            fieldsBean.setKey(next);
                                            fieldsBeans.add(fieldsBean);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                                credentialsBean.setFields(fieldsBeans);
                                credentialsBeans1.add(credentialsBean);
                                // The new row is appended to the shared row list, and the whole
                                // adapter is refreshed.
                                BuyersIdentityInfoActivity.this.credentialsBeans.addAll(credentialsBeans1);
                                identityInfoAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }).build();
                pvOptions.setPicker(provinceBeans);
                // The picker opens only when some catalog type is not yet listed. Otherwise the
                // tap has no visible effect.
                if (provinceBeans.size() > 0) {
                    pvOptions.show();
                }
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @OnClick({R.id.tv_submit})
    public void onViewClicked() {
        // Taps are ignored until the catalog request has succeeded, since both lists come from it.
        if (credentialsBeans == null || dataBeans == null) {
            return;
        }
        InfoJsonBean infoJsonBean = new InfoJsonBean();
        // A TreeMap keyed by credential type gives the payload a sorted key order. Two rows of the
        // same type collapse into one entry, and the later row wins.
        Map<String, InfoJsonBean.JsonBean> credentials = new TreeMap<>();
        // Each row is checked against its catalog entry before its payload is built. The first
        // failing check shows a toast and returns, and nothing is sent.
        for (int i = 0; i < credentialsBeans.size(); i++) {
            for (int j = 0; j < dataBeans.size(); j++) {
                if (credentialsBeans.get(i).getCredentials_type().equals(dataBeans.get(j).getType())) {
                    // The photo check uses the url image, which is the local or displayed path. It
                    // does not check the server path that is sent.
                    if (credentialsBeans.get(i).getUrl().getCredentials_image() == null || TextUtils.isEmpty(credentialsBeans.get(i).getUrl().getCredentials_image())) {
                        showToast(activity, getString(R.string.please_upload_document_pic));
                        return;
                    }
                    // The number is checked through credentials_num and is required only when the
                    // type's need_number flag is set.
                    if (credentialsBeans.get(i).getCredentials_num() == null || TextUtils.isEmpty(credentialsBeans.get(i).getCredentials_num())) {
                        if (credentialsBeans.get(i).isNeed_number()) {
                            showToast(activity, getString(R.string.please_fill_document_sn));
                            return;
                        }
                    }
                    if (credentialsBeans.get(i).getFields() != null && credentialsBeans.get(i).getFields().size() > 0) {
                        for (int z = 0; z < credentialsBeans.get(i).getFields().size(); z++) {
                            // A field counts as required when its rule text contains "required"
                            // anywhere.
                            if (credentialsBeans.get(i).getFields().get(z).getRule() != null && credentialsBeans.get(i).getFields().get(z).getRule().contains("required")) {
                                if (credentialsBeans.get(i).getFields().get(z).getValue() == null || TextUtils.isEmpty(credentialsBeans.get(i).getFields().get(z).getValue())) {
                                    showToast(activity, getString(R.string.please_fill_document_info));
                                    return;
                                }
                            }
                        }
                    }
                    // The expiry is required only when the type's need_end flag is set.
                    if (credentialsBeans.get(i).getCredentials_end() == null || TextUtils.isEmpty(credentialsBeans.get(i).getCredentials_end())) {
                        if (credentialsBeans.get(i).isNeed_end()) {
                            showToast(activity, getString(R.string.please_fill_document_info));
                            return;
                        }
                    }
                }
            }

            // Per-row payload: the number, plus the server image path sent both on its own and as
            // a one-element list.
            InfoJsonBean.JsonBean jsonBean = new InfoJsonBean.JsonBean();
            jsonBean.setCredentials_number(credentialsBeans.get(i).getCredentials_number());
            jsonBean.setCredentials_image(credentialsBeans.get(i).getCredentials_image());
            List<String> credentials_images = new ArrayList<>();
            credentials_images.add(credentialsBeans.get(i).getCredentials_image());
            jsonBean.setCredentials_images(credentials_images);
            // credentials_end holds epoch seconds as text, as written by the date picker. Only
            // positive values are converted with MyTime.totime, so "0" or an empty value sends no
            // end date.
            if (credentialsBeans.get(i).getCredentials_end() != null && !TextUtils.isEmpty(credentialsBeans.get(i).getCredentials_end()) && Double.parseDouble(credentialsBeans.get(i).getCredentials_end()) > 0) {
                jsonBean.setCredentials_end(MyTime.totime(credentialsBeans.get(i).getCredentials_end()));
            }
            // The start value, when positive, is sent exactly as stored, with no conversion.
            if (credentialsBeans.get(i).getCredentials_start() != null && Double.parseDouble(credentialsBeans.get(i).getCredentials_start()) > 0) {
                jsonBean.setCredentials_start(credentialsBeans.get(i).getCredentials_start());
            }
            // Every field is sent as key to value, including empty optional values. The extends
            // map is attached only when the row has fields.
            Map<String, String> fields = new TreeMap<>();
            if (credentialsBeans.get(i).getFields() != null && credentialsBeans.get(i).getFields().size() > 0) {
                for (int z = 0; z < credentialsBeans.get(i).getFields().size(); z++) {
                    fields.put(credentialsBeans.get(i).getFields().get(z).getKey(), credentialsBeans.get(i).getFields().get(z).getValue());
                }
                jsonBean.setCredentials_extends(fields);
            }
            credentials.put(credentialsBeans.get(i).getCredentials_type(), jsonBean);
        }
        infoJsonBean.setCredentials(credentials);
        // The whole credentials object is serialized to one JSON string and handed to submit.
        submit(new Gson().toJson(infoJsonBean));
    }

    private void submit(String json) {
        onDialogStart();
        // Resubmits the application. Every non-credential value is copied unchanged from the
        // earlier application, the area id is turned into text, and the new credentials JSON is
        // added.
        personModel.buyer_rejoin(buyerInfoBean.getData().getArea_id() + "", buyerInfoBean.getData().getAddress(), buyerInfoBean.getData().getContacts_name(), buyerInfoBean.getData().getContacts_phone(), buyerInfoBean.getData().getCompany_name(), buyerInfoBean.getData().getBusiness_licence_number(), buyerInfoBean.getData().getBusiness_licence_pic(), buyerInfoBean.getData().getId_card_name(), buyerInfoBean.getData().getId_card_number(), buyerInfoBean.getData().getId_card_pic_front(), buyerInfoBean.getData().getId_card_pic_back(), json, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                MsgBean msgBean = new Gson().fromJson(result, MsgBean.class);
                // On a true status, a profile broadcast is sent, a toast is shown and the screen
                // closes. A false status or a failed parse only closes the dialog, leaving the
                // user on the screen.
                if (msgBean != null && msgBean.isStatus()) {
                    BroadcastUtil.sendProfile(activity);
                    showToast(activity, "提交成功！");
                    finish();
                }
            }

            @Override
            public void onError(String code) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // The image and the add area both open the album for one picture. The row is stored in
            // the adapter and in position so that onActivityResult (request code 1) knows where
            // the result belongs. The time selection is reset to -1.
            case R.id.iv_img:
            case R.id.cl_add:
                identityInfoAdapter.setPosition(position);
                identityInfoAdapter.setSet_img(position);
                identityInfoAdapter.setSet_time(-1);
                this.position = position;
                Album.startAlbum(activity, 1, 1, ContextCompat.getColor(activity, R.color.main_color), ContextCompat.getColor(activity, R.color.main_color));
                break;
            case R.id.iv_delete_item:
                // The row is removed, and init_view runs again so the add button is set up afresh
                // for the shorter list.
                identityInfoAdapter.remove(position);
                identityInfoAdapter.notifyItemChanged(position);
                init_view();
                break;
            case R.id.iv_delete:
                identityInfoAdapter.setPosition(position);
                identityInfoAdapter.setSet_img(-1);
                identityInfoAdapter.setSet_time(-1);
                // Clears only the displayed image and the name. The server path in
                // credentials_image stays, but submit checks the displayed image, so a new photo
                // is needed before submitting.
                identityInfoAdapter.getItem(position).getUrl().setCredentials_image("");
                identityInfoAdapter.getItem(position).setCredentials_name("");
                identityInfoAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_display:
                // Looks for a drawable named exactly like the credential type. The sample dialog
                // opens only when one exists.
                if (getDrawableRes(identityInfoAdapter.getItem(position).getCredentials_type()) > 0) {
                    DisplayImgDialog displayImgDialog = new DisplayImgDialog(activity, getDrawableRes(identityInfoAdapter.getItem(position).getCredentials_type()));
                    displayImgDialog.show();
                }
                break;
            case R.id.tv_time:
                // The row is stored before the picker opens, because the picker's callback writes
                // into the row at position.
                identityInfoAdapter.setPosition(position);
                identityInfoAdapter.setSet_img(-1);
                identityInfoAdapter.setSet_time(position);
                this.position = position;
                select();
                break;
        }
    }

    private int getDrawableRes(String img_url) {
        String packageName = getPackageName();
        // getIdentifier returns 0 when no resource with that name exists, which the caller treats
        // as having no sample image.
        return getResources().getIdentifier(img_url, "drawable", packageName);
    }


    /**
     * 选择时间
     */
    private void select() {

        // The picker starts at the current date and shows only year, month and day, not hour,
        // minute or second.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(0, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(4000, 12, 31);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is stored as epoch seconds in text form. For example,
                // 1,000,000,000,000 ms becomes "1000000000", which onViewClicked later converts.
                identityInfoAdapter.getItem(position).setCredentials_end(date.getTime() / 1000 + "");
                identityInfoAdapter.notifyDataSetChanged();
            }
        }).setDate(selectedDate).setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false}).isCenterLabel(false).build();
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful album result with request code 1 is handled. The first returned path
        // is the picked image.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> pathList = Album.parseResult(data);
            // The local path is shown at once only when the row's url image is already non-null.
            // Blank rows start with null, so for them the upload's success sets it instead.
            if (identityInfoAdapter.getItem(position).getUrl() != null && identityInfoAdapter.getItem(position).getUrl().getCredentials_image() != null) {
                identityInfoAdapter.getItem(position).getUrl().setCredentials_image(pathList.get(0));
            }
            identityInfoAdapter.notifyItemChanged(position);
            // The upload starts whatever the display state, using the same local path.
            pic_upload(pathList.get(0));
        }
    }

    private void pic_upload(String img_path) {
        // position is copied into a final local here. The field changes on the next row click, and
        // the callback can arrive after that.
        final int uploadPosition = position;
        personModel.buyer_join_upload(img_path, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                // The response is parsed as an image-path bean. A null result skips every update.
                ImgPathBean imgPathBean = new Gson().fromJson(result, ImgPathBean.class);
                if (imgPathBean != null) {
                    // The row is the one selected when the upload started. The url keeps the local
                    // path for display, and credentials_image gets the server path that
                    // onViewClicked sends. Errors and failures clear the displayed path, so the
                    // row must be uploaded again.
                    identityInfoAdapter.getItem(uploadPosition).getUrl().setCredentials_image(img_path);
                    identityInfoAdapter.getItem(uploadPosition).setCredentials_image(imgPathBean.getData().getPath());
                    identityInfoAdapter.notifyItemChanged(uploadPosition);
                }
            }

            @Override
            public void onError(String code) {

            }

            @Override
            public void onFailure(Throwable e) {
                // After a failed upload, the row's displayed image is cleared and only that row is
                // refreshed.
                identityInfoAdapter.getItem(uploadPosition).getUrl().setCredentials_image("");
                identityInfoAdapter.notifyItemChanged(uploadPosition);
            }
        });
    }
}
