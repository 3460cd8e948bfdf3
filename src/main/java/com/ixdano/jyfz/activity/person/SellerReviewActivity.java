/*
 * Shows a supplier's credential list for resubmission, lets the user edit it, and sends the whole
 * application again. loadData reads the saved supplier profile and the role requirements from the
 * intent, then getCredentials fetches the credential catalogue and merges all three into
 * credentialsBeans, which backs the adapter. Row clicks store the row in the position field before
 * opening the album or the date picker, and onActivityResult, pic_upload and the date callback
 * write back into that row. onViewClicked checks each row against the catalogue, builds a JSON map
 * keyed by credential type and hands it to submit with the stored profile fields.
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
 * Short child clicks on rows are handled by this class itself. The title-bar add button and the
 * long-press image preview get anonymous listeners once the list has been built.
 */
public class SellerReviewActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Row that a pending album pick or date pick belongs to. It is -1 until a row's image, add
     * area or time is tapped.
     */
    private int position = -1;
    /**
     * Role data from the "bean" extra. Its credentials list says which credential types are
     * required.
     */
    private BuyerRolesBean.DataBean dataBean;
    private IdentityInfoAdapter identityInfoAdapter;
    private TimePickerView pvTime;
    /**
     * credentialsBeans is the merged list shown in the list. roles holds the role's credential
     * requirements, matched by type against the catalogue.
     */
    private List<CredentialsBean> credentialsBeans, roles;
    /**
     * Created in getCredentials and reused by submit and pic_upload, so those calls depend on
     * getCredentials having run first.
     */
    private PersonModel personModel;
    /**
     * Saved supplier profile from the "bean1" extra. It supplies the saved credentials and every
     * profile argument passed by submit.
     */
    private BuyerInfoBean buyerInfoBean;
    /**
     * Start as empty strings and are replaced only by non-null profile values, so submit never
     * passes null for these two.
     */
    private String bank_address = "", bank_code = "";
    /**
     * Credential catalogue returned by the server. Each entry carries a type, a name, the
     * need_number and need_end flags, a get flag and a fields map.
     */
    private List<RolesCredentialsBean.DataBean> dataBeans;

    @Override
    public void init() {
        // loadAgain is called first; loadData then sets up the list and starts the catalogue
        // fetch.
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Thin divider between rows, using the spacing_line size and the gray background colour.
        recyclerView.addItemDecoration(new NormalLLRVDecoration(activity,
                getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));

        // Stays null when the activity starts without extras.
        List<CredentialsBean> credentialsBeans_ = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            buyerInfoBean = (BuyerInfoBean) bundle.getSerializable("bean1");
            dataBean = (BuyerRolesBean.DataBean) bundle.getSerializable("bean");
            // The role's requirements decide which catalogue types are listed up front as required
            // rows.
            roles = dataBean.getCredentials();

            // Credentials the supplier saved earlier; getCredentials lays them over the catalogue
            // entries.
            credentialsBeans_ = buyerInfoBean.getData().getCredentials();

            // Null checks keep the empty-string defaults when the profile has no bank address or
            // code.
            if (buyerInfoBean.getData().getBank_address() != null) {
                bank_address = buyerInfoBean.getData().getBank_address();
            }
            if (buyerInfoBean.getData().getBank_code() != null) {
                bank_code = buyerInfoBean.getData().getBank_code();
            }
        }
        // The fetch runs whether or not extras were present. The list itself is built only in the
        // fetch's success callback.
        getCredentials(credentialsBeans_);
        tvSubmit.setText("提交重审");
    }

    /**
     * 获取权限资质
     */
    private void getCredentials(List<CredentialsBean> credentialsBeans_) {
        // Created here so that submit and pic_upload reuse this one model.
        personModel = new PersonModel(activity);
        // Loading dialog; each of the three callbacks below closes it.
        onDialogStart();
        personModel.seller_roles_credentials(new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                // An empty fields array is rewritten as an empty object so that Gson can read it
                // into the Map-typed fields of the catalogue entries.
                result = result.replaceAll("\"fields\":\\[\\]", "\"fields\":{}");
                RolesCredentialsBean bean = new Gson().fromJson(result, RolesCredentialsBean.class);
                // If the parse yields null, nothing is built and no adapter is set.
                if (bean != null) {
                    dataBeans = bean.getData();

                    // First pass: one blank entry for each pair of catalogue entry and role
                    // requirement that share a type and have is_required equal to 1. A type
                    // repeated in either list therefore gives repeated rows.
                    List<CredentialsBean> credentialsBeans_2 = new ArrayList<>();

                    for (int i = 0; i < dataBeans.size(); i++) {
                        for (int j = 0; j < roles.size(); j++) {
                            if (dataBeans.get(i).getType().equals(roles.get(j).getCredentials_type())) {
                                if (roles.get(j).getIs_required() == 1) {
                                    CredentialsBean credentialsBean = new CredentialsBean();

                                    credentialsBean.setNeed_number(dataBeans.get(i).isNeed_number());
                                    credentialsBean.setNeed_end(dataBeans.get(i).isNeed_end());

                                    CredentialsBean.UrlBean urlBean = new CredentialsBean.UrlBean();
                                    List<CredentialsBean.FieldsBean> fieldsBeans = new ArrayList<>();

                                    // A null display image marks a row with no picture yet;
                                    // onActivityResult tests for exactly this null.
                                    urlBean.setCredentials_image(null);
                                    credentialsBean.setUrl(urlBean);

                                    credentialsBean.setCredentials_name(dataBeans.get(i).getName());
                                    credentialsBean.setCredentials_type(dataBeans.get(i).getType());
                                    // Text values start as empty strings, so the adapter and the
                                    // checks in onViewClicked see empty values rather than null.
                                    credentialsBean.setCredentials_number("");
                                    credentialsBean.setCredentials_num("");
                                    credentialsBean.setCredentials_end("");
                                    credentialsBean.setCredentials_image("");
                                    credentialsBean.setIs_required(roles.get(j).getIs_required());

                                    // An empty fields map serialises to {}, which skips field
                                    // creation and leaves the entry with an empty field list.
                                    String json = new Gson().toJson(dataBeans.get(i).getFields());

                                    if (!json.equals("{}")) {
                                        Map<String, Map<String, String>> map = dataBeans.get(i).getFields();

                                        // One FieldsBean per catalogue field key, taking only the
                                        // name and rule sub-values plus an empty value; any other
                                        // sub-keys are ignored.
                                        for (Map.Entry<String, Map<String, String>> entry : map.entrySet()) {
                                            CredentialsBean.FieldsBean fieldsBean = new CredentialsBean.FieldsBean();
                                            fieldsBean.setKey(entry.getKey());
                                            for (Map.Entry<String, String> entry1 : entry.getValue().entrySet()) {
                                                if (entry1.getKey().equals("name")) {
                                                    fieldsBean.setName(entry1.getValue());
                                                }
                                                if (entry1.getKey().equals("rule")) {
                                                    fieldsBean.setRule(entry1.getValue());
                                                }
                                            }

                                            fieldsBean.setValue("");
                                            fieldsBeans.add(fieldsBean);
                                        }
                                    }

                                    credentialsBean.setFields(fieldsBeans);

                                    credentialsBeans_2.add(credentialsBean);
                                }
                            }
                        }
                    }

                    // Second pass overlays saved values onto required entries of the same type.
                    // For example, if required type A has fields named X and Y and the saved A has
                    // X set to 5, then X takes the saved key and the value 5, while Y keeps its
                    // empty value.
                    for (int i = 0; i < credentialsBeans_2.size(); i++) {
                        for (int j = 0; j < credentialsBeans_.size(); j++) {
                            if (credentialsBeans_2.get(i).getCredentials_type().equals(credentialsBeans_.get(j).getCredentials_type())) {
                                credentialsBeans_2.get(i).getUrl().setCredentials_image(credentialsBeans_.get(j).getUrl().getCredentials_image());
                                credentialsBeans_2.get(i).setCredentials_name(credentialsBeans_.get(j).getCredentials_name());
                                credentialsBeans_2.get(i).setCredentials_number(credentialsBeans_.get(j).getCredentials_number());
                                // credentials_num mirrors the saved number. The check in
                                // onViewClicked reads num, while the submitted payload reads
                                // number.
                                credentialsBeans_2.get(i).setCredentials_num(credentialsBeans_.get(j).getCredentials_number());
                                credentialsBeans_2.get(i).setCredentials_end(credentialsBeans_.get(j).getCredentials_end());
                                credentialsBeans_2.get(i).setCredentials_type(credentialsBeans_.get(j).getCredentials_type());
                                credentialsBeans_2.get(i).setCredentials_image(credentialsBeans_.get(j).getCredentials_image());

                                // Saved fields are matched to catalogue fields by display name
                                // rather than key, and copy over the saved key and value.
                                // Catalogue fields with no match keep their empty value.
                                if (credentialsBeans_.get(j).getFields() != null && credentialsBeans_.get(j).getFields().size() > 0) {
                                    for (int k = 0; k < credentialsBeans_.get(j).getFields().size(); k++) {
                                        for (int l = 0; l < credentialsBeans_2.get(i).getFields().size(); l++) {
                                            if (credentialsBeans_.get(j).getFields().get(k).getName().equals(credentialsBeans_2.get(i).getFields().get(l).getName())) {
                                                credentialsBeans_2.get(i).getFields().get(l).setName(credentialsBeans_.get(j).getFields().get(k).getName());
                                                credentialsBeans_2.get(i).getFields().get(l).setKey(credentialsBeans_.get(j).getFields().get(k).getKey());
                                                credentialsBeans_2.get(i).getFields().get(l).setValue(credentialsBeans_.get(j).getFields().get(k).getValue());
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Drops saved credentials whose type is already among the required entries, so
                    // the loop below appends only the remaining, optional ones.
                    Iterator<CredentialsBean> savedIterator = credentialsBeans_.iterator();
                    while (savedIterator.hasNext()) {
                        String savedType = savedIterator.next().getCredentials_type();
                        for (int i = 0; i < credentialsBeans_2.size(); i++) {
                            if (credentialsBeans_2.get(i).getCredentials_type().equals(savedType)) {
                                savedIterator.remove();
                                break;
                            }
                        }
                    }

                    // The saved credentials that remain are appended only when their type still
                    // exists in the catalogue. They keep their saved values and their saved
                    // is_required.
                    for (int i = 0; i < credentialsBeans_.size(); i++) {
                        for (int j = 0; j < dataBeans.size(); j++) {
                            if (dataBeans.get(j).getType().equals(credentialsBeans_.get(i).getCredentials_type())) {
                                CredentialsBean credentialsBean = new CredentialsBean();
                                credentialsBean.setNeed_number(dataBeans.get(j).isNeed_number());
                                credentialsBean.setNeed_end(dataBeans.get(j).isNeed_end());

                                CredentialsBean.UrlBean urlBean = new CredentialsBean.UrlBean();
                                List<CredentialsBean.FieldsBean> fieldsBeans = new ArrayList<>();

                                // Unlike required entries, which start with a null display image,
                                // these keep the saved display image, so the picture shows
                                // straight away.
                                urlBean.setCredentials_image(credentialsBeans_.get(i).getUrl().getCredentials_image());
                                credentialsBean.setUrl(urlBean);

                                credentialsBean.setCredentials_name(credentialsBeans_.get(i).getCredentials_name());
                                credentialsBean.setCredentials_number(credentialsBeans_.get(i).getCredentials_number());
                                credentialsBean.setCredentials_num(credentialsBeans_.get(i).getCredentials_number());
                                credentialsBean.setCredentials_end(credentialsBeans_.get(i).getCredentials_end());
                                credentialsBean.setCredentials_type(credentialsBeans_.get(i).getCredentials_type());
                                credentialsBean.setCredentials_image(credentialsBeans_.get(i).getCredentials_image());
                                credentialsBean.setIs_required(credentialsBeans_.get(i).getIs_required());

                                // Catalogue fields are re-read as a JSONObject so that each saved
                                // field's rule can be looked up by key.
                                String json = new Gson().toJson(dataBeans.get(j).getFields());

                                // A saved field is kept only when its key appears in the catalogue
                                // fields, and it takes its rule from there. A saved key missing
                                // from the catalogue drops that field. A JSONException stops the
                                // scan for the current saved field only.
                                if (credentialsBeans_.get(i).getFields() != null && credentialsBeans_.get(i).getFields().size() > 0) {
                                    for (int k = 0; k < credentialsBeans_.get(i).getFields().size(); k++) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(json);
                                            Iterator<String> sIterator = jsonObject.keys();
                                            while (sIterator.hasNext()) {
                                                String key = sIterator.next();
                                                JSONObject jsonObject1 = jsonObject.getJSONObject(key);

                                                if (credentialsBeans_.get(i).getFields().get(k).getKey().equals(key)) {
                                                    CredentialsBean.FieldsBean fieldsBean = new CredentialsBean.FieldsBean();
                                                    fieldsBean.setName(credentialsBeans_.get(i).getFields().get(k).getName());
                                                    fieldsBean.setRule(jsonObject1.optString("rule"));
                                                    fieldsBean.setKey(credentialsBeans_.get(i).getFields().get(k).getKey());
                                                    fieldsBean.setValue(credentialsBeans_.get(i).getFields().get(k).getValue());

                                                    fieldsBeans.add(fieldsBean);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                credentialsBean.setFields(fieldsBeans);
                                credentialsBeans_2.add(credentialsBean);
                            }
                        }
                    }

                    // Resulting order: required entries first, then the optional saved ones.
                    SellerReviewActivity.this.credentialsBeans = credentialsBeans_2;

                    // The add button is wired only now, because its handler reads dataBeans and
                    // credentialsBeans.
                    init_view();

                    identityInfoAdapter = new IdentityInfoAdapter(credentialsBeans);
                    recyclerView.setAdapter(identityInfoAdapter);
                    // Short clicks on row children go to onItemChildClick.
                    identityInfoAdapter.setOnItemChildClickListener(SellerReviewActivity.this);

                    identityInfoAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                        @Override
                        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                            switch (view.getId()) {
                                case R.id.iv_img:
                                    // A long press opens the image browser with just this row's
                                    // display image, and only when that image is non-empty.
                                    // Returning true consumes the press.
                                    if (identityInfoAdapter.getItem(position).getUrl().getCredentials_image() != null && !TextUtils.isEmpty(identityInfoAdapter.getItem(position).getUrl().getCredentials_image())) {
                                        Intent intent = new Intent(activity, ImageBrowserActivity.class);
                                        intent.putExtra("imgUrl", new String[]{identityInfoAdapter.getItem(position).getUrl().getCredentials_image()});
                                        intent.putExtra("position", 0);
                                        startActivity(intent);
                                    }
                                    break;
                            }
                            return true;
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
                // On error or failure only the dialog closes, and the list stays empty.
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable ex) {
                onDialogEnd();
            }
        });
    }

    private void init_view() {
        // Shows the add button in the title bar. Calling this again replaces the listener, and the
        // candidate list is recomputed on each click.
        getRight_img().setVisibility(View.VISIBLE);
        getRight_img().setImageResource(R.mipmap.ic_add);
        getRight_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ProvinceBean> pickerList = new ArrayList<>();

                // Refers to the live list, so rows added or removed earlier are taken into account
                // on each click.
                List<CredentialsBean> credentialsBeans_4 = SellerReviewActivity.this.credentialsBeans;
                List<String> listedTypes = new ArrayList<>();

                // Collects catalogue types already in the list. The picker offers only entries
                // whose get flag is 1 and whose type is not listed yet.
                for (int i = 0; i < dataBeans.size(); i++) {
                    for (int j = 0; j < credentialsBeans_4.size(); j++) {
                        if (dataBeans.get(i).getType().equals(credentialsBeans_4.get(j).getCredentials_type())) {
                            listedTypes.add(dataBeans.get(i).getType());
                        }
                    }
                }

                // Example: for catalogue types A (get 1), B (get 0) and C (get 1) with A already
                // listed, only C is offered. Each ProvinceBean carries the catalogue index, the
                // name and the type.
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).getGet() == 1 && !listedTypes.contains(dataBeans.get(i).getType())) {
                        pickerList.add(new ProvinceBean(i, dataBeans.get(i).getName(), dataBeans.get(i).getType(), ""));
                    }
                }

                OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        List<CredentialsBean> credentialsBeans_3 = new ArrayList<>();
                        for (int i = 0; i < dataBeans.size(); i++) {
                            // getDescription() is compared with the type, so it holds the type
                            // passed as the third ProvinceBean argument. options1 indexes
                            // pickerList, not dataBeans.
                            if (dataBeans.get(i).getType().equals(pickerList.get(options1).getDescription())) {
                                CredentialsBean bean = new CredentialsBean();
                                CredentialsBean.UrlBean urlBean = new CredentialsBean.UrlBean();
                                urlBean.setCredentials_image(null);
                                bean.setUrl(urlBean);
                                bean.setCredentials_name(dataBeans.get(i).getName());
                                bean.setCredentials_type(dataBeans.get(i).getType());
                                bean.setCredentials_number("");
                                bean.setCredentials_num("");
                                bean.setCredentials_end("");

                                bean.setNeed_number(dataBeans.get(i).isNeed_number());
                                bean.setNeed_end(dataBeans.get(i).isNeed_end());

                                List<CredentialsBean.FieldsBean> fieldsBeans = new ArrayList<>();
                                // The new row's fields are built from the catalogue entry, each
                                // with an empty value, when the fields map is not empty.
                                String json = new Gson().toJson(dataBeans.get(i).getFields());
                                if (!json.equals("{}")) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(json);
                                        Iterator<String> sIterator = jsonObject.keys();
                                        while (sIterator.hasNext()) {
                                            String key = sIterator.next();
                                            JSONObject jsonObject1 = jsonObject.getJSONObject(key);
                                            CredentialsBean.FieldsBean fieldsBean = new CredentialsBean.FieldsBean();
                                            // getString throws when a field has no name. The catch
                                            // then stops reading further keys, but the row is
                                            // still added with the fields collected so far.
                                            fieldsBean.setName(jsonObject1.getString("name"));
                                            fieldsBean.setRule(jsonObject1.optString("rule"));
                                            fieldsBean.setValue("");
                                            fieldsBean.setKey(key);

                                            fieldsBeans.add(fieldsBean);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                bean.setFields(fieldsBeans);

                                credentialsBeans_3.add(bean);

                                // The new row is appended after the current rows, and the whole
                                // list is then redrawn.
                                SellerReviewActivity.this.credentialsBeans.addAll(credentialsBeans_3);

                                identityInfoAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }).build();
                pvOptions.setPicker(pickerList);
                // The picker is built on every click but shown only when there is at least one
                // type to add.
                if (pickerList.size() > 0) {
                    pvOptions.show();
                }
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        // Retry handler supplied by the base class.
        return loadingAgainListener;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_identity_info;
    }

    @Override
    public String setTopTitle() {
        return "供应商认证资质";
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        InfoJsonBean infoJsonBean = new InfoJsonBean();
        Map<String, InfoJsonBean.JsonBean> map = new TreeMap<>();
        // Nothing is sent until the catalogue fetch has built the list.
        if (credentialsBeans == null || dataBeans == null) {
            return;
        }

        // Checks stop at the first problem, show a toast and send nothing. Rows whose type is not
        // in the catalogue skip these checks but are still submitted.
        for (int i = 0; i < credentialsBeans.size(); i++) {
            for (int j = 0; j < dataBeans.size(); j++) {
                if (credentialsBeans.get(i).getCredentials_type().equals(dataBeans.get(j).getType())) {
                    // The picture check reads the display image in UrlBean. iv_delete and failed
                    // uploads set that image to empty, which blocks submission until a new picture
                    // is chosen.
                    if (credentialsBeans.get(i).getUrl().getCredentials_image() == null || TextUtils.isEmpty(credentialsBeans.get(i).getUrl().getCredentials_image())) {
                        showToast(activity, getString(R.string.please_upload_document_pic));
                        return;
                    }

                    // The number is required only when the catalogue entry's need_number flag is
                    // set.
                    if ((credentialsBeans.get(i).getCredentials_num() == null || TextUtils.isEmpty(credentialsBeans.get(i).getCredentials_num())) && credentialsBeans.get(i).isNeed_number()) {
                        showToast(activity, getString(R.string.please_fill_document_sn));
                        return;
                    }

                    if (credentialsBeans.get(i).getFields() != null && credentialsBeans.get(i).getFields().size() > 0) {
                        for (int k = 0; k < credentialsBeans.get(i).getFields().size(); k++) {
                            // A field counts as mandatory when its rule text contains "required"
                            // anywhere.
                            if (credentialsBeans.get(i).getFields().get(k).getRule() != null && credentialsBeans.get(i).getFields().get(k).getRule().contains("required")) {
                                if (credentialsBeans.get(i).getFields().get(k).getValue() == null || TextUtils.isEmpty(credentialsBeans.get(i).getFields().get(k).getValue())) {
                                    showToast(activity, getString(R.string.please_fill_document_info));
                                    return;
                                }
                            }
                        }
                    }

                    // An end date is required only when the need_end flag is set.
                    if ((credentialsBeans.get(i).getCredentials_end() == null || TextUtils.isEmpty(credentialsBeans.get(i).getCredentials_end())) && credentialsBeans.get(i).isNeed_end()) {
                        showToast(activity, getString(R.string.please_fill_document_info));
                        return;
                    }
                }
            }

            InfoJsonBean.JsonBean bean = new InfoJsonBean.JsonBean();
            // An empty number is left out of the payload instead of being sent blank.
            if (credentialsBeans.get(i).getCredentials_number() != null && !TextUtils.isEmpty(credentialsBeans.get(i).getCredentials_number())) {
                bean.setCredentials_number(credentialsBeans.get(i).getCredentials_number());
            }
            // The server path returned by the upload goes into both the single image and a
            // one-item image list.
            bean.setCredentials_image(credentialsBeans.get(i).getCredentials_image());
            List<String> strings = new ArrayList<>();
            strings.add(credentialsBeans.get(i).getCredentials_image());
            bean.setCredentials_images(strings);

            // credentials_end holds seconds as a string. MyTime.totime converts it only when the
            // value parses above zero.
            if (credentialsBeans.get(i).getCredentials_end() != null && !TextUtils.isEmpty(credentialsBeans.get(i).getCredentials_end()) && Double.parseDouble(credentialsBeans.get(i).getCredentials_end()) > 0) {
                bean.setCredentials_end(MyTime.totime(credentialsBeans.get(i).getCredentials_end()));
            }

            // credentials_start is passed through only when it is present and parses above zero.
            if (credentialsBeans.get(i).getCredentials_start() != null && Double.parseDouble(credentialsBeans.get(i).getCredentials_start()) > 0) {
                bean.setCredentials_start(credentialsBeans.get(i).getCredentials_start());
            }

            // A TreeMap keeps the field keys sorted in the JSON.
            Map<String, String> fields = new TreeMap<>();
            if (credentialsBeans.get(i).getFields() != null && credentialsBeans.get(i).getFields().size() > 0) {
                for (int j = 0; j < credentialsBeans.get(i).getFields().size(); j++) {
                    // As soon as any field has a non-empty value, every field of the row,
                    // including empty ones, is put under its key. If all values are empty, the map
                    // stays empty.
                    if (credentialsBeans.get(i).getFields().get(j).getValue() != null && !TextUtils.isEmpty(credentialsBeans.get(i).getFields().get(j).getValue())) {
                        if (credentialsBeans.get(i).getFields() != null && credentialsBeans.get(i).getFields().size() > 0) {
                            for (int k = 0; k < credentialsBeans.get(i).getFields().size(); k++) {
                                fields.put(credentialsBeans.get(i).getFields().get(k).getKey(), credentialsBeans.get(i).getFields().get(k).getValue());
                            }
                        }
                    }
                }
            }

            bean.setCredentials_extends(fields);

            // Keyed by type in a TreeMap, so a later row with the same type replaces an earlier
            // one.
            map.put(credentialsBeans.get(i).getCredentials_type(), bean);
        }
        infoJsonBean.setCredentials(map);

        submit(new Gson().toJson(infoJsonBean));
    }

    private void submit(String json) {
        onDialogStart();
        // Profile fields are sent again exactly as saved, together with the bank code and address
        // from loadData and the credential JSON.
        personModel.seller_rejoin(buyerInfoBean.getData().getArea_id() + "",
                buyerInfoBean.getData().getAddress(),
                buyerInfoBean.getData().getContacts_name(),
                buyerInfoBean.getData().getContacts_phone(),
                buyerInfoBean.getData().getCompany_name(),
                buyerInfoBean.getData().getCompany_type(),
                buyerInfoBean.getData().getRegister_type(),
                buyerInfoBean.getData().getBusiness_licence_number(),
                buyerInfoBean.getData().getBusiness_licence_pic(),
                buyerInfoBean.getData().getId_card_name(),
                buyerInfoBean.getData().getId_card_number(),
                buyerInfoBean.getData().getId_card_pic_front(),
                buyerInfoBean.getData().getId_card_pic_back(),
                buyerInfoBean.getData().getBank_name(),
                buyerInfoBean.getData().getBank_card_number(),
                buyerInfoBean.getData().getBank_card_name(),
                buyerInfoBean.getData().getBank_card_branch(),
                bank_code,
                bank_address, json, new IHttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        onDialogEnd();
                        MsgBean msgBean = new Gson().fromJson(result, MsgBean.class);
                        if (msgBean != null) {
                            // Only a true status triggers the profile broadcast, the confirmation
                            // toast and closing the screen. A false status only closes the loading
                            // dialog.
                            if (msgBean.isStatus()) {
                                BroadcastUtil.sendProfile(activity);
                                showToast(activity, "提交成功！");
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        onDialogEnd();
                    }

                    @Override
                    public void onFailure(Throwable ex) {
                        onDialogEnd();
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // The add area and the image both start a picture pick. The adapter learns which row
            // takes the image and that no time edit is active, and the row is stored for
            // onActivityResult.
            case R.id.cl_add:
            case R.id.iv_img:
                identityInfoAdapter.setPosition(position);
                identityInfoAdapter.setSet_img(position);
                identityInfoAdapter.setSet_time(-1);
                SellerReviewActivity.this.position = position;
                // The album result comes back through onActivityResult, which handles request code
                // 1.
                Album.startAlbum(activity, 1, 1, ContextCompat.getColor(activity, R.color.main_color), ContextCompat.getColor(activity, R.color.main_color));
                break;
            case R.id.iv_delete:
                identityInfoAdapter.setPosition(position);
                identityInfoAdapter.setSet_img(-1);
                identityInfoAdapter.setSet_time(-1);
                // Clears only the display image and the name. The uploaded server path stays, but
                // submit still asks for a picture because it checks the display image.
                identityInfoAdapter.getItem(position).getUrl().setCredentials_image("");
                identityInfoAdapter.getItem(position).setCredentials_name("");

                identityInfoAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_delete_item:
                // Removes the row. init_view then registers the add button again, so the removed
                // type can be offered once more.
                identityInfoAdapter.remove(position);
                identityInfoAdapter.notifyItemChanged(position);

                init_view();
                break;
            case R.id.tv_display:
                // getIdentifier returns 0 when no drawable is named after the type, so the sample
                // dialog opens only for types that have one.
                if (getDrawableRes(identityInfoAdapter.getItem(position).getCredentials_type()) > 0) {
                    new DisplayImgDialog(activity, getDrawableRes(identityInfoAdapter.getItem(position).getCredentials_type())).show();
                }
                break;
            case R.id.tv_time:
                // Marks the row for a time edit and stores it for the date callback.
                identityInfoAdapter.setPosition(position);
                identityInfoAdapter.setSet_img(-1);
                identityInfoAdapter.setSet_time(position);
                SellerReviewActivity.this.position = position;
                select();
                break;
        }
    }

    private int getDrawableRes(String icon) {
        String pkgName = getPackageName();
        return getResources().getIdentifier(icon, "drawable", pkgName);
    }

    private void select() {
        // The picker opens on today, is limited to the calendar1 to calendar2 range, and shows
        // only the year, month and day columns.
        Calendar calendar = Calendar.getInstance();

        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.set(0, 1, 1);
        calendar2.set(4000, 12, 31);
        pvTime = new TimePickerBuilder(SellerReviewActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stores the end date as whole seconds in a string. For example, getTime() of
                // 86,400,999 ms gives "86400"; onViewClicked converts it later.
                identityInfoAdapter.getItem(position).setCredentials_end(date.getTime() / 1000 + "");
                identityInfoAdapter.notifyDataSetChanged();
            }
        })
                .setDate(calendar)
                .setRangDate(calendar1, calendar2)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only album results with request code 1 and RESULT_OK are handled, so a cancelled pick
        // changes nothing.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                List<String> path = Album.parseResult(data);
                // The local path is shown right away only when the display image is non-null, as
                // it is (empty) after a delete or a failed upload. Rows created with null show the
                // picture once the upload succeeds.
                if (identityInfoAdapter.getItem(position).getUrl() != null) {
                    if (identityInfoAdapter.getItem(position).getUrl().getCredentials_image() != null) {
                        identityInfoAdapter.getItem(position).getUrl().setCredentials_image(path.get(0));
                    }
                }
                identityInfoAdapter.notifyItemChanged(position);

                // The upload starts for the first picked path while position still points at the
                // row.
                pic_upload(path.get(0));
            }
        }
    }

    private void pic_upload(String img_path) {
        // Captured so the callbacks write to the row this upload was for, even if position changes
        // before the response arrives.
        final int row = position;
        personModel.buyer_join_upload(img_path, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                ImgPathBean imgPathBean = new Gson().fromJson(result, ImgPathBean.class);
                if (imgPathBean != null) {
                    // After upload, UrlBean keeps the local path for display, and
                    // credentials_image keeps the server path that onViewClicked submits. The row
                    // written is the one in the position field when the upload starts.
                    identityInfoAdapter.getItem(row).getUrl().setCredentials_image(img_path);
                    identityInfoAdapter.getItem(row).setCredentials_image(imgPathBean.getData().getPath());
                    identityInfoAdapter.notifyItemChanged(row);
                }
            }

            // On upload errors the row's displayed image is cleared so a new picture is required,
            // and a message is shown.
            @Override
            public void onError(String error) {
            }

            @Override
            public void onFailure(Throwable ex) {
                // A thrown failure resets the captured row through onUploadFailed.
                onUploadFailed(row);
            }
        });
    }

    private void onUploadFailed(int row) {
        // Sets the image to empty rather than null, so the next album result for this row shows
        // its local path at once, and submit asks for a new picture. The earlier server path is
        // kept.
        identityInfoAdapter.getItem(row).getUrl().setCredentials_image("");
        identityInfoAdapter.notifyItemChanged(row);
        showToast(activity, getString(R.string.please_upload_document_pic));
    }
}
