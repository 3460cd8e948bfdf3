/*
 * Shows the buyer's re-review records as a paged list with pull to refresh and load more. init
 * sets up the RecyclerView, registers the activity as the refresh listener and triggers the first
 * load. loadData asks PersonModel for the page held in page, and the shared page, page_count and
 * dataBeans fields tie the steps together. Page 1 replaces the list and reads the last page
 * number, later pages append to it, and loadMore stops at page_count. The loading dialog appears
 * only on the first load.
 */
package com.ixdano.jyfz.activity.person;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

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

//重审记录
public class BuyersReviewRecordActivity extends BaseActivity implements BaseRefreshListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;
    private PersonModel personModel;
    /**
     * One-based page to request; page_count starts at 1 and is updated only when a first page
     * returns data.
     */
    private int page = 1;
    private int page_count = 1;
    private BuyersReviewRecordAdapter buyersReviewRecordAdapter;
    private List<BuyersReviewRecordBean.DataBean> dataBeans;
    private boolean isFirst = true;

    @Override
    public String setTopTitle() {
        return "采购商重审记录";
    }

    @Override
    public int setLayout() {
        return R.layout.activity_account_log;
    }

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
        // refresh and loadMore clear isFirst, so only the load started from init shows the dialog.
        if (isFirst) {
            onDialogStart();
        }
        personModel.buyer_rejoin_list(page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                BuyersReviewRecordBean buyersReviewRecordBean = new Gson().fromJson(s, BuyersReviewRecordBean.class);
                if (buyersReviewRecordBean != null) {
                    if (buyersReviewRecordBean.getData() != null && buyersReviewRecordBean.getData().size() > 0) {
                        refresh.showView(0);
                        // Page 1 builds a new adapter over the returned list and takes page_count
                        // from meta. Later pages add into that same list, which the adapter holds,
                        // so notifyDataSetChanged shows the new rows.
                        if (page == 1) {
                            dataBeans = buyersReviewRecordBean.getData();
                            page_count = buyersReviewRecordBean.getMeta().getLast_page();
                            buyersReviewRecordAdapter = new BuyersReviewRecordAdapter(dataBeans);
                            recyclerView.setAdapter(buyersReviewRecordAdapter);
                        } else {
                            dataBeans.addAll(buyersReviewRecordBean.getData());
                            buyersReviewRecordAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty later page keeps the rows already shown; only an empty first
                        // page or an unparsed response switches to view 2.
                        if (page == 1) {
                            refresh.showView(2);
                        }
                    }
                } else {
                    refresh.showView(2);
                }
            }

            @Override
            public void onError(String err) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
                // A failed later page rolls page back, so the next loadMore asks for that same
                // page again.
                if (page > 1) {
                    --page;
                }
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
        // Resetting page to 1 makes the response rebuild the list and re-read page_count.
        isFirst = false;
        page = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        isFirst = false;
        ++page;
        // Example: with page_count 3 and page 3 loaded, page becomes 4 and exceeds 3, so it is put
        // back to 3. A no-more-content toast shows and the load-more indicator stops without a
        // request.
        if (page > page_count) {
            --page;
            showToast(activity, getString(R.string.no_more_content));
            refresh.finishLoadMore();
        } else {
            loadData();
        }

    }
}
