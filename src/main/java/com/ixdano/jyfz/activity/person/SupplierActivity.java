/*
 * Runs the supplier verification form for a seller account. loadData builds the lists behind the
 * pickers, then load_info fetches the current seller record and fills the form, and init_area
 * flattens the area tree into three aligned lists for province, city and district. Pickers and
 * photo uploads overwrite the shared string fields such as area_id, seller_role_id and the picture
 * paths. The tv_next handler checks those fields and the text boxes in a fixed order before submit
 * sends everything and opens SupplierIdentityInfoActivity. A receiver registered in loadData
 * closes the screen on broadcast, and onDestroy unregisters it.
 */
package com.ixdano.jyfz.activity.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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

public class SupplierActivity extends BaseActivity {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_next)
    TextView tvNext;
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
    @BindView(R.id.et_ic_card_name)
    EditText etIcCardName;
    @BindView(R.id.et_ic_card_sn)
    EditText etIcCardSn;
    @BindView(R.id.tv_front)
    TextView tvFront;
    @BindView(R.id.iv_ic_card_1)
    ImageView ivIcCard1;
    @BindView(R.id.iv_ic_card_2)
    ImageView ivIcCard2;
    @BindView(R.id.et_business_licence_sn)
    EditText etBusinessLicenceSn;
    @BindView(R.id.iv_ic_business_pic)
    ImageView ivIcBusinessPic;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_admin_msg)
    LinearLayout llAdminMsg;
    @BindView(R.id.iv_admin_msg)
    ImageView ivAdminMsg;
    @BindView(R.id.tv_admin_msg)
    TextView tvAdminMsg;


    @BindView(R.id.iv_btn_card1)
    ImageView ivBtnCard1;
    @BindView(R.id.iv_btn_card2)
    ImageView ivBtnCard2;
    @BindView(R.id.iv_btn_business_pic)
    ImageView ivBtnBusinessPic;
    @BindView(R.id.tv_types_class)
    TextView tvTypesClass;
    @BindView(R.id.tv_company_name_iv)
    TextView tvCompanyNameIv;
    @BindView(R.id.tv_company_class)
    TextView tvCompanyClass;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.ll_province)
    LinearLayout llProvince;
    @BindView(R.id.tv_ic_card_sn_iv)
    TextView tvIcCardSnIv;
    @BindView(R.id.et_bank_username)
    EditText etBankUsername;
    @BindView(R.id.et_bank_num)
    EditText etBankNum;
    @BindView(R.id.tv_ic_card_name_iv)
    TextView tvIcCardNameIv;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.tv_position_class)
    TextView tvPositionClass;


    @BindView(R.id.tv_business_licence_iv)
    TextView tvBusinessLicenceIv;
    @BindView(R.id.tv_business_pic)
    TextView tvBusinessPic;
    @BindView(R.id.et_bank_branch)
    EditText etBankBranch;
    @BindView(R.id.tv_province1)
    TextView tvProvince1;
    @BindView(R.id.ll_province1)
    LinearLayout llProvince1;
    @BindView(R.id.et_bank_branch_sn)
    EditText etBankBranchSn;

    @BindView(R.id.et_seller_login_name)
    EditText etSellerLoginName;
    @BindView(R.id.tv_server)
    TextView tvServer;
    @BindView(R.id.ll_server)
    LinearLayout llServer;

    /**
     * Created in loadData. Every server call here (load_info, submit and up_load_pic) goes through
     * it, so loadData must run before any of them.
     */
    private PersonModel personModel;
    /**
     * Server-side picture paths, starting empty. load_info fills them from the seller record and
     * up_load_pic replaces one when an upload succeeds. tv_next refuses to submit while any of the
     * three is empty.
     */
    private String ic_card_front = "";
    private String id_card_pic_back = "";
    private String business_licence_pic = "";
    /**
     * District id as a string. It is set by the ll_province picker or by load_info, and an empty
     * value blocks submission.
     */
    private String area_id = "";
    private String seller_role_id = "";
    private String parent_id = "";
    /**
     * Set only by the ll_province1 picker. load_info does not restore it and tv_next does not
     * check it, so it is sent as an empty string unless the bank area is picked again.
     */
    private String bank_address_id = "";
    /**
     * These hold the picker descriptions ("factory"/"company", "legal"/"proxy"), not the labels
     * shown on screen. load_info sets them from the raw server values.
     */
    private String company_type = "";
    private String register_type = "";
    /**
     * Set to "0", "1" or "2" when a picture slot is tapped, before the album opens. up_load_pic
     * copies it when the upload starts.
     */
    private String pic_type = "";
    /**
     * Role picker entries, one per buyer_roles item in the same order. The role picker callback
     * can therefore use its selected index directly on buyer_roles.
     */
    private List<ProvinceBean> provinceBeans = new ArrayList<>();
    private List<ProvinceBean> companyTypes = new ArrayList<>();
    private List<ProvinceBean> registerTypes = new ArrayList<>();
    private List<BuyerRolesBean.DataBean> buyer_roles;
    /**
     * Role picked in this session. If it is still null when a submit succeeds, the submit callback
     * looks it up by the loaded store role id.
     */
    private BuyerRolesBean.DataBean dataBean;
    /**
     * Last parsed seller record. The tv_server click and submit's success callback both read it,
     * so they depend on load_info having succeeded.
     */
    private BuyerInfoBean buyerInfoBean;
    private String seller_roles_type = "";


    @Override
    public void init() {
        loadAgain();
        loadData();
    }


    @Override
    public void loadData() {
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        personModel = new PersonModel(activity);

        BroadcastUtil.registerProfile(activity, receiver);

        // Each role becomes a picker entry with its id, its name and its role type in the
        // description slot, which keeps the index alignment with buyer_roles.
        if (AppConfig.sellerRolesBean.getData() != null) {
            buyer_roles = AppConfig.sellerRolesBean.getData();
        }
        for (int i = 0; i < buyer_roles.size(); i++) {
            provinceBeans.add(new ProvinceBean(buyer_roles.get(i).getId(), buyer_roles.get(i).getRole_name(), buyer_roles.get(i).getRole_type()
                    , ""));
        }

        // Fixed choices with id 0. Pickers show the name, and callbacks store the description,
        // which is the value sent on submit.
        companyTypes.add(new ProvinceBean(0L, "工厂","factory",""));
        companyTypes.add(new ProvinceBean(0L, "公司","company",""));


        registerTypes.add(new ProvinceBean(0L, "法人","legal",""));
        registerTypes.add(new ProvinceBean(0L, "代理人","proxy",""));

        getIntent().getStringExtra("data").equals("1");

        // load_info only starts a request, whose callback fills the form later. init_area builds
        // the area lists synchronously during this call.
        load_info();
        init_area();
    }


    /**
     * Parallel lists for the three-level area picker. provinceBeans2[i] holds the cities of
     * province i, and provinceBeans3[i][ii] holds the districts of city ii in province i. The
     * picker callbacks depend on these indices lining up.
     */
    List<ProvinceBean> provinceBeans1 = new ArrayList<>();
    List<List<ProvinceBean>> provinceBeans2 = new ArrayList<>();
    List<List<List<ProvinceBean>>> provinceBeans3 = new ArrayList<>();

    /**
     * Walks AppConfig.aeraJsonBeans three levels deep and appends to the field lists without
     * clearing them, so each call adds another full copy. For example, one province with two
     * cities having 3 and 0 districts gives provinceBeans1 of size 1, provinceBeans2 = [[c1, c2]]
     * and provinceBeans3 = [[[d1, d2, d3], []]].
     */
    private void init_area() {
        List<AeraJsonBean> aeraJsonBeans = AppConfig.aeraJsonBeans;
        for (int i = 0; i < aeraJsonBeans.size(); i++) {
            provinceBeans1.add(new ProvinceBean(aeraJsonBeans.get(i).getId(), aeraJsonBeans.get(i).getName(), aeraJsonBeans.get(i).getDeep()
                    , ""));
            List<List<ProvinceBean>> second = new ArrayList<>();
            // This local list shadows the role-picker field of the same name and collects the
            // cities of province i.
            List<ProvinceBean> provinceBeans = new ArrayList<>();
            for (int ii = 0; ii < aeraJsonBeans.get(i).getChildren().size(); ii++) {
                provinceBeans.add(new ProvinceBean(aeraJsonBeans.get(i).getChildren().get(ii).getId(),
                        aeraJsonBeans.get(i).getChildren().get(ii).getName(), aeraJsonBeans.get(i).getChildren().get(ii).getDeep()
                        , ""));
                // Districts of one city. A city without children still adds an empty list, which
                // keeps provinceBeans3 aligned with the city list.
                List<ProvinceBean> provinceBeans4 = new ArrayList<>();
                for (int j = 0; j < aeraJsonBeans.get(i).getChildren().get(ii).getChildren().size(); j++) {
                    provinceBeans4.add(new ProvinceBean(aeraJsonBeans.get(i).getChildren().get(ii).getChildren().get(j).getId(),
                            aeraJsonBeans.get(i).getChildren().get(ii).getChildren().get(j).getName(), aeraJsonBeans.get(i).getChildren().get(ii).getChildren().get(j).getDeep()
                            , ""));
                }
                second.add(provinceBeans4);
            }
            provinceBeans2.add(provinceBeans);
            provinceBeans3.add(second);
        }
    }


    /**
     * Shows the loading dialog, fetches the seller record and copies it into the form and the
     * shared fields. All three callbacks close the dialog.
     */
    private void load_info() {
        onDialogStart();
        personModel.seller_info(new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                onDialogEnd();
                // an empty "credentials_extends" array is turned into an empty object before parsing
                String str = s.replaceAll("\"credentials_extends\":\\[\\]", "\"credentials_extends\":{}");
                buyerInfoBean = new Gson().fromJson(str, BuyerInfoBean.class);

                // The form is filled only when both the parsed body and its data object are
                // present. Otherwise every field stays as loadData left it.
                if (buyerInfoBean != null) {
                    if (buyerInfoBean.getData() != null) {
                        etCompanyName.setText(buyerInfoBean.getData().getCompany_name());
                        etContactName.setText(buyerInfoBean.getData().getContacts_name());
                        etContactPhone.setText(buyerInfoBean.getData().getContacts_phone());
                        tvProvince.setText(buyerInfoBean.getData().getArea_info());
                        etDetailAddress.setText(buyerInfoBean.getData().getAddress());
                        etIcCardName.setText(buyerInfoBean.getData().getId_card_name());
                        etIcCardSn.setText(buyerInfoBean.getData().getId_card_number());
                        etBusinessLicenceSn.setText(buyerInfoBean.getData().getBusiness_licence_number());
                        etBankName.setText(buyerInfoBean.getData().getBank_name());
                        etBankUsername.setText(buyerInfoBean.getData().getBank_card_name());
                        etBankNum.setText(buyerInfoBean.getData().getBank_card_number());
                        etBankBranch.setText(buyerInfoBean.getData().getBank_card_branch());
                        etBankBranchSn.setText(buyerInfoBean.getData().getBank_code());
                        tvCompanyClass.setText(buyerInfoBean.getData().getStore_role_name());
                        etSellerLoginName.setText(buyerInfoBean.getData().getSeller_name());


                        // Pictures are shown from the getUrl() addresses, while the fields set
                        // after the status block hold the separate path values that submit sends.
                        // A non-empty address also hides the add button over its slot.
                        if (buyerInfoBean.getData().getUrl().getId_card_pic_front() != null) {
                            if (!TextUtils.isEmpty(buyerInfoBean.getData().getUrl().getId_card_pic_front())) {
                                ivBtnCard1.setVisibility(View.GONE);
                                Glide.with(activity).load(buyerInfoBean.getData().getUrl().getId_card_pic_front()).into(ivIcCard1);
                            }
                        }

                        // The support line shows "name phone" when a phone is present and only the
                        // name otherwise. The tv_server click uses the same phone.
                        if(buyerInfoBean.getData().getKefu()!=null){
                            if(buyerInfoBean.getData().getKefu().getPhone()!=null){
                                tvServer.setText(buyerInfoBean.getData().getKefu().getName()+" "+buyerInfoBean.getData().getKefu().getPhone());
                            }else{
                                tvServer.setText(buyerInfoBean.getData().getKefu().getName());
                            }

                        }

                        if (buyerInfoBean.getData().getUrl().getId_card_pic_back() != null) {
                            if (!TextUtils.isEmpty(buyerInfoBean.getData().getUrl().getId_card_pic_back())) {
                                ivBtnCard2.setVisibility(View.GONE);
                                Glide.with(activity).load(buyerInfoBean.getData().getUrl().getId_card_pic_back()).into(ivIcCard2);
                            }
                        }

                        if (buyerInfoBean.getData().getUrl().getBusiness_licence_pic() != null) {
                            if (!TextUtils.isEmpty(buyerInfoBean.getData().getUrl().getBusiness_licence_pic())) {
                                ivBtnBusinessPic.setVisibility(View.GONE);
                                Glide.with(activity).load(buyerInfoBean.getData().getUrl().getBusiness_licence_pic()).into(ivIcBusinessPic);
                            }
                        }


                        // Only the display label is chosen here: any value other than "factory"
                        // shows the company label. company_type takes the raw value further down.
                        if (buyerInfoBean.getData().getCompany_type().equals("factory")) {
                            tvTypesClass.setText("工厂");
                        } else {
                            tvTypesClass.setText("公司");
                        }

                        if (buyerInfoBean.getData().getRegister_type().equals("legal")) {
                            tvPositionClass.setText("法人");
                        } else {
                            tvPositionClass.setText("代理人");
                        }

                        // Statuses 0, 10 and 30 keep the submit button visible, while 20 hides it.
                        // Status 30 also shows the admin message row. Any other status leaves the
                        // status text unchanged.
                        llStatus.setVisibility(View.VISIBLE);
                        if (buyerInfoBean.getData().getStatus() == 0) {
                            tvStatus.setText("待提交");
                            tvNext.setVisibility(View.VISIBLE);

                        } else if (buyerInfoBean.getData().getStatus() == 10) {
                            tvStatus.setText("待审核");
                            tvNext.setVisibility(View.VISIBLE);

                        } else if (buyerInfoBean.getData().getStatus() == 20) {
                            tvNext.setVisibility(View.GONE);
                            tvStatus.setText("审核成功");

                        } else if (buyerInfoBean.getData().getStatus() == 30) {
                            tvStatus.setText("审核失败");
                            tvNext.setVisibility(View.VISIBLE);
                            llAdminMsg.setVisibility(View.VISIBLE);
                            ivAdminMsg.setVisibility(View.VISIBLE);
                            tvAdminMsg.setText(buyerInfoBean.getData().getAdmin_msg());
                        }

                        if (buyerInfoBean.getData().getBank_address() != null) {
                            buyerInfoBean.getData().getBank_address().split(" ");
                            tvProvince1.setText(buyerInfoBean.getData().getBank_address());
                        }
                        // Ids are turned into strings by concatenation so that the
                        // TextUtils.isEmpty checks in tv_next treat them the same way as the
                        // picker values.
                        seller_role_id = buyerInfoBean.getData().getStore_role_id() + "";
                        area_id = buyerInfoBean.getData().getArea_id() + "";
                        business_licence_pic = buyerInfoBean.getData().getBusiness_licence_pic();
                        ic_card_front = buyerInfoBean.getData().getId_card_pic_front();
                        id_card_pic_back = buyerInfoBean.getData().getId_card_pic_back();
                        company_type = buyerInfoBean.getData().getCompany_type();
                        register_type = buyerInfoBean.getData().getRegister_type();

                    }
                }

            }

            @Override
            public void onError(String s) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_supplier;
    }

    @Override
    public String setTopTitle() {
        return "供应商认证";
    }



    @Override
    public BaseActivity.OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }


    /**
     * Each picker is built fresh on every tap, and its callback writes both the on-screen label
     * and the shared field that submit reads.
     */
    @OnClick({R.id.tv_next, R.id.ll_province, R.id.ll_province1, R.id.iv_ic_card_1, R.id.iv_ic_card_2, R.id.iv_ic_business_pic, R.id.tv_company_class, R.id.tv_types_class
    ,R.id.tv_position_class,R.id.tv_server})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_server:
                // Dials only when the loaded record has a support contact with a phone; otherwise
                // the tap does nothing.
                if(buyerInfoBean.getData().getKefu()!=null){
                    if(buyerInfoBean.getData().getKefu().getPhone()!=null){
                        MyUtil.callphone(activity,buyerInfoBean.getData().getKefu().getPhone());
                    }
                }

                break;
            case R.id.tv_position_class:
                // Shows registerTypes and stores the description of the picked entry, "legal" or
                // "proxy", in register_type.
                OptionsPickerView pvOptions24 = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvPositionClass.setText(registerTypes.get(options1).getName());
                        register_type = registerTypes.get(options1).getDescription();
                    }
                }).isCenterLabel(false).build();
                pvOptions24.setPicker(registerTypes);
                pvOptions24.show();
                break;
            case R.id.tv_types_class:
                OptionsPickerView pvOptions2 = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvTypesClass.setText(companyTypes.get(options1).getName());
                        company_type = companyTypes.get(options1).getDescription();
                    }
                }).isCenterLabel(false).build();
                pvOptions2.setPicker(companyTypes);
                pvOptions2.show();
                break;
            case R.id.tv_company_class:
                // Shows provinceBeans, but the callback reads buyer_roles at the same index, which
                // relies on the one-to-one order built in loadData. It sets the label, the role
                // id, the role type and dataBean.
                OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvCompanyClass.setText(buyer_roles.get(options1).getRole_name());
                        seller_roles_type = buyer_roles.get(options1).getRole_type();
                        seller_role_id = buyer_roles.get(options1).getId() + "";
                        dataBean = buyer_roles.get(options1);
                    }
                }).isCenterLabel(false).build();
                pvOptions.setPicker(provinceBeans);
                pvOptions.show();
                break;
            case R.id.ll_province:
                // The three indices select a province, a city and a district. For example,
                // selection (0, 1, 2) shows "province city district" built from provinceBeans1[0],
                // provinceBeans2[0][1] and provinceBeans3[0][1][2], and area_id takes that
                // district's id.
                OptionsPickerView pvOptions31 = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvProvince.setText(provinceBeans1.get(options1).getName() + " " + provinceBeans2.get(options1).get(options2).getName()
                                + " " + provinceBeans3.get(options1).get(options2).get(options3).getName()
                        );
                        area_id = provinceBeans3.get(options1).get(options2).get(options3).getId() + "";
                    }
                }).build();
                pvOptions31.setPicker(provinceBeans1, provinceBeans2, provinceBeans3);
                pvOptions31.show();
                break;
            // Uses the same area lists as ll_province but writes to the bank area label and
            // bank_address_id.
            case R.id.ll_province1:
                OptionsPickerView pvOptions32 = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvProvince1.setText(provinceBeans1.get(options1).getName() + " " + provinceBeans2.get(options1).get(options2).getName()
                                + " " + provinceBeans3.get(options1).get(options2).get(options3).getName()
                        );
                        bank_address_id = provinceBeans3.get(options1).get(options2).get(options3).getId() + "";
                    }
                }).build();
                pvOptions32.setPicker(provinceBeans1, provinceBeans2, provinceBeans3);
                pvOptions32.show();
                break;
            // Each slot uses its own request code (2 here, 1 for the front card, 3 for the
            // licence) so that onActivityResult previews into the matching image. pic_type tells
            // up_load_pic which path field to fill.
            case R.id.iv_ic_card_2:
                pic_type = "1";
                Album.startAlbum(activity, 2, 1, ContextCompat.getColor(activity, R.color.main_color), ContextCompat.getColor(activity, R.color.main_color));

                break;
            case R.id.iv_ic_card_1:
                pic_type = "0";
                Album.startAlbum(activity, 1, 1, ContextCompat.getColor(activity, R.color.main_color), ContextCompat.getColor(activity, R.color.main_color));

                break;
            case R.id.iv_ic_business_pic:
                pic_type = "2";
                Album.startAlbum(activity, 3, 1, ContextCompat.getColor(activity, R.color.main_color), ContextCompat.getColor(activity, R.color.main_color));

                break;
            // Checks run in a fixed order. The first empty value shows its toast and returns, and
            // submit runs only after every check passes. The bank branch code and the bank area
            // are not checked.
            case R.id.tv_next:
                if (TextUtils.isEmpty(seller_role_id)) {
                    showToast(activity, getString(R.string.please_select_company_class));
                    return;
                }


                if (TextUtils.isEmpty(etCompanyName.getText().toString())) {
                    showToast(activity, getString(R.string.please_input_company_name));
                    return;
                }

                if (TextUtils.isEmpty(company_type)) {
                    showToast(activity, "请选择公司类型");
                    return;
                }

                if (TextUtils.isEmpty(register_type)) {
                    showToast(activity, "请选择注册人职务");
                    return;
                }

                if (TextUtils.isEmpty(etSellerLoginName.getText().toString())) {
                    showToast(activity, "请输入卖家登录名");
                    return;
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

                if (TextUtils.isEmpty(etIcCardName.getText().toString())) {
                    showToast(activity, getString(R.string.please_input_ic_card_name));
                    return;
                }

                if (TextUtils.isEmpty(etIcCardSn.getText().toString())) {
                    showToast(activity, getString(R.string.please_input_ic_card_sn));
                    return;
                }

                if (TextUtils.isEmpty(etBusinessLicenceSn.getText().toString())) {
                    showToast(activity, getString(R.string.please_input_certification_doing_sn));
                    return;
                }

                if (TextUtils.isEmpty(etBankName.getText().toString())) {
                    showToast(activity, "请输入银行名称");
                    return;
                }

                if (TextUtils.isEmpty(etBankNum.getText().toString())) {
                    showToast(activity, "请输入银行卡号");
                    return;
                }

                if (TextUtils.isEmpty(etBankUsername.getText().toString())) {
                    showToast(activity, "请输入银行开户人姓名");
                    return;
                }

                if (TextUtils.isEmpty(etBankBranch.getText().toString())) {
                    showToast(activity, "请输入银行开户支行");
                    return;
                }


                // These paths come from load_info or from a finished upload. While an upload is
                // still in flight, the field keeps its earlier value, empty or loaded.
                if (TextUtils.isEmpty(ic_card_front)) {
                    showToast(activity, getString(R.string.please_upload_ic_card_front));
                    return;
                }

                if (TextUtils.isEmpty(id_card_pic_back)) {
                    showToast(activity, getString(R.string.please_upload_ic_card_img));
                    return;
                }

                if (TextUtils.isEmpty(business_licence_pic)) {
                    showToast(activity, getString(R.string.please_upload_doing_img));
                    return;
                }

                submit();
                break;
        }
    }


    /**
     * Sends every form value as a positional argument, so this order must match the parameter
     * order of seller_join_step1. On a successful response that parses to a non-null body, it
     * opens the next step.
     */
    private void submit() {
        onDialogStart();
        personModel.seller_join_step1(area_id, etDetailAddress.getText().toString(), etContactName.getText().toString(), etContactPhone.getText().toString(), etCompanyName.getText().toString(),
                etBusinessLicenceSn.getText().toString(), business_licence_pic, etIcCardName.getText().toString(), etIcCardSn.getText().toString(), ic_card_front, id_card_pic_back, seller_role_id
                , etSellerLoginName.getText().toString(), company_type ,register_type,etBankName.getText().toString(),etBankNum.getText().toString(),etBankUsername.getText().toString(),
                etBankBranch.getText().toString(),etBankBranchSn.getText().toString(),bank_address_id,

                new IHttpCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        onDialogEnd();
                        MsgBean msgBean = new Gson().fromJson(s, MsgBean.class
                        );
                        if (msgBean != null) {

                            Intent intent = new Intent(activity, SupplierIdentityInfoActivity.class);
                            Bundle bundle = new Bundle();
                            // The full seller record is passed as "bean1" only when it has at
                            // least one credential entry.
                            if(buyerInfoBean.getData().getCredentials()!=null&&buyerInfoBean.getData().getCredentials().size()>0){
                                bundle.putSerializable("bean1", buyerInfoBean);
                            }
                            // If no role was picked in this session, the loaded store role id
                            // selects the role, and the last match wins. With no match, "bean" is
                            // put as null.
                            if (dataBean == null) {
                                for (int i = 0; i < buyer_roles.size(); i++) {
                                    if (buyer_roles.get(i).getId() == buyerInfoBean.getData().getStore_role_id()) {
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
                    public void onError(String s) {
                        onDialogEnd();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        onDialogEnd();
                    }
                });
    }

    /**
     * Each branch decodes the first returned path for an immediate local preview, then uploads
     * that same file. The preview appears even if the upload later fails.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> imagelist = Album.parseResult(data);
            Bitmap bitmap = BitmapFactory.decodeFile(imagelist.get(0));
            ivIcCard1.setImageBitmap(bitmap);
            ivBtnCard1.setVisibility(View.GONE);
            up_load_pic(imagelist.get(0));
        }

        if (requestCode == 2 && resultCode == RESULT_OK) {
            List<String> imagelist = Album.parseResult(data);
            Bitmap bitmap = BitmapFactory.decodeFile(imagelist.get(0));
            ivIcCard2.setImageBitmap(bitmap);
            ivBtnCard2.setVisibility(View.GONE);
            up_load_pic(imagelist.get(0));
        }

        if (requestCode == 3 && resultCode == RESULT_OK) {
            List<String> imagelist = Album.parseResult(data);
            Bitmap bitmap = BitmapFactory.decodeFile(imagelist.get(0));
            ivIcBusinessPic.setImageBitmap(bitmap);
            ivBtnBusinessPic.setVisibility(View.GONE);
            up_load_pic(imagelist.get(0));
        }
    }


    /**
     * Uploads one picture and, on success, stores the returned server path in the field chosen by
     * the type captured at the start. A failure only shows a toast, so the path field keeps its
     * previous value while the preview shows the new image.
     */
    private void up_load_pic(String path) {
        final String type = pic_type;
        personModel.seller_upload(path, new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                UploadPicBean uploadPicBean = new Gson().fromJson(s, UploadPicBean.class
                );
                if (uploadPicBean != null) {
                    // pic_type is captured when the upload starts. The returned path goes to the
                    // picture slot tapped for this upload: "0" is the front card, "1" the back
                    // card, anything else the licence.
                    if (type.equals("0")) { //第一张
                        ic_card_front = uploadPicBean.getData().getPath();
                        ivBtnCard1.setVisibility(View.GONE);
                    } else if (type.equals("1")) { //第2张
                        id_card_pic_back = uploadPicBean.getData().getPath();
                        ivBtnCard2.setVisibility(View.GONE);
                    } else {  //第3张
                        business_licence_pic = uploadPicBean.getData().getPath();
                        ivBtnBusinessPic.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onFailure(Throwable throwable) {
                showToast(activity, "图片上传失败");
            }
        });
    }


    /**
     * Any broadcast delivered to this receiver closes the screen. It is registered through
     * BroadcastUtil.registerProfile in loadData.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Unregisters the receiver registered in loadData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
