/*
 * Shows and edits a supplier's certification form. On start it builds picker option lists from
 * cached role and area data in AppConfig, then fetches the saved application and fills the views
 * and the state fields from it. Pickers and image picks write their choices into string fields:
 * area and bank area ids, role id, company type, register type and three server picture paths.
 * tvNext checks those fields in a fixed order. When every check passes and a record was loaded, it
 * writes the form back into the loaded BuyerInfoBean, hands it with the chosen role to
 * SellerReviewActivity and finishes. Any broadcast delivered to the registered receiver also
 * closes the screen.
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

/**
 * 供应商认证界面
 */
public class SupplierReviewActivity extends BaseActivity {
    /**
     * tvFront, tvBack and tvBusinessPic hold the required or optional labels that init_info
     * switches by role type.
     */
    TextView tvBack, tvFront;
    ImageView ivIcCard1;
    ImageView ivBtnCard1;
    ImageView ivIcCard2, ivAdminMsg;
    ImageView ivBtnCard2, ivBtnBusinessPic;
    ImageView ivIcBusinessPic, iv;
    EditText etIcCardName;
    EditText etIcCardSn;
    EditText etContactPhone;
    EditText etContactName;
    EditText etDetailAddress;
    EditText etCompanyName;
    EditText etBusinessLicenceSn;
    /**
     * These four labels are coloured red or gray by init_info to mark which of company or ID card
     * fields the current role requires.
     */
    TextView tvBusinessLicenceIv;
    TextView tvCompanyNameIv;
    TextView tvIcCardNameIv;
    TextView tvIcCardSnIv;
    TextView tvNext;
    TextView tvBusinessPic;
    TextView tvCompanyClass;
    TextView tvPositionClass;
    TextView tvTypesClass;
    TextView tvProvince, tvProvince1;
    TextView tvServer;
    EditText etBankName, etBankNum, etBankUsername, etBankBranch, etBankBranchSn;
    TextView tvStatus;
    LinearLayout llProvince, llProvince1;
    LinearLayout llStatus, llServer, llAdminMsg;
    TextView tvAdminMsg;
    EditText etSellerLoginName;

    @Override
    public void init() {
        // Runs the base class's loadAgain first, then all of this screen's set-up in loadData.
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        // Must be created before load_info, which sends its request through it.
        personModel = new PersonModel(activity);
        // Paired with the unregisterReceiver call in onDestroy.
        BroadcastUtil.registerProfile(activity,receiver);
        // The role shown here comes from the loaded record. A disabled view does not deliver
        // clicks, so its role picker cannot open from this view.
        tvCompanyClass.setEnabled(false);
        // Runs before load_info so buyer_roles is filled when init_info looks up the role type of
        // the loaded record.
        seller_roles();
        load_info();
        init_area();
        // The second argument is the label shown in the picker. The third is read back through
        // getDescription and sent as company_type, for example picking the first entry stores
        // "factory".
        companyTypes.add(new ProvinceBean(0, "工厂", "factory", ""));
        companyTypes.add(new ProvinceBean(0, "公司", "company", ""));
        // Same pattern for register_type: the first entry stores "legal", the second "proxy".
        registerTypes.add(new ProvinceBean(0, "法人", "legal", ""));
        registerTypes.add(new ProvinceBean(0, "代理人", "proxy", ""));
    }

    /**
     * 初始化地址数据
     */
    private void init_area() {
        // Builds the three index-aligned lists the linked picker needs. provinceBeans2.get(i)
        // holds the children of provinceBeans1.get(i), and provinceBeans3.get(i).get(j) holds the
        // children of provinceBeans2.get(i).get(j). For example, a first top entry with two
        // children having 3 and 0 children gives provinceBeans2.get(0) two items and
        // provinceBeans3.get(0) a 3-item list and an empty list. An empty cache leaves all three
        // lists empty.
        List<AeraJsonBean> aeraJsonBeans = AppConfig.aeraJsonBeans;
        for (int i = 0; i < aeraJsonBeans.size(); i++) {
            provinceBeans1.add(new ProvinceBean(aeraJsonBeans.get(i).getId(), aeraJsonBeans.get(i).getName(), aeraJsonBeans.get(i).getDeep(), ""));
            List<List<ProvinceBean>> list = new ArrayList<>();
            List<ProvinceBean> list1 = new ArrayList<>();
            for (int i1 = 0; i1 < aeraJsonBeans.get(i).getChildren().size(); i1++) {
                list1.add(new ProvinceBean(aeraJsonBeans.get(i).getChildren().get(i1).getId(), aeraJsonBeans.get(i).getChildren().get(i1).getName(), aeraJsonBeans.get(i).getChildren().get(i1).getDeep(), ""));
                List<ProvinceBean> list2 = new ArrayList<>();
                for (int i2 = 0; i2 < aeraJsonBeans.get(i).getChildren().get(i1).getChildren().size(); i2++) {
                    list2.add(new ProvinceBean(aeraJsonBeans.get(i).getChildren().get(i1).getChildren().get(i2).getId(), aeraJsonBeans.get(i).getChildren().get(i1).getChildren().get(i2).getName(), aeraJsonBeans.get(i).getChildren().get(i1).getChildren().get(i2).getDeep(), ""));
                }
                // Added once per second-level entry even when it has no children, so positions
                // keep matching provinceBeans2.
                list.add(list2);
            }
            provinceBeans2.add(list1);
            provinceBeans3.add(list);
        }
    }

    /**
     * 获取认证信息
     */
    private void load_info() {
        // Each of the three callbacks closes the dialog, so it never stays open after a response
        // or failure.
        onDialogStart();
        personModel.seller_rejoin_info(new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                onDialogEnd();
                // Rewrites only the exact text "credentials_extends":[] to an empty object, so
                // that key reaches Gson as an object. A non-empty array, or one with whitespace
                // inside the brackets, is left unchanged.
                String info = data.replaceAll("\"credentials_extends\":\\[\\]", "\"credentials_extends\":{}");
                buyerInfoBean = new Gson().fromJson(info, BuyerInfoBean.class);
                if (buyerInfoBean != null) {
                    // Status 0 is the not-yet-submitted state. The store record from
                    // get_certificate is used to fill the form instead, and it replaces
                    // buyerInfoBean.
                    if (buyerInfoBean.getData().getStatus() == 0) {
                        get_certificate();
                    } else
                        init_info(buyerInfoBean);
                }
            }

            @Override
            public void onError(String errorMsg) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable t) {
                onDialogEnd();
            }
        });
    }

    /**
     * 初始化基本信息
     */
    private void init_info(BuyerInfoBean buyerInfoBean) {
        // Copies the record into the views, then into the state fields that tvNext validates and
        // submits. The loaded values therefore count as already chosen.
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
        // A null bank address keeps the picker label's layout text. Picking a bank area later
        // overwrites it.
        if (buyerInfoBean.getData().getBank_address() != null)
            tvProvince1.setText(buyerInfoBean.getData().getBank_address());

        // Any value other than "factory" shows the company label. For example, "company" and an
        // unknown string both show 公司.
        if (buyerInfoBean.getData().getCompany_type().equals("factory")) tvTypesClass.setText("工厂");
        else tvTypesClass.setText("公司");
        if (buyerInfoBean.getData().getRegister_type().equals("legal")) tvPositionClass.setText("法人");
        else tvPositionClass.setText("代理人");
        // The service row appears only with a contact. It shows the name, plus the phone after a
        // space when there is one. Tapping tv_server dials that phone.
        if (buyerInfoBean.getData().getKefu() != null) {
            llServer.setVisibility(View.VISIBLE);
            if (buyerInfoBean.getData().getKefu().getPhone() != null)
                tvServer.setText(buyerInfoBean.getData().getKefu().getName() + " " + buyerInfoBean.getData().getKefu().getPhone());
            else tvServer.setText(buyerInfoBean.getData().getKefu().getName());
        } else llServer.setVisibility(View.GONE);

        // Display images come from the getUrl() values. The state fields below store the separate
        // path values, which are what gets submitted. Showing an image hides its add button.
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

        // Maps statuses 0, 10, 20 and 30 to their labels. Any other value leaves tvStatus
        // unchanged. Only status 30 (rejected) shows the admin message row and icon.
        if (buyerInfoBean.getData().getStatus() == 0)
            tvStatus.setText("待提交");
        else if (buyerInfoBean.getData().getStatus() == 10)
            tvStatus.setText("待审核");
        else if (buyerInfoBean.getData().getStatus() == 20)
            tvStatus.setText("审核成功");
        else if (buyerInfoBean.getData().getStatus() == 30) {
            tvStatus.setText("审核失败");
            llAdminMsg.setVisibility(View.VISIBLE);
            tvAdminMsg.setText(buyerInfoBean.getData().getAdmin_msg());
            ivAdminMsg.setVisibility(View.VISIBLE);
        }

        // Appending "" turns the numeric ids into strings, so after init_info seller_role_id and
        // area_id are never empty. For example, id 5 becomes "5" and passes the role check. An
        // area id of 0 becomes "0" and passes too.
        seller_role_id = buyerInfoBean.getData().getStore_role_id() + "";
        company_type = buyerInfoBean.getData().getCompany_type();
        register_type = buyerInfoBean.getData().getRegister_type();
        area_id = buyerInfoBean.getData().getArea_id() + "";
        business_licence_pic = buyerInfoBean.getData().getBusiness_licence_pic();
        ic_card_front = buyerInfoBean.getData().getId_card_pic_front();
        id_card_pic_back = buyerInfoBean.getData().getId_card_pic_back();

        // Finds the cached role matching the record's role id. A person role marks the ID card
        // name and number red and the licence fields gray, with the card images labelled required.
        // Any other role does the reverse. With no match or no cached roles the labels stay as
        // laid out.
        if (buyer_roles != null) for (int i = 0; i < buyer_roles.size(); i++)
            if (buyer_roles.get(i).getId() == buyerInfoBean.getData().getStore_role_id()) {
                seller_roles_type = buyer_roles.get(i).getRole_type();
                if (seller_roles_type.equals("person")) {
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

    /**
     * 获取店铺认证信息
     */
    private void get_certificate() {
        // Same rewrite and parse as load_info, but with no loading dialog. Errors leave the form
        // unfilled.
        personModel.seller_store_info(new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                String info = data.replaceAll("\"credentials_extends\":\\[\\]", "\"credentials_extends\":{}");
                buyerInfoBean = new Gson().fromJson(info, BuyerInfoBean.class);
                if (buyerInfoBean != null) {
                    init_info(buyerInfoBean);
                }
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 获取经营角色
     */
    private void seller_roles() {
        // Copies the cached roles one-to-one into buyer_roles and provinceBeans, so a picker
        // position indexes both lists. With no cache, buyer_roles stays null and the role picker
        // has no entries.
        if (AppConfig.sellerRolesBean != null && AppConfig.sellerRolesBean.getData() != null) {
            buyer_roles = AppConfig.sellerRolesBean.getData();
            for (int i = 0; i < buyer_roles.size(); i++) {
                provinceBeans.add(new ProvinceBean(buyer_roles.get(i).getId(), buyer_roles.get(i).getRole_name(), buyer_roles.get(i).getRole_type(), ""));
            }
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_supplier;
    }

    @Override
    public String setTopTitle() {
        return "供应商认证信息";
    }

    @Override
    public BaseActivity.OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    /**
     * Dispatches on the clicked view's id. Each picker case builds a fresh picker and writes the
     * selection straight into the matching state field.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_province:
                // Selection (0,1,2) shows the names at provinceBeans1[0], provinceBeans2[0][1] and
                // provinceBeans3[0][1][2] joined by spaces. area_id becomes the id of the
                // third-level entry.
                OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvProvince.setText(provinceBeans1.get(options1).getName() + " " + provinceBeans2.get(options1).get(options2).getName() + " " + provinceBeans3.get(options1).get(options2).get(options3).getName());
                        area_id = provinceBeans3.get(options1).get(options2).get(options3).getId() + "";
                    }
                }).build();
                pvNoLinkOptions.setPicker(provinceBeans1, provinceBeans2, provinceBeans3);
                pvNoLinkOptions.show();
                break;
            // Same three-level picker, but it fills the bank area label and bank_address_id,
            // leaving area_id untouched.
            case R.id.ll_province1:
                OptionsPickerView pvNoLinkOptions1 = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvProvince1.setText(provinceBeans1.get(options1).getName() + " " + provinceBeans2.get(options1).get(options2).getName() + " " + provinceBeans3.get(options1).get(options2).get(options3).getName());
                        bank_address_id = provinceBeans3.get(options1).get(options2).get(options3).getId() + "";
                    }
                }).build();
                pvNoLinkOptions1.setPicker(provinceBeans1, provinceBeans2, provinceBeans3);
                pvNoLinkOptions1.show();
                break;
            // pic_type records which slot the upload result fills. The second startAlbum argument
            // is the request code that onActivityResult checks: 1 front, 2 back, 3 licence.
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
            case R.id.tv_types_class:
                OptionsPickerView typesClass = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvTypesClass.setText(companyTypes.get(options1).getName());
                        company_type = companyTypes.get(options1).getDescription();
                    }
                }).isCenterLabel(false).build();
                typesClass.setPicker(companyTypes);
                typesClass.show();
                break;
            case R.id.tv_position_class:
                OptionsPickerView positionClass = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvPositionClass.setText(registerTypes.get(options1).getName());
                        register_type = registerTypes.get(options1).getDescription();
                    }
                }).isCenterLabel(false).build();
                positionClass.setPicker(registerTypes);
                positionClass.show();
                break;
            // Keeps the role label, role type, role id and the role bean itself in step. dataBean
            // is later passed to the next screen.
            case R.id.tv_company_class:
                OptionsPickerView companyClass = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvCompanyClass.setText(buyer_roles.get(options1).getRole_name());
                        seller_roles_type = buyer_roles.get(options1).getRole_type();//卖家角色,店铺类型
                        seller_role_id = buyer_roles.get(options1).getId() + "";
                        dataBean = buyer_roles.get(options1);
                    }
                }).isCenterLabel(false).build();
                companyClass.setPicker(provinceBeans);
                companyClass.show();
                break;
            // Checks run in this order and stop at the first failure with a toast. Role, company
            // and register type, login name, contact, area and address come first, then ID card,
            // licence number, bank fields and the three picture paths. The bank branch code is not
            // checked.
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
                // These test the server paths set by init_info or by a finished upload, not the
                // preview. An image that is shown but whose upload has not succeeded fails here.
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
                // Mutates the loaded record in place rather than building a new one. With no
                // record loaded the button does nothing further.
                if (buyerInfoBean != null) {
                    // area_id holds a decimal id from init_info or the area picker, so parseInt
                    // reads it back. For example, "110101" becomes 110101.
                    buyerInfoBean.getData().setArea_id(Integer.parseInt(area_id));
                    buyerInfoBean.getData().setAddress(etDetailAddress.getText().toString());
                    buyerInfoBean.getData().setContacts_name(etContactName.getText().toString());
                    buyerInfoBean.getData().setContacts_phone(etContactPhone.getText().toString());
                    buyerInfoBean.getData().setCompany_name(etCompanyName.getText().toString());
                    buyerInfoBean.getData().setBusiness_licence_number(etBusinessLicenceSn.getText().toString());
                    buyerInfoBean.getData().setId_card_pic_front(ic_card_front);
                    buyerInfoBean.getData().setId_card_pic_back(id_card_pic_back);
                    buyerInfoBean.getData().setBusiness_licence_pic(business_licence_pic);
                    buyerInfoBean.getData().setId_card_name(etIcCardName.getText().toString());
                    buyerInfoBean.getData().setId_card_number(etIcCardSn.getText().toString());
                    buyerInfoBean.getData().setCompany_type(company_type);
                    buyerInfoBean.getData().setRegister_type(register_type);
                    buyerInfoBean.getData().setBank_name(etBankName.getText().toString());
                    buyerInfoBean.getData().setBank_card_number(etBankNum.getText().toString());
                    buyerInfoBean.getData().setBank_card_name(etBankUsername.getText().toString());
                    buyerInfoBean.getData().setBank_card_branch(etBankBranch.getText().toString());
                    buyerInfoBean.getData().setBank_code(etBankBranchSn.getText().toString());
                    // Empty unless the bank area was picked; an empty one is not sent, so the
                    // stored area stays.
                    buyerInfoBean.getData().setBank_address(bank_address_id);

                    final Intent intent = new Intent(activity,SellerReviewActivity.class);
                    Bundle bundle = new Bundle();
                    // If no role was picked, the cached role whose id matches the record is used.
                    // When none matches, dataBean stays null and the "bean" extra is null.
                    if (dataBean == null)
                        for (int i = 0; i < buyer_roles.size(); i++) {//未选择角色时,默认选中原有项
                            if (buyer_roles.get(i).getId() == buyerInfoBean.getData().getStore_role_id()) {
                                dataBean = buyer_roles.get(i);
                            }
                        }
                    // The next screen receives the updated record under "bean1" and the role under
                    // "bean". This screen finishes so back navigation skips it.
                    bundle.putSerializable("bean1",buyerInfoBean);
                    bundle.putSerializable("bean",dataBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tv_server:
                // Dials only when a service contact with a phone exists.
                if (buyerInfoBean.getData().getKefu() != null && buyerInfoBean.getData().getKefu().getPhone() != null)
                    MyUtil.callphone(activity, buyerInfoBean.getData().getKefu().getPhone());
                break;
            default:
        }
    }

    /**
     * Finishes on any intent delivered to it. Which broadcasts arrive depends on the filter used
     * by BroadcastUtil.registerProfile.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };


    /**
     * These three hold server paths returned by uploads or read in init_info, and they are what
     * tvNext checks and submits.
     */
    private String ic_card_front = "";//身份证正面
    private String id_card_pic_back = "";//身份证反面
    private String business_licence_pic = "";//营业执照
    /**
     * Empty until init_info or the area picker sets it. Converted to int on submit.
     */
    private String area_id = "";//省市县id
    private String seller_role_id = "";//店铺角色类型ID
    private String parent_id = "";
    private String bank_address_id = "";//银行地址ID
    private String company_type = "";//公司类型
    private String register_type = "";//注册人职务
    private PersonModel personModel;
    private String pic_type = "";//0正面，1反面，2营业执照
    /**
     * provinceBeans holds the role names in buyer_roles order. companyTypes and registerTypes are
     * the fixed two-entry lists filled in loadData.
     */
    private List<ProvinceBean> provinceBeans = new ArrayList<>(), companyTypes = new ArrayList<>(), registerTypes = new ArrayList<>();
    private List<BuyerRolesBean.DataBean> buyer_roles;//角色类型
    private String seller_roles_type = "";//卖家角色,店铺类型
    /**
     * Set by load_info or get_certificate, read by init_info, the service-phone click and submit.
     */
    private BuyerInfoBean buyerInfoBean;
    /**
     * Set only by the role picker or by the fallback search on submit.
     */
    private BuyerRolesBean.DataBean dataBean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code previews the first chosen file decoded at full size, hides its add
        // button and starts the upload. A cancelled pick does nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> pathList = Album.parseResult(data);
            Bitmap bm = BitmapFactory.decodeFile(pathList.get(0));
            ivIcCard1.setImageBitmap(bm);
            ivBtnCard1.setVisibility(View.GONE);
            up_load_pic(pathList.get(0));
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            List<String> pathList = Album.parseResult(data);
            Bitmap bm = BitmapFactory.decodeFile(pathList.get(0));
            ivIcCard2.setImageBitmap(bm);
            ivBtnCard2.setVisibility(View.GONE);
            up_load_pic(pathList.get(0));
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            List<String> pathList = Album.parseResult(data);
            Bitmap bm = BitmapFactory.decodeFile(pathList.get(0));
            ivIcBusinessPic.setImageBitmap(bm);
            ivBtnBusinessPic.setVisibility(View.GONE);
            up_load_pic(pathList.get(0));
        }
    }

    /**
     * 上传图片
     */
    private void up_load_pic(String imgPath) {
        final String type = pic_type;
        personModel.seller_upload(imgPath, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                // Only a parsed response fills a path. onError is silent and onFailure shows a
                // toast, and either way the preview stays while the path keeps its previous value.
                UploadPicBean uploadPicBean = new Gson().fromJson(data, UploadPicBean.class);
                if (uploadPicBean != null) {
                    // pic_type is captured when the upload starts. It decides which slot receives
                    // the returned server path.
                    if (type.equals("0")) {
                        ic_card_front = uploadPicBean.getData().getPath();
                        ivBtnCard1.setVisibility(View.GONE);
                    } else if (type.equals("1")) {
                        id_card_pic_back = uploadPicBean.getData().getPath();
                        ivBtnCard2.setVisibility(View.GONE);
                    } else {
                        business_licence_pic = uploadPicBean.getData().getPath();
                        ivBtnBusinessPic.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
            }

            @Override
            public void onFailure(Throwable t) {
                showToast(activity, "图片上传失败");
            }
        });
    }

    /**
     * Filled once by init_area and shared by both area pickers. Their indexes must stay aligned
     * across the three levels.
     */
    List<ProvinceBean> provinceBeans1 = new ArrayList<>();
    List<List<ProvinceBean>> provinceBeans2 = new ArrayList<>();
    List<List<List<ProvinceBean>>> provinceBeans3 = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in loadData.
        unregisterReceiver(receiver);
    }
}
