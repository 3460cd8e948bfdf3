/*
 * Shows and edits a buyer's certification form. On start it fetches the saved buyer record from
 * the server, fills in the text fields, images, review status and support contact, and builds
 * picker data from the cached role list and the cached three-level area tree. Tapping an image
 * slot opens the album with request code 1, 2 or 3; the chosen file is previewed and uploaded, and
 * the server path that comes back is stored in one of three string fields. Tapping next checks the
 * fields against the rules for the role type, submits everything in one call and, on success,
 * opens IdentityInfoActivity. A broadcast receiver registered in loadData closes the screen, and
 * onDestroy unregisters it.
 */
package com.ixdano.jyfz.activity.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.AeraJsonBean;
import com.ixdano.jyfz.bean.BuyerInfoBean;
import com.ixdano.jyfz.bean.BuyerRolesBean;
import com.ixdano.jyfz.bean.ChildrenBean;
import com.ixdano.jyfz.bean.ChildrenBeanX;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.bean.ProvinceBean;
import com.ixdano.jyfz.bean.UploadPicBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.MyUtil;
import com.yanzhenjie.album.Album;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Form state lives in plain fields shared by the load callback, the click handler, the pickers and
 * the upload callbacks, all of which run on the main thread.
 */
public class CertificationActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_front)
    TextView tvFront;
    @BindView(R.id.tv_server)
    TextView tvServer;
    @BindView(R.id.ll_server)
    LinearLayout llServer;
    @BindView(R.id.iv_admin_msg)
    ImageView ivAdminMsg;
    @BindView(R.id.tv_admin_msg)
    TextView tvAdminMsg;
    @BindView(R.id.ll_admin_msg)
    LinearLayout llAdminMsg;
    /**
     * Role list taken from the app-wide cache in loadData; the role picker index and the role-id
     * lookups in load_info and submit all read from it.
     */
    private List<BuyerRolesBean.DataBean> buyer_roles;
    @BindView(R.id.tv_business_licence_iv)
    TextView tvBusinessLicenceIv;
    @BindView(R.id.tv_ic_card_run_sn_iv)
    TextView tvIcCardSnIv;
    @BindView(R.id.tv_ic_card_run_name_iv)
    TextView tvIcCardNameIv;
    @BindView(R.id.tv_company_name_iv)
    TextView tvCompanyNameIv;
    /**
     * The three picture fields hold server paths, either seeded from the loaded record or returned
     * by join_upload; an empty value means nothing is stored, which the next-button checks reject
     * when that picture is required.
     */
    private String ic_card_front = "";
    private String id_card_pic_back = "";
    private String business_licence_pic = "";
    /**
     * Id of a third-level area, from the loaded record or from the area picker; only this id is
     * sent, not the province or city.
     */
    private String area_id = "";
    private String buyer_role_id = "";
    private String parent_id = "";
    /**
     * "0", "1" or "2", set in onViewClicked just before the album opens, and read by up_load_pic
     * to decide which picture field receives the returned path.
     */
    private String pic_type = "";
    /**
     * One entry per role, added in the same order as buyer_roles, so the picker's options1 indexes
     * buyer_roles directly.
     */
    private List<ProvinceBean> provinceBeans = new ArrayList<>();
    @BindView(R.id.et_ic_card_sn)
    EditText etIcCardSn;
    @BindView(R.id.iv_ic_card_1)
    ImageView ivIcCard1;
    @BindView(R.id.iv_ic_card_2)
    ImageView ivIcCard2;
    @BindView(R.id.iv_ic_business_pic)
    ImageView ivIcBusinessPic;
    @BindView(R.id.et_ic_card_name)
    EditText etIcCardName;
    @BindView(R.id.tv_business_pic)
    TextView tvBusinessPic;
    @BindView(R.id.et_business_licence_sn)
    EditText etBusinessLicenceSn;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_contact_name)
    EditText etContactName;
    @BindView(R.id.et_contact_phone)
    EditText etContactPhone;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;
    private PersonModel personModel;
    private BuyerInfoBean buyerInfoBean;
    /**
     * "person" selects the personal rules (ID name, number and both ID sides required); any other
     * value, including the empty default, selects the company rules (company name, licence number
     * and licence picture).
     */
    private String buyer_roles_type = "";
    @BindView(R.id.iv_btn_card_1)
    ImageView ivBtnCard1;
    @BindView(R.id.iv_btn_card_2)
    ImageView ivBtnCard2;
    @BindView(R.id.iv_btn_business_pic)
    ImageView ivBtnBusinessPic;

    @BindView(R.id.tv_company_class)
    TextView tvCompanyClass;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.ll_province)
    LinearLayout llProvince;
    private String company_choose = "0";
    /**
     * Any broadcast delivered to this receiver closes the screen; the intent's contents are
     * ignored.
     */
    BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    @Override
    public String setTopTitle() {
        return getString(R.string.certification);

    }

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        // The model must exist before load_info runs, and before any click or upload, because all
        // of them call it.
        personModel = new PersonModel(activity);
        BroadcastUtil.registerProfile(activity,receiver);
        // Roles come from the app-wide cache rather than a request made here.
        if (AppConfig.buyerRolesBean.getData() != null) {
            buyer_roles = AppConfig.buyerRolesBean.getData();
        }
        // Each role is wrapped as a ProvinceBean with its id, name and type so the role picker can
        // display it.
        for (int i = 0; i < buyer_roles.size(); i++) {
            provinceBeans.add(new ProvinceBean(buyer_roles.get(i).getId(), buyer_roles.get(i).getRole_name(), buyer_roles.get(i).getRole_type(), ""));
        }
        // load_info returns at once and its result arrives later, so init_area has already built
        // the area picker data by the time the response is applied.
        load_info();
        init_area();
    }
    /**
     * Parallel picker data: level one holds the provinces, level two holds one city list per
     * province, and level three holds one district list per city per province. Indexes line up, so
     * [i][j][k] is district k of city j of province i.
     */
    List<ProvinceBean> provinceBeans1 = new ArrayList<>();
    List<List<ProvinceBean>> provinceBeans2 = new ArrayList<>();
    List<List<List<ProvinceBean>>> provinceBeans3 = new ArrayList<>();

    /**
     * Walks the cached area tree once. For example, a first province with two cities, the first of
     * which has three districts, gives provinceBeans2.get(0).size() == 2 and
     * provinceBeans3.get(0).get(0).size() == 3.
     */
    private void init_area() {
        List<AeraJsonBean> aeraJsonBean = AppConfig.aeraJsonBeans;
        for (int i = 0; i < aeraJsonBean.size(); i++) {//初始化第一级
            ProvinceBean provinceBean1 = new ProvinceBean(aeraJsonBean.get(i).getId(), aeraJsonBean.get(i).getName(), aeraJsonBean.get(i).getDeep(), "");
            provinceBeans1.add(provinceBean1);
            List<List<ProvinceBean>> beans2 = new ArrayList<>();
            List<ProvinceBean> provinceBean2 = new ArrayList<>();
            for (int j = 0; j < aeraJsonBean.get(i).getChildren().size(); j++) {//初始化第2级
                // Children are cast to ChildrenBean and grandchildren to ChildrenBeanX; a list
                // holding any other type throws ClassCastException here.
                ChildrenBean child = (ChildrenBean) aeraJsonBean.get(i).getChildren().get(j);
                ProvinceBean provinceBean = new ProvinceBean(child.getId(), child.getName(), child.getDeep(), "");
                provinceBean2.add(provinceBean);
                List<ProvinceBean> beans3 = new ArrayList<>();
                for (int k = 0; k < child.getChildren().size(); k++) {//初始化第3级
                    ChildrenBeanX grandChild = (ChildrenBeanX) child.getChildren().get(k);
                    ProvinceBean provinceBean3 = new ProvinceBean(grandChild.getId(), grandChild.getName(), grandChild.getDeep(), "");
                    beans3.add(provinceBean3);
                }
                // One district list is added per city, even when it is empty, so index j stays the
                // same in provinceBeans2 and provinceBeans3.
                beans2.add(beans3);
            }
            provinceBeans2.add(provinceBean2);
            provinceBeans3.add(beans2);
        }
    }

    /**
     * Shows the loading dialog, and every one of the three callbacks dismisses it.
     */
    private void load_info() {
        onDialogStart();
        personModel.buyer_info(new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                onDialogEnd();
                // an empty credentials_extends array is turned into an object so it parses
                String new_data = data.replaceAll("\"credentials_extends\":" + "\\[\\]", "\"credentials_extends\":{}");
                // Parsing happens after the rewrite above, so the bean only ever sees an object
                // for credentials_extends.
                Gson gson = new Gson();
                buyerInfoBean = gson.fromJson(new_data, BuyerInfoBean.class);
                // Gson returns null for an empty body, and in that case the screen is left
                // unchanged.
                if (buyerInfoBean != null) {
                    tvCompanyClass.setText(buyerInfoBean.getData().getBuyer_role_name());
                    etCompanyName.setText(buyerInfoBean.getData().getCompany_name());
                    etContactName.setText(buyerInfoBean.getData().getContacts_name());
                    etContactPhone.setText(buyerInfoBean.getData().getContacts_phone());
                    tvProvince.setText(buyerInfoBean.getData().getArea_info());
                    etDetailAddress.setText(buyerInfoBean.getData().getAddress());
                    etIcCardName.setText(buyerInfoBean.getData().getId_card_name());
                    etIcCardSn.setText(buyerInfoBean.getData().getId_card_number());
                    etBusinessLicenceSn.setText(buyerInfoBean.getData().getBusiness_licence_number());

                    // Each image is loaded from its URL field only when that field is non-empty,
                    // and the add-picture overlay is hidden only in that case.
                    if (buyerInfoBean.getData().getUrl().getId_card_pic_front() != null && !TextUtils.isEmpty(buyerInfoBean.getData().getUrl().getId_card_pic_front())) {
                        ivBtnCard1.setVisibility(View.GONE);
                        Glide.with(activity).load(buyerInfoBean.getData().getUrl().getId_card_pic_front()).into(ivIcCard1);
                    }
                    if (buyerInfoBean.getData().getUrl().getId_card_pic_back() != null && !TextUtils.isEmpty(buyerInfoBean.getData().getUrl().getId_card_pic_back())) {
                        ivBtnCard2.setVisibility(View.GONE);
                        Glide.with(activity).load(buyerInfoBean.getData().getUrl().getId_card_pic_back()).into(ivIcCard2);
                    }
                    if (buyerInfoBean.getData().getUrl().getBusiness_licence_pic() != null && !TextUtils.isEmpty(buyerInfoBean.getData().getUrl().getBusiness_licence_pic())) {
                        ivBtnBusinessPic.setVisibility(View.GONE);
                        Glide.with(activity).load(buyerInfoBean.getData().getUrl().getBusiness_licence_pic()).into(ivIcBusinessPic);
                    }
                    // The support line shows the name, followed by a space and the phone when a
                    // phone is present.
                    if (buyerInfoBean.getData().getKefu() != null) {
                        if (buyerInfoBean.getData().getKefu().getPhone() != null) {
                            tvServer.setText(buyerInfoBean.getData().getKefu().getName() + " " + buyerInfoBean.getData().getKefu().getPhone());
                        } else {
                            tvServer.setText(buyerInfoBean.getData().getKefu().getName());
                        }
                    }

                    // Status 0, 10, 20 and 30 map to pending submission, pending review, approved
                    // and rejected. Any other value keeps the layout's default text, and only 30
                    // reveals the admin message row.
                    llStatus.setVisibility(View.VISIBLE);
                    if (buyerInfoBean.getData().getStatus() == 0) {
                        tvStatus.setText("待提交");
                    } else if (buyerInfoBean.getData().getStatus() == 10) {
                        tvStatus.setText("待审核");
                    } else if (buyerInfoBean.getData().getStatus() == 20) {
                        tvStatus.setText("审核成功");
                    } else if (buyerInfoBean.getData().getStatus() == 30) {
                        tvStatus.setText("审核失败");
                        llAdminMsg.setVisibility(View.VISIBLE);
                        ivAdminMsg.setVisibility(View.VISIBLE);
                        tvAdminMsg.setText(buyerInfoBean.getData().getAdmin_msg());
                    }
                    // The ids and picture paths are seeded from the record so that resubmitting
                    // without re-picking or re-uploading sends the stored values. String
                    // concatenation turns a numeric id such as 5 into "5".
                    buyer_role_id = buyerInfoBean.getData().getBuyer_role_id() + "";
                    area_id = buyerInfoBean.getData().getArea_id() + "";
                    business_licence_pic = buyerInfoBean.getData().getBusiness_licence_pic();
                    ic_card_front = buyerInfoBean.getData().getId_card_pic_front();
                    id_card_pic_back = buyerInfoBean.getData().getId_card_pic_back();
                    // Finds the role whose id matches the record, keeps its type, and applies the
                    // same markers as the role picker handler, so the required fields shown match
                    // the checks in onViewClicked.
                    for (int i = 0; i < buyer_roles.size(); i++) {
                        if (buyer_roles.get(i).getId() == buyerInfoBean.getData().getBuyer_role_id()) {
                            buyer_roles_type = buyer_roles.get(i).getRole_type();
                            // For a person, the ID name and number markers turn red and the
                            // company and licence markers grey; the ID sides are labelled required
                            // and the licence optional.
                            if (buyer_roles_type.equals("person")) {
                                tvCompanyNameIv.setTextColor(ContextCompat.getColor(activity, R.color.gray_bg));
                                tvBusinessLicenceIv.setTextColor(ContextCompat.getColor(activity, R.color.gray_bg));
                                tvIcCardNameIv.setTextColor(ContextCompat.getColor(activity, R.color.price_red));
                                tvIcCardSnIv.setTextColor(ContextCompat.getColor(activity, R.color.price_red));
                                tvFront.setText("正面（必传）");
                                tvBack.setText("反面（必传）");
                                tvBusinessPic.setText("营业执照（非必传）");
                            } else {
                                tvCompanyNameIv.setTextColor(ContextCompat.getColor(activity, R.color.price_red));
                                tvBusinessLicenceIv.setTextColor(ContextCompat.getColor(activity, R.color.price_red));
                                tvIcCardNameIv.setTextColor(ContextCompat.getColor(activity, R.color.gray_bg));
                                tvIcCardSnIv.setTextColor(ContextCompat.getColor(activity, R.color.gray_bg));
                                tvFront.setText("正面（非必传）");
                                tvBack.setText("反面（非必传）");
                                tvBusinessPic.setText("营业执照（必传）");
                            }

                        }
                    }


                }
            }

            // On error the dialog is dismissed and the fields stay as the layout left them.
            @Override
            public void onError(String data) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable t) {
                onDialogEnd();
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_not_certification;
    }

    @OnClick({R.id.ll_province, R.id.tv_company_class, R.id.iv_ic_card_1, R.id.iv_ic_card_2, R.id.iv_ic_business_pic, R.id.tv_next, R.id.tv_server})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // pic_type is set before the album opens, and the request codes 1, 2 and 3 match the
            // branches in onActivityResult.
            case R.id.iv_ic_card_1:
                pic_type = "0";
                Album.startAlbum(activity, 1, 1, ContextCompat.getColor(activity, R.color.main_color), ContextCompat.getColor(activity, R.color.main_color));
                break;
            case R.id.iv_ic_card_2:
                pic_type = "1";
                Album.startAlbum(activity, 2, 1, ContextCompat.getColor(activity, R.color.main_color), ContextCompat.getColor(activity, R.color.main_color));
                break;
            case R.id.iv_ic_business_pic:
                pic_type = "2";
                Album.startAlbum(activity, 3, 1, ContextCompat.getColor(activity, R.color.main_color), ContextCompat.getColor(activity, R.color.main_color));
                break;
            case R.id.tv_next:
                // Checks run in order and the first failure shows a toast and returns, so each tap
                // reports one missing item and never submits.
                if (TextUtils.isEmpty(buyer_role_id)) {
                    showToast(activity, getString(R.string.please_select_company_class));
                    return;
                }
                // Company name is required only for roles whose type is not "person".
                if (!buyer_roles_type.equals("person")){
                    if (TextUtils.isEmpty(etCompanyName.getText().toString())) {
                        showToast(activity, getString(R.string.please_input_company_name));
                        return;
                    }
                }
                if (TextUtils.isEmpty(etContactName.getText().toString())) {
                    showToast(activity, getString(R.string.please_input_contact_name));
                    return;
                }
                if (TextUtils.isEmpty(etContactPhone.getText().toString())) {
                    showToast(activity, getString(R.string.please_input_contact_phone));
                    return;
                }
                if (TextUtils.isEmpty(area_id)) {
                    showToast(activity, getString(R.string.please_select_area));
                    return;
                }
                if (TextUtils.isEmpty(etDetailAddress.getText().toString())) {
                    showToast(activity, getString(R.string.please_fill_detail_address));
                    return;
                }


                // The picture checks test the stored server paths, not the previews. An image that
                // was picked but whose upload has not returned, or failed, still fails here.
                if (buyer_roles_type.equals("person")) {
                    if (TextUtils.isEmpty(etIcCardName.getText().toString())) {
                        showToast(activity, getString(R.string.please_input_ic_card_name));
                        return;
                    }
                    if (TextUtils.isEmpty(etIcCardSn.getText().toString())) {
                        showToast(activity, getString(R.string.please_input_ic_card_sn));
                        return;
                    }
                    if (TextUtils.isEmpty(ic_card_front)) {
                        showToast(activity, getString(R.string.please_upload_ic_card_front));
                        return;
                    }
                    if (TextUtils.isEmpty(id_card_pic_back)) {
                        showToast(activity, getString(R.string.please_upload_ic_card_img));
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(etBusinessLicenceSn.getText().toString())) {
                        showToast(activity, getString(R.string.please_input_certification_doing_sn));
                        return;
                    }
                    if (TextUtils.isEmpty(business_licence_pic)) {
                        showToast(activity, getString(R.string.please_upload_doing_img));
                        return;
                    }
                }

                submit();
                break;
            case R.id.tv_server:
                // The call starts only when a record is loaded and its support entry has a phone.
                if (buyerInfoBean != null && buyerInfoBean.getData().getKefu() != null && buyerInfoBean.getData().getKefu().getPhone() != null) {
                    MyUtil.callphone(activity, buyerInfoBean.getData().getKefu().getPhone());
                }
                break;
            case R.id.tv_company_class:
                // Single-column role picker. Choosing a role updates the type, the id and
                // dataBean, and repaints the required markers without clearing values already
                // entered.
                OptionsPickerView pvOptions3 = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvCompanyClass.setText(buyer_roles.get(options1).getRole_name());
                        buyer_roles_type = buyer_roles.get(options1).getRole_type();
                        buyer_role_id = buyer_roles.get(options1).getId() + "";
                        company_choose = "1";
                        // Keeping the picked role here lets submit skip its fallback lookup.
                        dataBean = buyer_roles.get(options1);
                        if (buyer_roles_type.equals("person")) {
                            tvCompanyNameIv.setTextColor(ContextCompat.getColor(activity, R.color.gray_bg));
                            tvBusinessLicenceIv.setTextColor(ContextCompat.getColor(activity, R.color.gray_bg));
                            tvIcCardNameIv.setTextColor(ContextCompat.getColor(activity, R.color.price_red));
                            tvIcCardSnIv.setTextColor(ContextCompat.getColor(activity, R.color.price_red));
                            tvFront.setText("正面（必传）");
                            tvBack.setText("反面（必传）");
                            tvBusinessPic.setText("营业执照（非必传）");
                        } else {
                            tvCompanyNameIv.setTextColor(ContextCompat.getColor(activity, R.color.price_red));
                            tvBusinessLicenceIv.setTextColor(ContextCompat.getColor(activity, R.color.price_red));
                            tvIcCardNameIv.setTextColor(ContextCompat.getColor(activity, R.color.gray_bg));
                            tvIcCardSnIv.setTextColor(ContextCompat.getColor(activity, R.color.gray_bg));
                            tvFront.setText("正面（非必传）");
                            tvBack.setText("反面（非必传）");
                            tvBusinessPic.setText("营业执照（必传）");
                        }
                    }
                }).isCenterLabel(false)
                        .build();

                pvOptions3.setPicker(provinceBeans);
                pvOptions3.show();
                break;
            case R.id.ll_province:
                OptionsPickerView pvOptions1 = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The label joins the three names with spaces. For example, options (2, 0,
                        // 1) take province 2, its city 0 and that city's district 1, and area_id
                        // becomes that district's id.
                        tvProvince.setText(provinceBeans1.get(options1).getName() + " " + provinceBeans2.get(options1).get(options2).getName() + " " + provinceBeans3.get(options1).get(options2).get(options3).getName());
                        area_id=provinceBeans3.get(options1).get(options2).get(options3).getId()+"";
                    }
                })
                        .build();
                pvOptions1.setPicker(provinceBeans1, provinceBeans2, provinceBeans3);
                pvOptions1.show();
                break;
        }
    }

    /**
     * Sends every field, including those the current role type does not require, with the dialog
     * shown until any callback arrives.
     */
    private void submit() {
        onDialogStart();
        personModel.join_step1(buyer_role_id, area_id, etDetailAddress.getText().toString(), etContactName.getText().toString(), etContactPhone.getText().toString(), etCompanyName.getText().toString(), etBusinessLicenceSn.getText().toString(), business_licence_pic,
                etIcCardName.getText().toString(), etIcCardSn.getText().toString(), ic_card_front, id_card_pic_back, new IHttpCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        onDialogEnd();
                        Gson gson = new Gson();
                        // Any body that parses to a non-null MsgBean counts as success and leads
                        // to the next screen.
                        MsgBean msgBean = gson.fromJson(data, MsgBean.class);
                        if (msgBean != null) {
                            Intent intent = new Intent(activity, IdentityInfoActivity.class);
                            Bundle bundle = new Bundle();
                            // The full record is passed as "bean1" only when it has a non-empty
                            // credentials list.
                            if (buyerInfoBean.getData().getCredentials() != null && buyerInfoBean.getData().getCredentials().size() > 0) {
                                bundle.putSerializable("bean1", buyerInfoBean);
                            }
                            // If no role was picked on this screen, the role matching the loaded
                            // record is used; if none matches, "bean" is put as null.
                            if (dataBean == null) {
                                for (int i = 0; i < buyer_roles.size(); i++) {
                                    if (buyer_roles.get(i).getId() == buyerInfoBean.getData().getBuyer_role_id()) {
                                        dataBean = buyer_roles.get(i);
                                    }
                                }
                            }
                            bundle.putSerializable("bean", dataBean);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    }

                    @Override
                    public void onError(String data) {
                        onDialogEnd();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        onDialogEnd();
                    }
                });
    }

    /**
     * Role handed to IdentityInfoActivity; it is set by the role picker or looked up in submit.
     */
    private BuyerRolesBean.DataBean dataBean;

    /**
     * Each branch handles one image slot: it takes the first returned path, decodes it for a local
     * preview, hides the overlay and starts the upload. A cancelled pick leaves the slot
     * untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                List<String> pathList = Album.parseResult(data);
                // decodeFile returns null for a file it cannot decode, which leaves the preview
                // empty.
                Bitmap bitmap = BitmapFactory.decodeFile(pathList.get(0));
                ivIcCard1.setImageBitmap(bitmap);
                ivBtnCard1.setVisibility(View.GONE);
                // The upload target follows pic_type, which was set when this slot was tapped.
                up_load_pic(pathList.get(0));
            }
        }
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                List<String> pathList = Album.parseResult(data);
                Bitmap bitmap = BitmapFactory.decodeFile(pathList.get(0));
                ivIcCard2.setImageBitmap(bitmap);
                ivBtnCard2.setVisibility(View.GONE);
                up_load_pic(pathList.get(0));
            }
        }
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                List<String> pathList = Album.parseResult(data);
                Bitmap bitmap = BitmapFactory.decodeFile(pathList.get(0));
                ivIcBusinessPic.setImageBitmap(bitmap);
                ivBtnBusinessPic.setVisibility(View.GONE);
                up_load_pic(pathList.get(0));
            }
        }
    }

    private void up_load_pic(String path) {
        // pic_type is copied into a final local so that a later tap on another slot cannot change
        // where this upload's path is stored.
        final String type = pic_type;
        personModel.join_upload(path, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                UploadPicBean uploadPicBean = gson.fromJson(data, UploadPicBean.class);
                // Uploads show no dialog, so the form stays usable while they run, and a new
                // upload for the same slot overwrites the path from the last.
                if (uploadPicBean != null) {
                    // The target field is chosen by pic_type as it stood when the upload started.
                    // Any value other than "0" or "1" goes to the business licence.
                    if (type.equals("0")) {
                        ic_card_front = uploadPicBean.getData().getPath();
                    } else if (type.equals("1")) {
                        id_card_pic_back = uploadPicBean.getData().getPath();
                    } else {
                        business_licence_pic = uploadPicBean.getData().getPath();
                    }
                }
            }

            // A server error on upload is silent and leaves the previous path in place.
            @Override
            public void onError(String data) {

            }

            @Override
            public void onFailure(Throwable t) {
                // Only a transport failure shows a message; the preview stays even though no path
                // was stored.
                showToast(activity, "图片上传失败");
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made through BroadcastUtil in loadData, so the receiver does
        // not outlive the screen.
        unregisterReceiver(receiver);
    }
}
