/*
 * Shows the supplier's qualification data read-only. load_info asks for the resubmission record;
 * when its status is 0, get_certificate fetches the store's current data instead. Either reply is
 * rewritten, parsed with Gson into BuyerInfoBean and passed to init_info, which fills the value
 * views and the credentials list. buyerInfoBean keeps the last parsed reply, and each loadData
 * call replaces personModel.
 */
package com.ixdano.jyfz.activity.person;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.DisplayInfoAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.BuyerInfoBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.decoration.NormalLLRVDecoration;

/**
 * Screen that shows the supplier's submitted qualification details, the seller twin of
 * DisplayBuyerInfoActivity. The view fields are filled by DisplaySellerInfoActivity_ViewBinding.
 */
public class DisplaySellerInfoActivity extends BaseActivity {
    TextView tvBaseInfo;
    TextView tvStatus;
    TextView tv1;
    TextView tv_1;
    TextView tv2;
    TextView tv_2;
    TextView tv3;
    TextView tv_3;
    TextView tv4;
    TextView tv_4;
    TextView tv5;
    TextView tv_5;
    TextView tv6;
    TextView tv_6;
    TextView tv7;
    TextView tv_7;
    TextView tv8;
    TextView tv_8;
    TextView tv9;
    TextView tv_9;
    TextView tv10;
    TextView tv_10;
    TextView tv11;
    TextView tv_11;
    TextView tv12;
    TextView tv_12;
    TextView tv13;
    TextView tv_13;
    TextView tv14;
    TextView tv_14;
    TextView tv15;
    TextView tv_15;
    TextView tv16;
    TextView tv_16;
    ImageView line;
    TextView tvCompanyProfile;
    RecyclerView recyclerView;

    private PersonModel personModel;
    /**
     * Holds whichever reply was parsed last; get_certificate overwrites the one stored by
     * load_info.
     */
    private BuyerInfoBean buyerInfoBean;

    private DisplayInfoAdapter displayInfoAdapter;

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // White dividers of spacing_line height separate the credential rows.
        recyclerView.addItemDecoration(new NormalLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        load_info();
    }

    private void load_info() {
        onDialogStart();
        personModel.seller_rejoin_info(new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                // An empty "credentials_extends" array becomes an empty object, as in
                // SupplierReviewActivity, so Gson can bind it.
                String handledJson = result.replaceAll("\"credentials_extends\":\\[\\]", "\"credentials_extends\":{}");
                // Gson returns null for an empty reply, which the null check below covers.
                buyerInfoBean = new Gson().fromJson(handledJson, BuyerInfoBean.class);
                // A reply without a data object fills nothing, so the views keep the layout's
                // text.
                if (buyerInfoBean != null && buyerInfoBean.getData() != null) {
                    // Status 0 means nothing was resubmitted yet: the store's own data is shown.
                    if (buyerInfoBean.getData().getStatus() == 0) {
                        get_certificate();
                    } else {
                        init_info(buyerInfoBean);
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }

    /**
     * Fills the 16 value views. Area and address are joined by one space.
     */
    private void init_info(BuyerInfoBean buyerInfoBean) {
        tv_1.setText(buyerInfoBean.getData().getStore_role_name());
        tv_2.setText(buyerInfoBean.getData().getSeller_name());
        tv_3.setText(buyerInfoBean.getData().getCompany_name());
        // Only the exact value "factory" shows 工厂; any other company type, null included, shows
        // 公司. The next line follows the same rule: only "legal" gives 法人, and every other register
        // type gives 代理人.
        tv_4.setText("factory".equals(buyerInfoBean.getData().getCompany_type()) ? "工厂" : "公司");
        tv_5.setText("legal".equals(buyerInfoBean.getData().getRegister_type()) ? "法人" : "代理人");
        tv_6.setText(buyerInfoBean.getData().getBusiness_licence_number());
        tv_7.setText(buyerInfoBean.getData().getArea_info() + " " + buyerInfoBean.getData().getAddress());
        tv_8.setText(buyerInfoBean.getData().getContacts_name());
        tv_9.setText(buyerInfoBean.getData().getContacts_phone());
        tv_10.setText(buyerInfoBean.getData().getId_card_name());
        tv_11.setText(buyerInfoBean.getData().getId_card_number());
        tv_12.setText(buyerInfoBean.getData().getBank_name());
        tv_13.setText(buyerInfoBean.getData().getBank_card_name());
        tv_14.setText(buyerInfoBean.getData().getBank_card_number());
        tv_15.setText(buyerInfoBean.getData().getBank_card_branch());
        tv_16.setText(buyerInfoBean.getData().getBank_code());
        // A new adapter over getCredentials is set each time init_info runs, so a second call
        // replaces the list rather than adding to it.
        displayInfoAdapter = new DisplayInfoAdapter(buyerInfoBean.getData().getCredentials());
        recyclerView.setAdapter(displayInfoAdapter);
    }

    /**
     * The store's certified data, used while no resubmission exists. No dialog; errors are
     * ignored.
     */
    private void get_certificate() {
        personModel.seller_store_info(new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                // Same rewrite as in load_info. The brackets are escaped for the regex, so only
                // the exact text "credentials_extends":[] with no spaces inside is changed.
                String handledJson = result.replaceAll("\"credentials_extends\":\\[\\]", "\"credentials_extends\":{}");
                buyerInfoBean = new Gson().fromJson(handledJson, BuyerInfoBean.class);
                if (buyerInfoBean != null && buyerInfoBean.getData() != null) {
                    init_info(buyerInfoBean);
                }
            }

            @Override
            public void onError(String errorMsg) {
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_display_seller;
    }

    @Override
    public String setTopTitle() {
        return "供应商资质信息";
    }
}
