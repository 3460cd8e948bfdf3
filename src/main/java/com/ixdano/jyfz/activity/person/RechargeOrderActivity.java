/*
 * Shows the user's recharge orders as a paged list with pull-to-refresh and load-more, fetched one
 * page at a time through PersonModel. init sets up the RecyclerView and makes the first request.
 * refresh resets page to 1 and loadMore advances it no further than page_count; both then call
 * loadData. On success, loadData rebuilds the adapter for page 1 or appends to dataBeans for later
 * pages. Taps on views inside a row open the detail, payment, recharge, certificate upload or
 * balance screen, chosen by the view id and, for tv_btn, by its integer tag.
 */
package com.ixdano.jyfz.activity.person;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.RechargeOrderAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.RechargeOrderBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

/**
 * @describe:充值订单列表
 */
public class RechargeOrderActivity extends BaseActivity implements BaseRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;

    private PersonModel personModel;
    private RechargeOrderAdapter rechargeOrderAdapter;
    /**
     * Rows behind the adapter: replaced by the response list on page 1, and the same list object
     * given to the adapter constructor is appended to on later pages.
     */
    private List<RechargeOrderBean.DataBean> dataBeans;
    /**
     * 1-based page number sent with the next request.
     */
    private int page = 1;
    /**
     * Last page number, read from the response meta only on page 1; it starts at 1, so a load-more
     * before any data arrives just shows the no-more toast.
     */
    private int page_count = 1;
    /**
     * Only the very first load shows the blocking dialog; refresh and loadMore clear this flag so
     * their own spinners are used instead.
     */
    private boolean isFirst = true;

    @Override
    public void init() {
        loadAgain();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
        recyclerView.setNestedScrollingEnabled(false);
        refresh.setRefreshListener(this);
        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        if (isFirst) {
            onDialogStart();
        }
        // The page number is sent as a string.
        personModel.recharge_order(page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                onDialogEnd();
                // Both finish calls are made because the same request serves both pull-to-refresh
                // and load-more.
                refresh.finishRefresh();
                refresh.finishLoadMore();
                RechargeOrderBean jsonObject = new Gson().fromJson(data, RechargeOrderBean.class);
                if (jsonObject != null) {
                    // A non-empty page shows the list view (0); an empty page 1 shows view 2,
                    // while an empty later page leaves the rows already loaded in place.
                    if (jsonObject.getData() != null && jsonObject.getData().size() > 0) {
                        refresh.showView(0);
                        if (page == 1) {
                            dataBeans = jsonObject.getData();
                            // For example, meta last_page 3 lets loadMore request pages 2 and 3
                            // but not 4.
                            page_count = jsonObject.getMeta().getLast_page();
                            rechargeOrderAdapter = new RechargeOrderAdapter(dataBeans);
                            recyclerView.setAdapter(rechargeOrderAdapter);
                            rechargeOrderAdapter.setOnItemChildClickListener(RechargeOrderActivity.this);
                        } else {
                            dataBeans.addAll(jsonObject.getData());
                            rechargeOrderAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (page == 1) {
                            refresh.showView(2);
                        }
                    }
                } else {
                    // A response that parses to null shows view 2 whatever the page.
                    refresh.showView(2);
                }
            }

            @Override
            public void onError(String error) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }

            @Override
            public void onFailure(Throwable t) {
                onDialogEnd();
                // Undoes the increment made by loadMore, so the next load-more asks for the same
                // page again; page 1 is never decremented.
                if (page > 1) page--;
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public void refresh() {
        isFirst = false;
        page = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        isFirst = false;
        // Example: with page_count 3 and page 3, page becomes 4, exceeds the limit and is set back
        // to 3, then the toast is shown and the load-more spinner stops.
        page++;
        if (page > page_count) {
            page--;
            showToast(activity, getString(R.string.no_more_content));
            refresh.finishLoadMore();
        } else {
            loadData();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.cl_item:
                openActivity(RechargeOrderDetailActivity.class, rechargeOrderAdapter.getItem(position).getId() + "");
                break;
            case R.id.tv_btn:
                // The tag is cast to int: 0 opens payment with the row's amount and id, 1 opens a
                // new recharge, 2 opens certificate upload with the existing certificate URL, and
                // 3 opens it with an empty one; any other tag does nothing.
                switch ((int) view.getTag()) {
                    case 0:
                        OpenActivity(PaymentMethodActivity.class, rechargeOrderAdapter.getItem(position).getAmount(), rechargeOrderAdapter.getItem(position).getId() + "");
                        break;
                    case 1:
                        openActivity(RechargeActivity.class);
                        break;
                    case 2:
                        OpenActivity(UploadCertificateActivity.class, rechargeOrderAdapter.getItem(position).getUrl().getPay_certificate(), rechargeOrderAdapter.getItem(position).getPay_id() + "");
                        break;
                    case 3:
                        OpenActivity(UploadCertificateActivity.class, "", rechargeOrderAdapter.getItem(position).getPay_id() + "");
                        break;
                }
                break;
            case R.id.tv_btn0:
                // Opens the balance screen with AppConfig.money and the key "money".
                OpenActivity(MyBalanceActivity.class, AppConfig.money, "money");

                break;
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_account_log;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.recharge_order);
    }
}
