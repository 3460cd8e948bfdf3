/*
 * Fetches a buyer's qualification record over HTTP and fills a screen of label/value text views
 * plus a credentials list. init sets up the RecyclerView and calls loadData, which creates the
 * PersonModel and requests buyer_rejoin_info behind a loading dialog. Before Gson parses a
 * response into a BuyerInfoBean, an empty credentials_extends array in it is rewritten to an empty
 * object. When the record's status is 0, get_certificate requests buyer_authentication_info and
 * displays that result instead. Any other status is displayed at once through init_info.
 */
package com.ixdano.jyfz.activity.person;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.DisplayInfoAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.BuyerInfoBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.decoration.NormalLLRVDecoration;

public class DisplayBuyerInfoActivity extends BaseActivity {
    @BindView(R.id.tv_base_info)
    TextView tvBaseInfo;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.line)
    ImageView line;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv_5)
    TextView tv_5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv_6)
    TextView tv_6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv_7)
    TextView tv_7;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.tv_8)
    TextView tv_8;
    @BindView(R.id.tv_company_profile)
    TextView tvCompanyProfile;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * Created in loadData, so load_info and get_certificate can only run after loadData.
     */
    private PersonModel personModel;
    /**
     * Holds the last parsed response; get_certificate overwrites the value that load_info stored.
     */
    private BuyerInfoBean buyerInfoBean;

    private DisplayInfoAdapter displayInfoAdapter;

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Separates rows with a white divider whose thickness is the spacing_line dimension in
        // pixels.
        recyclerView.addItemDecoration(new NormalLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        loadAgain();
        // Each call of loadData builds a fresh PersonModel before it sends the request.
        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        load_info();
    }

    private void load_info() {
        // Every callback of this request calls onDialogEnd first, so the dialog closes on success,
        // error and failure alike.
        onDialogStart();
        personModel.buyer_rejoin_info(new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                // Only the exact text "credentials_extends":[] with no spaces is replaced, so it
                // becomes "credentials_extends":{}; non-empty arrays and spaced forms pass through
                // unchanged.
                String handledJson = result.replaceAll("\"credentials_extends\":\\[\\]" ,"\"credentials_extends\":{}");
                buyerInfoBean = new Gson().fromJson(handledJson, BuyerInfoBean.class);
                if(buyerInfoBean != null){
                    // getData() is dereferenced without a null check, so the response must contain
                    // a data object; status 0 switches to the second request rather than showing
                    // this record.
                    if(buyerInfoBean.getData().getStatus() == 0){
                        get_certificate();
                    }else{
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
     * Writes the record into the value views tv_1 to tv_8 only; the tv1 to tv8 views are not
     * changed here.
     */
    private void init_info(BuyerInfoBean buyerInfoBean) {
        tv_1.setText(buyerInfoBean.getData().getBuyer_role_name());
        tv_2.setText(buyerInfoBean.getData().getCompany_name());
        tv_3.setText(buyerInfoBean.getData().getBusiness_licence_number());
        // Area and address are joined with one space, so "A" and "B" show as "A B"; a null part
        // appears as the text null.
        tv_4.setText(buyerInfoBean.getData().getArea_info() + " " + buyerInfoBean.getData().getAddress());
        tv_5.setText(buyerInfoBean.getData().getContacts_name());
        tv_6.setText(buyerInfoBean.getData().getContacts_phone());
        tv_7.setText(buyerInfoBean.getData().getId_card_name());
        tv_8.setText(buyerInfoBean.getData().getId_card_number());
        // A new adapter over the credentials list replaces any earlier one on each call.
        displayInfoAdapter = new DisplayInfoAdapter(buyerInfoBean.getData().getCredentials());
        recyclerView.setAdapter(displayInfoAdapter);
    }

    private void get_certificate() {
        // Unlike load_info, this request opens no dialog, and its error and failure callbacks do
        // nothing, so the views stay as they were.
        personModel.buyer_authentication_info(new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                String handledJson = result.replaceAll("\"credentials_extends\":\\[\\]" ,"\"credentials_extends\":{}");
                buyerInfoBean = new Gson().fromJson(handledJson, BuyerInfoBean.class);
                if(buyerInfoBean != null){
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
        // Supplies the inherited loadingAgainListener unchanged.
        return loadingAgainListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked @BindView stay null until this binding runs.
        ButterKnife.bind(this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_display;
    }

    @Override
    public String setTopTitle() {
        return "采购商资质信息";
    }
}
