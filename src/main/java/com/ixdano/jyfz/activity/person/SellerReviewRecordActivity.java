/*
 * Lists the supplier's re-review records in a paged RecyclerView with pull-to-refresh and
 * load-more. loadData requests the current page: page 1 replaces the list and adapter and reads
 * the total page count, while later pages append to the same list. refresh resets to page 1, and
 * loadMore advances the page only while it stays within the known count. page, page_count,
 * dataBeans and the adapter are shared between these calls and the response callback.
 */
package com.ixdano.jyfz.activity.person;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.BuyersReviewRecordAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.BuyersReviewRecordBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

public class SellerReviewRecordActivity extends BaseActivity implements BaseRefreshListener {
    @Override
    public void init() {
        loadAgain();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        //设置分割线
        FullLLRVDecoration divider = new FullLLRVDecoration(activity,
                getResources().getDimensionPixelSize(R.dimen.spacing_small),
                R.color.Bg_gray);
        recyclerView.addItemDecoration(divider);
        recyclerView.setNestedScrollingEnabled(false);
        // The activity itself handles the refresh and loadMore gestures, which change page before
        // calling loadData.
        refresh.setRefreshListener(this);
        loadData();
    }

    @Override
    public String setTopTitle() {
        return "供应商重审记录";
    }

    @Override
    public int setLayout() {
        return R.layout.activity_account_log;
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    private PersonModel personModel;

    private BuyersReviewRecordAdapter buyersReviewRecordAdapter;

    /**
     * 列表数据
     */
    private List<BuyersReviewRecordBean.DataBean> dataBeans;

    /**
     * 请求第几页
     */
    private int page = 1;
    /**
     * 共多少页数据
     */
    private int page_count = 1;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;

    private boolean isFirst = true;

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        // Only the first load shows the blocking dialog; refresh and loadMore clear isFirst, so
        // gestures show no dialog.
        if (isFirst) onDialogStart();
        personModel.seller_rejoin_list(page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String bean) {
                // Both the refresh and load-more indicators are finished on every response,
                // whichever gesture started the request.
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                BuyersReviewRecordBean buyerInfoBean = new Gson().fromJson(bean, BuyersReviewRecordBean.class);
                if (null != buyerInfoBean) {
                    if (null != buyerInfoBean.getData() && buyerInfoBean.getData().size() > 0) {
                        refresh.showView(0);
                        if (page == 1) {
                            //第一页
                            dataBeans = buyerInfoBean.getData();

                            // page_count is read only from page-1 responses that contain data, so
                            // a change in the last page is picked up on the next refresh.
                            page_count = buyerInfoBean.getMeta().getLast_page();

                            buyersReviewRecordAdapter = new BuyersReviewRecordAdapter(dataBeans);

                            recyclerView.setAdapter(buyersReviewRecordAdapter);
                        } else {
                            //page != 1
                            dataBeans.addAll(buyerInfoBean.getData());
                            // Later pages append their rows to the page-1 list and notify the
                            // adapter to redraw.
                            buyersReviewRecordAdapter.notifyDataSetChanged();
                        }
                    } else {
                        //第一页无数据
                        if (page == 1) refresh.showView(2);
                    }
                } else {
                    // A null bean switches to the same view as an empty first page, whatever page
                    // was requested.
                    refresh.showView(2);
                }
            }

            @Override
            public void onError(String msg) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }

            @Override
            public void onFailure(Throwable error) {
                onDialogEnd();
                // A failed request steps page back, so the next loadMore asks for the same page
                // again.
                if (page > 1) page--;
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void refresh() {
        isFirst = false;
        // Resetting to 1 makes the response replace the list and adapter and read page_count
        // again.
        page = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        isFirst = false;
        page++;
        // Example: with page_count 3 and page 3 shown, page becomes 4, exceeds 3 and is set back
        // to 3; no request is sent, and the toast says there is nothing more.
        if (page > page_count) {
            page--;
            showToast(activity, getString(R.string.no_more_content));
            refresh.finishLoadMore();
        } else {
            loadData();
        }
    }
}
