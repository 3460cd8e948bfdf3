/*
 * Lists the user's after-sale requests, with paging state kept in page and page_count. refresh
 * resets page to 1 and loadMore advances it up to page_count; both then call loadData, which asks
 * order_refund_list for that page. Page 1 replaces the list and adapter, and later pages append to
 * it. A failed request steps page back, so the next load-more asks for the same page again.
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
import com.ixdano.jyfz.adapter.RefundListAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.RefundListBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

/**
 * 售后列表: the user's refunds and returns page by page, with pull-to-refresh and load-more.
 * "查看详情" on a row opens RefundDetailActivity with the refund id under "data".
 */
public class RefundListActivity extends BaseActivity implements BaseRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;
    private PersonModel personModel;
    private List<RefundListBean.DataBean> dataBeans;
    private RefundListAdapter refundListAdapter;
    /**
     * 1-based number of the page last requested; it is sent to the server as a string.
     */
    private int page = 1;
    /**
     * Last page number, taken from meta.last_page of a page-1 reply. It starts at 1, so load-more
     * is refused until a first page has set it.
     */
    private int page_count = 1;
    /**
     * The loading dialog appears only on the first load. Refresh and load-more turn this off.
     */
    private boolean isFirst = true;

    @Override
    public int setLayout() {
        return R.layout.activity_refund_list;
    }

    @Override
    public String setTopTitle() {
        return "售后列表";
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
        if (isFirst) {
            onDialogStart();
        }
        // No filter: every type, status, date and intervention state.
        personModel.order_refund_list("", "", "", "", "", page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String t) {
                onDialogEnd();
                // Both finish calls run on every reply, so whichever gesture started the load
                // stops its indicator.
                refresh.finishRefresh();
                refresh.finishLoadMore();
                RefundListBean refundListBean = new Gson().fromJson(t, RefundListBean.class);
                if (refundListBean != null) {
                    if (refundListBean.getData() != null && refundListBean.getData().size() > 0) {
                        refresh.showView(0);
                        // Page 1 builds a new adapter over the returned list and registers the
                        // row-button listener again, since a new adapter has none.
                        if (page == 1) {
                            dataBeans = refundListBean.getData();
                            if (refundListBean.getMeta() != null) {
                                page_count = refundListBean.getMeta().getLast_page();
                            }
                            refundListAdapter = new RefundListAdapter(dataBeans);
                            recyclerView.setAdapter(refundListAdapter);
                            refundListAdapter.setOnItemChildClickListener(RefundListActivity.this);
                        } else {
                            // Appends to dataBeans, the list the adapter was built on, then
                            // redraws every row.
                            dataBeans.addAll(refundListBean.getData());
                            refundListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty later page changes nothing, so the rows already shown stay.
                        if (page == 1) {
                            refresh.showView(2);
                        }
                    }
                } else {
                    // A null parse shows view 2 whatever the page.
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
            public void onFailure(Throwable e) {
                onDialogEnd();
                // Example: a failure on page 3 puts page back to 2, so the next loadMore requests
                // 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page = page - 1;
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
        isFirst = false;
        page = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        isFirst = false;
        page = page + 1;
        // Example: with page_count 3 and page 3, page becomes 4 and is put back to 3. A toast says
        // there is no more content, and the load-more indicator stops without any request being
        // sent.
        if (page > page_count) {
            page = page - 1;
            showToast(activity, getString(R.string.no_more_content));
            refresh.finishLoadMore();
        } else {
            loadData();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_btn:
                // The item's id is turned into a String for the extra.
                openActivity(RefundDetailActivity.class, "" + refundListAdapter.getItem(position).getId());
                break;
        }
    }
}
