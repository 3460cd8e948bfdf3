/*
 * Shows and edits a buyer's certification record before passing it on to an identity step. On load
 * it builds a role list and a three-level area tree from AppConfig, then fetches the rejoin
 * record; a status of 0 triggers a second fetch of the authentication record, and either result
 * fills the form through init_info. Picking an area updates an id kept in a field, and picking a
 * photo shows it at once and uploads it, storing the returned server path in the slot chosen by
 * pic_type. The next button validates by role type, copies the form into the loaded record and
 * hands it, with the matching role, to BuyersIdentityInfoActivity.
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
import com.ixdano.jyfz.bean.ChildrenBean;
import com.ixdano.jyfz.bean.ChildrenBeanX;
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

public class BuyersInfoActivity extends BaseActivity {

    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.ll_province)
    LinearLayout llProvince;
    @BindView(R.id.et_contact_name)
    EditText etContactName;
    @BindView(R.id.et_contact_phone)
    EditText etContactPhone;
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;
    @BindView(R.id.et_ic_card_name)
    EditText etIcCardName;
    @BindView(R.id.et_ic_card_sn)
    EditText etIcCardSn;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_business_licence_sn)
    EditText etBusinessLicenceSn;
    @BindView(R.id.tv_company_class)
    TextView tvCompanyClass;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Record loaded from the server; it stays null until a fetch parses. tv_next writes the edited
     * form back into this same object and forwards only when it is non-null.
     */
    private BuyerInfoBean buyerInfoBean;

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @BindView(R.id.iv_ic_card_1)
    ImageView ivIcCard1;
    @BindView(R.id.iv_btn_card1)
    ImageView ivBtnCard1;
    @BindView(R.id.iv_ic_card_2)
    ImageView ivIcCard2;
    @BindView(R.id.iv_btn_card2)
    ImageView ivBtnCard2;
    @BindView(R.id.iv_adminMsg)
    ImageView ivAdminMsg;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_ic_business_pic)
    ImageView ivIcBusinessPic;
    @BindView(R.id.iv_btn_business_pic)
    ImageView ivBtnBusinessPic;
    @BindView(R.id.tv_front)
    TextView tvFront;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_business_pic)
    TextView tvBusinessPic;
    @BindView(R.id.tv_back_msg)
    TextView tvAdminMsg;
    @BindView(R.id.ll_adminMsg)
    LinearLayout llAdminMsg;
    @BindView(R.id.tv_server)
    TextView tvServer;
    @BindView(R.id.ll_server)
    LinearLayout llServer;
    @BindView(R.id.status_linear)
    LinearLayout llStatus;
    @BindView(R.id.iv_back)
    ImageView iv;
    @BindView(R.id.tv_ic_card_name_iv)
    TextView tvIcCardNameIv;
    @BindView(R.id.tv_ic_card_sn_iv)
    TextView tvIcCardSnIv;
    @BindView(R.id.tv_company_name_iv)
    TextView tvCompanyNameIv;
    @BindView(R.id.tv_business_licence_iv)
    TextView tvBusinessLicenceIv;
    private PersonModel personModel;
    /**
     * Server paths of the three documents, filled either from the loaded record in init_info or
     * from a finished upload. tv_next tests these, not the ImageViews, so a picture that is still
     * uploading counts as missing.
     */
    private String ic_card_front = "";
    private String id_card_pic_back = "";
    private String business_licence_pic = "";
    /**
     * Both ids are kept as strings and set by appending an id to "", so once init_info or the area
     * picker has run they are not empty.
     */
    private String area_id = "";
    private String buyer_role_id = "";
    private String parent_id = "";
    /**
     * Which document the next picked image is for: "0" ID card front, "1" ID card back, "2"
     * business licence. It is set on click before the album opens.
     */
    private String pic_type = "";
    /**
     * Role picker entries, one per buyer_roles element in the same order, so the picker's first
     * index indexes buyer_roles directly.
     */
    private List<ProvinceBean> provinceBeans = new ArrayList<>();
    /**
     * Type of the current role. "person" makes the ID card fields required; any other value,
     * including the initial empty one, makes company name and licence required.
     */
    private String buyer_roles_type = "";
    private List<BuyerRolesBean.DataBean> buyer_roles;
    /**
     * Parallel lists for the three-level area picker: provinceBeans2.get(i) holds the second level
     * under provinceBeans1.get(i), and provinceBeans3.get(i).get(j) holds the third level under
     * that second-level entry.
     */
    List<ProvinceBean> provinceBeans1 = new ArrayList<>();
    List<List<ProvinceBean>> provinceBeans2 = new ArrayList<>();
    List<List<List<ProvinceBean>>> provinceBeans3 = new ArrayList<>();
    /**
     * Role forwarded as "bean". Nothing here assigns it except the lookup in tv_next, so it is
     * null until that runs.
     */
    private BuyerRolesBean.DataBean dataBean;

    @Override
    public void loadData() {
        // The model must exist before load_info and the upload calls use it.
        personModel = new PersonModel(activity);
        // Registered here and unregistered in onDestroy; the broadcast finishes this page.
        BroadcastUtil.registerProfile(activity, receiver);
        // Android does not deliver clicks to disabled views, so the role picker case runs only if
        // this field is re-enabled. Otherwise the role comes from the loaded record.
        tvCompanyClass.setEnabled(false);
        // Roles are read first because init_info, run later from the network callback, loops over
        // buyer_roles to find the record's role type.
        buyer_roles();
        load_info();
        init_area();
    }

    /**
     * Flattens AppConfig.aeraJsonBeans into the three parallel picker lists. Each top-level entry
     * adds one item to provinceBeans1, a list of its children to provinceBeans2 and a list of
     * grandchild lists to provinceBeans3, so all three share the top-level index. Example: a first
     * province with 2 cities, the first holding 3 districts, gives provinceBeans2.get(0).size() ==
     * 2 and provinceBeans3.get(0).get(0).size() == 3. The lists are appended to, not cleared, so
     * running this twice would duplicate entries.
     */
    private void init_area() {
        List<AeraJsonBean> jsonBeans = AppConfig.aeraJsonBeans;
        for (int i = 0; i < jsonBeans.size(); i++) {
            provinceBeans1.add(new ProvinceBean(jsonBeans.get(i).getId(), jsonBeans.get(i).getName(), jsonBeans.get(i).getDeep(), ""));
            List<List<ProvinceBean>> listList = new ArrayList<>();
            List<ProvinceBean> provinceBeanList = new ArrayList<>();
            for (int s = 0; s < jsonBeans.get(i).getChildren().size(); s++) {

                provinceBeanList.add(new ProvinceBean(jsonBeans.get(i).getChildren().get(s).getId(), jsonBeans.get(i).getChildren().get(s).getName(), jsonBeans.get(i).getChildren().get(s).getDeep(), ""));

                List<ProvinceBean> provinceBeanList1 = new ArrayList<>();
                for (int t = 0; t < jsonBeans.get(i).getChildren().get(s).getChildren().size(); t++) {
                    provinceBeanList1.add(new ProvinceBean(jsonBeans.get(i).getChildren().get(s).getChildren().get(t).getId(), jsonBeans.get(i).getChildren().get(s).getChildren().get(t).getName(), jsonBeans.get(i).getChildren().get(s).getChildren().get(t).getDeep(), ""));
                }
                // A second-level entry with no children still gets an empty list, which keeps each
                // city aligned with its district list.
                listList.add(provinceBeanList1);
            }
            provinceBeans2.add(provinceBeanList);
            provinceBeans3.add(listList);
        }
    }

    /**
     * Closes this page when the profile broadcast is received.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BuyersInfoActivity.this.finish();
        }
    };


    /**
     * Fetches the rejoin record under a loading dialog, and every callback closes the dialog. A
     * status of 0 falls through to get_certificate; any other status fills the form directly.
     */
    private void load_info() {
        onDialogStart();
        personModel.buyer_rejoin_info(new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                // Rewrites an empty JSON array under credentials_extends into an empty object
                // before Gson parses the text, so that field reaches Gson as an object. Only the
                // exact compact form, with no spaces, is matched.
                String rep = result.replaceAll("\"credentials_extends\":\\[\\]", "\"credentials_extends\":{}");
                buyerInfoBean = new Gson().fromJson(rep, BuyerInfoBean.class);
                if (buyerInfoBean != null) {
                    if (buyerInfoBean.getData().getStatus() == 0) {
                        get_certificate();
                    } else {
                        init_info(buyerInfoBean);
                    }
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

    /**
     * Fills the form and status area from a fetched record, then copies its ids and document paths
     * into the fields that tv_next validates and forwards. The images shown come from the full
     * URLs under getUrl(), while the stored fields take the plain path values that are sent back
     * later.
     */
    private void init_info(BuyerInfoBean buyerInfoBean) {
        tvCompanyClass.setText(buyerInfoBean.getData().getBuyer_role_name());
        etCompanyName.setText(buyerInfoBean.getData().getCompany_name());
        etContactName.setText(buyerInfoBean.getData().getContacts_name());
        etContactPhone.setText(buyerInfoBean.getData().getContacts_phone());
        tvProvince.setText(buyerInfoBean.getData().getArea_info());
        etDetailAddress.setText(buyerInfoBean.getData().getAddress());
        etIcCardName.setText(buyerInfoBean.getData().getId_card_name());
        etIcCardSn.setText(buyerInfoBean.getData().getId_card_number());
        etBusinessLicenceSn.setText(buyerInfoBean.getData().getBusiness_licence_number());

        // The service contact row shows the name, plus the phone when one is given; tapping the
        // row dials that phone.
        if (buyerInfoBean.getData().getKefu() != null) {
            llServer.setVisibility(View.VISIBLE);
            if (buyerInfoBean.getData().getKefu().getPhone() != null) {
                tvServer.setText(buyerInfoBean.getData().getKefu().getName() + " " + buyerInfoBean.getData().getKefu().getPhone());

            } else {
                tvServer.setText(buyerInfoBean.getData().getKefu().getName());
            }
        } else {
            llServer.setVisibility(View.GONE);
        }

        // A picture is shown, and its add button hidden, only when its URL is non-empty; otherwise
        // the placeholder and button stay.
        if (buyerInfoBean.getData().getUrl().getId_card_pic_front() != null) {
            if (!TextUtils.isEmpty(buyerInfoBean.getData().getUrl().getId_card_pic_front())) {
                ivBtnCard1.setVisibility(View.GONE);
                Glide.with(activity).load(buyerInfoBean.getData().getUrl().getId_card_pic_front()).into(ivIcCard1);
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

        // Status codes: 0 to be submitted, 10 awaiting review, 20 approved, 30 rejected. For 30
        // the admin message row is also shown. Any other value leaves the status text as it was.
        if (buyerInfoBean.getData().getStatus() == 0) {
            tvStatus.setText("待提交");
        } else if (buyerInfoBean.getData().getStatus() == 10) {
            tvStatus.setText("待审核");
        } else if (buyerInfoBean.getData().getStatus() == 20) {
            tvStatus.setText("审核成功");
        } else if (buyerInfoBean.getData().getStatus() == 30) {
            tvStatus.setText("审核失败");
            llAdminMsg.setVisibility(View.VISIBLE);
            tvAdminMsg.setText(buyerInfoBean.getData().getAdmin_msg());
            ivAdminMsg.setVisibility(View.VISIBLE);
        }
        // Converted with + "", so these hold non-empty strings once a record is loaded, which
        // passes the first checks in tv_next.
        buyer_role_id = buyerInfoBean.getData().getBuyer_role_id() + "";
        area_id = buyerInfoBean.getData().getArea_id() + "";
        business_licence_pic = buyerInfoBean.getData().getBusiness_licence_pic();
        ic_card_front = buyerInfoBean.getData().getId_card_pic_front();
        id_card_pic_back = buyerInfoBean.getData().getId_card_pic_back();


        // Finds the record's role in buyer_roles by id, so buyer_roles() must already have filled
        // that list. A "person" role marks the ID card name and number labels red, labels both ID
        // photos required and the licence optional; any other type does the reverse. The role
        // picker repeats the same block.
        for (int i = 0; i < buyer_roles.size(); i++) {
            if (buyer_roles.get(i).getId()== buyerInfoBean.getData().getBuyer_role_id()) {
                buyer_roles_type = buyer_roles.get(i).getRole_type();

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

    /**
     * Loads the authentication record when the rejoin record has status 0, then fills the form
     * from it. Unlike load_info it shows no dialog, and on error or failure the form stays
     * unfilled with no message.
     */
    private void get_certificate() {


        personModel.buyer_authentication_info(new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                String rep = result.replaceAll("\"credentials_extends\":\\[\\]", "\"credentials_extends\":{}");
                buyerInfoBean = new Gson().fromJson(rep, BuyerInfoBean.class);
                if (buyerInfoBean != null) {
                    init_info(buyerInfoBean);
                }
            }

            @Override
            public void onError(String result) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Copies the cached roles from AppConfig and wraps each as a picker entry carrying its id,
     * role name and role type. If the cache or its data is null, buyer_roles stays null and the
     * picker list stays empty.
     */
    private void buyer_roles() {
        if (AppConfig.buyerRolesBean != null) {
            if (AppConfig.buyerRolesBean.getData() != null) {
                buyer_roles = AppConfig.buyerRolesBean.getData();
                for (int i = 0; i < buyer_roles.size(); i++) {
                    provinceBeans.add(new ProvinceBean(buyer_roles.get(i).getId(), buyer_roles.get(i).getRole_name(), buyer_roles.get(i).getRole_type(), ""));
                }
            }
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_not_certification;
    }

    @Override
    public String setTopTitle() {
        return "采购商认证信息";
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    /**
     * Handles every tappable control. Each image case records pic_type and opens the album with
     * the request code that onActivityResult checks (1, 2 or 3).
     */
    @OnClick({R.id.tv_server, R.id.iv_ic_card_1, R.id.iv_ic_card_2, R.id.iv_ic_business_pic, R.id.tv_next, R.id.ll_province, R.id.tv_company_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_province:
                // Three-level area picker over the parallel lists. The selected indices walk the
                // same path in each list: for (0, 1, 2) the text joins the names of
                // provinceBeans1[0], provinceBeans2[0][1] and provinceBeans3[0][1][2], and area_id
                // becomes the id of that third-level entry.
                OptionsPickerView pvNoLinkOptions1 = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = provinceBeans1.get(options1).getName() + " " + provinceBeans2.get(options1).get(option2).getName() + " " + provinceBeans3.get(options1).get(option2).get(options3).getName();

                        tvProvince.setText(tx);
                        area_id = provinceBeans3.get(options1).get(option2).get(options3).getId() + "";
                    }
                }).build();
                pvNoLinkOptions1.setPicker(provinceBeans1, provinceBeans2, provinceBeans3);
                pvNoLinkOptions1.show();
                break;
            case R.id.tv_server:
                // Dials only when both the contact and its phone are present; buyerInfoBean must
                // have loaded first.
                if (buyerInfoBean.getData().getKefu() != null) {
                    if (buyerInfoBean.getData().getKefu().getPhone() != null) {
                        MyUtil.callphone(activity, buyerInfoBean.getData().getKefu().getPhone());
                    }
                }
                break;
            case R.id.iv_ic_card_1:
                // pic_type is set before the album opens so that up_load_pic knows which field
                // receives the server path.
                pic_type = "0";
                Album.startAlbum(activity, 1, 1, ContextCompat.getColor(activity, R.color.main_color),
                        ContextCompat.getColor(activity, R.color.main_color));
                break;
            case R.id.iv_ic_card_2:
                pic_type = "1";
                Album.startAlbum(activity, 2, 1, ContextCompat.getColor(activity, R.color.main_color),
                        ContextCompat.getColor(activity, R.color.main_color));

                break;

            case R.id.iv_ic_business_pic:
                pic_type = "2";
                Album.startAlbum(activity, 3, 1, ContextCompat.getColor(activity, R.color.main_color),
                        ContextCompat.getColor(activity, R.color.main_color));

                break;
            case R.id.tv_company_class:
                // Role picker: the first index maps straight into buyer_roles because
                // provinceBeans was built from it in order. It updates the role id and type and
                // switches the required labels the same way init_info does.
                OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置

                        tvCompanyClass.setText(buyer_roles.get(options1).getRole_name());
                        buyer_roles_type = buyer_roles.get(options1).getRole_type();
                        buyer_role_id = buyer_roles.get(options1).getId() + "";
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
                }).isCenterLabel(false).build();

                pvNoLinkOptions.setPicker(provinceBeans);
                pvNoLinkOptions.show();
                break;
            // Validates in a fixed order and stops at the first failure with a toast. Any
            // non-person role needs a company name, licence number and licence photo path. Person
            // roles need the ID name, the number and both ID photo paths. Photo checks use the
            // uploaded paths, so a picture still uploading fails.
            case R.id.tv_next:
                if (TextUtils.isEmpty(buyer_role_id)) {
                    showToast(activity, getString(R.string.please_select_company_class));
                    return;
                }
                if (!buyer_roles_type.equals("person")) {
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
                // With no loaded record nothing is forwarded, even after all checks pass.
                if (buyerInfoBean != null) {
                    // area_id was set by appending an id to "", and the empty check above
                    // guarantees that one was set.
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
                    Intent intent = new Intent(activity, BuyersIdentityInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // dataBean is filled once from the role matching the record's buyer_role_id.
                    // If several ids match, the last one wins; if none match, it stays null.
                    if (dataBean == null) {
                        for (int i = 0; i < buyer_roles.size(); i++) {
                            if (buyer_roles.get(i).getId()== buyerInfoBean.getData().getBuyer_role_id()) {
                                dataBean=buyer_roles.get(i);
                            }
                        }
                    }
                    // The edited record goes as "bean1" and the role as "bean". This page then
                    // finishes, so back navigation skips it.
                    bundle.putSerializable("bean1", buyerInfoBean);
                    bundle.putSerializable("bean",dataBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Request codes 1, 2 and 3 match the album launches for the ID front, ID back and licence.
     * Each case shows the first returned file decoded at full size, hides the add button and
     * starts the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> pathList = Album.parseResult(data); // Result list.
            Bitmap bitmap = BitmapFactory.decodeFile(pathList.get(0));
            ivIcCard1.setImageBitmap(bitmap);
            ivBtnCard1.setVisibility(View.GONE);

            up_load_pic(pathList.get(0));
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            List<String> pathList = Album.parseResult(data); // Result list.
            Bitmap bitmap = BitmapFactory.decodeFile(pathList.get(0));
            ivIcCard2.setImageBitmap(bitmap);
            ivBtnCard2.setVisibility(View.GONE);

            up_load_pic(pathList.get(0));
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            List<String> pathList = Album.parseResult(data); // Result list.
            Bitmap bitmap = BitmapFactory.decodeFile(pathList.get(0));
            ivIcBusinessPic.setImageBitmap(bitmap);
            ivBtnBusinessPic.setVisibility(View.GONE);

            up_load_pic(pathList.get(0));
        }
    }

    /**
     * Uploads one picked file and stores the returned path in the field for the document captured
     * from pic_type. onError is silent, so a rejected upload leaves the field unchanged; only
     * onFailure shows the "image upload failed" toast.
     */
    private void up_load_pic(String filePath) {
        final String type = pic_type;
        personModel.join_upload(filePath, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                UploadPicBean uploadPicBean = new Gson().fromJson(result, UploadPicBean.class);
                if (uploadPicBean != null) {
                    // The slot is chosen from pic_type as it stood when the upload started. Any
                    // value other than "0" or "1" goes to the business licence.
                    if (type.equals("0")) {
                        ic_card_front = uploadPicBean.getData().getPath();
                    } else if (type.equals("1")) {
                        id_card_pic_back = uploadPicBean.getData().getPath();
                    } else {
                        business_licence_pic = uploadPicBean.getData().getPath();
                    }
                }
            }

            @Override
            public void onError(String result) {

            }

            @Override
            public void onFailure(Throwable e) {
                showToast(activity, "图片上传失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the receiver registration in loadData.
        unregisterReceiver(receiver);
    }
}
