/*
 * Provides the form for adding a new address or editing an existing one. loadData reads the mode
 * and the address being edited, if any, from the intent extras, fills in the fields, and then
 * starts two tasks: an asynchronous buyer-info request and the building of the area picker lists
 * from AppConfig.aeraJsonBeans. districtId can come from three places: the edited address, the
 * buyer-info response for a new address, or a choice in the three-level picker. onViewClicked
 * sends the form through PersonModel.address and then broadcasts an address change, which
 * AddressManagerActivity listens for so it can reload its list.
 */
package com.ixdano.jyfz.activity.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.AddressManagerBean;
import com.ixdano.jyfz.bean.AeraJsonBean;
import com.ixdano.jyfz.bean.BuyerInfoBean;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.bean.ProvinceBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.weiget.EditTextView;
import com.ixdano.jyfz.weiget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public class AddNewAddressActivity extends BaseActivity {
    /**
     * "0" means add mode; any other value from the "data" extra switches the title to edit mode
     * and skips the field checks on submit.
     */
    private String title_type = "0";
    EditTextView etvName;
    EditTextView etvMobile;
    EditTextView etvDetailAddress;
    EditTextView etvMail;
    ToggleButton tgBtn;
    TextView tvSubmit;
    LinearLayout llProvince;
    TextView tvProvince;
    /**
     * Sent to the server as the string "1" or "0" rather than a boolean, and kept in step with
     * tgBtn.
     */
    private String is_default = "0";
    /**
     * The address being edited, taken from the "bean" extra; it stays null when a new address is
     * being added.
     */
    private AddressManagerBean.DataBean dataBean;
    private PersonModel personModel;
    private BuyerInfoBean buyerInfoBean;
    /**
     * Area id sent on submit. In add mode, an empty value blocks the submit with a "select area"
     * toast.
     */
    private String districtId;
    private String parent_id = "";

    /**
     * These three lists are parallel and are indexed by picker position: provinceBeans2.get(i)
     * holds the cities of province i, and provinceBeans3.get(i).get(j) holds the districts of city
     * j in province i.
     */
    List<ProvinceBean> provinceBeans1 = new ArrayList<>();
    List<List<ProvinceBean>> provinceBeans2 = new ArrayList<>();
    List<List<List<ProvinceBean>>> provinceBeans3 = new ArrayList<>();


    @Override
    public int setLayout() {
        return R.layout.activity_add_new_address;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.add_new_address);
    }

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title_type = bundle.getString("data");
        }
        if (title_type.equals("0")) {
            setTop_Title(getString(R.string.add_new_address));
        } else {
            setTop_Title(getString(R.string.edit_new_address));
        }
        // Prefilling from the bean also sets districtId and is_default, so an edit that changes
        // nothing still submits the stored area and default flag.
        dataBean = bundle != null ? (AddressManagerBean.DataBean) bundle.getSerializable("bean") : null;
        if (dataBean != null) {
            etvName.setText(dataBean.getContact_name());
            etvMobile.setText(dataBean.getContact_phone());
            etvDetailAddress.setText(dataBean.getContact_address());
            districtId = "" + dataBean.getArea_id();
            tvProvince.setText(dataBean.getArea_info());
            if (dataBean.isIs_default()) {
                tgBtn.setToggleOn();
                is_default = "1";
            } else {
                tgBtn.toggleOff();
                is_default = "0";
            }
        }
        // Only user toggles after this point update is_default; the prefill above sets it
        // directly.
        tgBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isToggleOn) {
                if (isToggleOn) {
                    is_default = "1";
                } else {
                    is_default = "0";
                }
            }
        });
        //获取用户买方信息
        getBuyer_info();
        //初始化地区信息
        init_area();
    }

    /**
     * Walks the parsed area tree three levels deep and adds to the field lists without clearing
     * them. Every province and city gets an entry in the next list, even an empty one, so that the
     * indexes stay aligned for the picker.
     */
    private void init_area() {
        //  获取解析后的地区数据
        List<AeraJsonBean> aeraJsonBeans = AppConfig.aeraJsonBeans;
        //  数据初始化
        for (int i = 0; i < aeraJsonBeans.size(); i++) {
            provinceBeans1.add(new ProvinceBean(aeraJsonBeans.get(i).getId(), aeraJsonBeans.get(i).getName(), aeraJsonBeans.get(i).getDeep(), ""));

            List<ProvinceBean> citys = new ArrayList<>();
            List<List<ProvinceBean>> districts = new ArrayList<>();

            for (int j = 0; j < aeraJsonBeans.get(i).getChildren().size(); j++) {

                citys.add(new ProvinceBean(aeraJsonBeans.get(i).getChildren().get(j).getId(), aeraJsonBeans.get(i).getChildren().get(j).getName(), aeraJsonBeans.get(i).getChildren().get(j).getDeep(), ""));
                List<ProvinceBean> district = new ArrayList<>();
                for (int k = 0; k < aeraJsonBeans.get(i).getChildren().get(j).getChildren().size(); k++) {
                    district.add(new ProvinceBean(aeraJsonBeans.get(i).getChildren().get(j).getChildren().get(k).getId(), aeraJsonBeans.get(i).getChildren().get(j).getChildren().get(k).getName(), aeraJsonBeans.get(i).getChildren().get(j).getChildren().get(k).getDeep(), ""));
                }
                districts.add(district);
            }
            provinceBeans2.add(citys);
            provinceBeans3.add(districts);
        }
    }

    private void getBuyer_info() {
        personModel.buyer_info(new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                // Changes an empty-array value for credentials_extends into an empty object before
                // Gson parses the text. The pattern matches only the literal empty array, so
                // "credentials_extends":[1] would be left as it is.
                data = data.replaceAll("\"credentials_extends\":\\[\\]", "\"credentials_extends\":{}");
                buyerInfoBean = new Gson().fromJson(data, BuyerInfoBean.class);
                // For a new address this response fills in the buyer's area text. It also sets
                // districtId, but only when site info is loaded. An edited address keeps its area.
                if (dataBean == null) tvProvince.setText(buyerInfoBean.getData().getArea_info());
                if (AppConfig.siteInfoBean != null) {
                    if (dataBean == null) districtId = "" + buyerInfoBean.getData().getArea_id();
                    // address_limit_level picks which buyer area id becomes parent_id: "1" uses
                    // area_id_2 and "2" uses area_id_3. "3" or any other value leaves parent_id as
                    // "".
                    if (AppConfig.siteInfoBean.getData().getAddress_limit_level() != null && !TextUtils.isEmpty(AppConfig.siteInfoBean.getData().getAddress_limit_level())) {
                        switch (AppConfig.siteInfoBean.getData().getAddress_limit_level()) {
                            case "1":
                                parent_id = "" + buyerInfoBean.getData().getArea_id_2();
                                break;
                            case "2":
                                parent_id = "" + buyerInfoBean.getData().getArea_id_3();
                                break;
                            case "3":
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // The required-field checks run only in add mode, in this order: name, phone,
                // area, then detail address. The first empty field shows its toast and stops the
                // submit. Edit mode submits whatever the fields hold.
                if (title_type.equals("0")) {
                    if (TextUtils.isEmpty(etvName.getText().toString())) {
                        showToast(activity, getString(R.string.please_input_contact_name));
                        return;
                    }
                    if (TextUtils.isEmpty(etvMobile.getText().toString())) {
                        showToast(activity, getString(R.string.please_input_contact_phone));
                        return;
                    }
                    if (TextUtils.isEmpty(districtId)) {
                        showToast(activity, getString(R.string.please_select_area));
                        return;
                    }
                    if (TextUtils.isEmpty(etvDetailAddress.getText().toString())) {
                        showToast(activity, getString(R.string.please_fill_detail_address));
                        return;
                    }
                    // An empty address_id marks a new entry. The text of etvMail is passed as the
                    // zip argument.
                    submit("", districtId, etvName.getText().toString(), etvDetailAddress.getText().toString(), etvMobile.getText().toString(), etvMail.getText().toString(), is_default);
                } else {
                    submit(dataBean.getAddress_id() + "", districtId, etvName.getText().toString(), etvDetailAddress.getText().toString(), etvMobile.getText().toString(), etvMail.getText().toString(), is_default);
                }
                break;
            case R.id.ll_province:
                // A new picker is built on every tap, so it always reads the current lists.
                // options1 to options3 are the chosen indexes at the three levels; for example,
                // (0, 2, 1) shows the names at provinceBeans1[0], provinceBeans2[0][2] and
                // provinceBeans3[0][2][1], separated by spaces.
                OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        tvProvince.setText(provinceBeans1.get(options1).getName() + " " + provinceBeans2.get(options1).get(options2).getName() + " " + provinceBeans3.get(options1).get(options2).get(options3).getName());
                        // Only the district's id is kept, so later area checks and the submit use
                        // the deepest level chosen.
                        districtId = provinceBeans3.get(options1).get(options2).get(options3).getId() + "";
                    }
                }).build();
                pvOptions.setPicker(provinceBeans1, provinceBeans2, provinceBeans3);
                pvOptions.show();
                break;
        }
    }

    /**
     * Shared by add and edit; address_id decides which one the request is. The progress dialog
     * opened here is closed on every callback path.
     */
    private void submit(String address_id, String area_id, String contact_name, String contact_address, String contact_phone, String zip, String is_default) {
        onDialogStart();
        personModel.address(address_id, area_id, contact_name, contact_address, contact_phone, zip, is_default, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                onDialogEnd();
                MsgBean msgBean = new Gson().fromJson(data, MsgBean.class);
                if (msgBean != null) {
                    showToast(activity, msgBean.getMessage());
                    // The screen closes only when the response parses to a MsgBean, after its
                    // message has been shown.
                    finish();
                }
                // Sent even when the response does not parse, so a listening address list still
                // reloads.
                BroadcastUtil.sendAddress(activity);
            }

            @Override
            public void onError(String error) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();
            }
        });
    }

}
