/*
 * Paged list of collective purchase activities with pull-to-refresh and load-more. loadData
 * requests the current page through GoodsModel. A page-1 response replaces the list, creates the
 * adapter and records the last page number, while later pages are appended to the same list.
 * refresh resets to page 1, and loadMore advances page but stops with a toast once page passes
 * page_count. Item child taps open the store or the goods detail screen for the tapped row.
 */
package com.ixdano.jyfz.activity.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.CollectiveListAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.CollectiveListBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

import butterknife.BindView;

public class CollectiveListActivity extends BaseActivity implements BaseRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Page to request next, starting at 1; refresh resets it and loadMore increments it before
     * loading.
     */
    private int page = 1;
    /**
     * Last page reported by the server, read only from page-1 responses.
     */
    private int page_count = 1;
    private GoodsModel goodsModel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;
    private CollectiveListAdapter collectiveListAdapter;
    private List<CollectiveListBean.DataBean> dataBeans;
    /**
     * True only until the first pull-to-refresh or load-more, so the blocking dialog is shown just
     * for the initial load.
     */
    private boolean isFirst = true;

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity,getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
        refresh.setRefreshListener(this);
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        // A new GoodsModel is made on every call.
        goodsModel = new GoodsModel(activity);
        if (isFirst) {
            onDialogStart();
        }
        goodsModel.collective_list(page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                onDialogEnd();
                // Both indicators are ended on every response, so the callback need not know which
                // gesture triggered it.
                refresh.finishRefresh();
                refresh.finishLoadMore();
                CollectiveListBean collectiveListBean = new Gson().fromJson(response, CollectiveListBean.class);
                if (collectiveListBean != null) {
                    if (collectiveListBean.getData() != null && collectiveListBean.getData().size() > 0) {
                        refresh.showView(0);
                        if (page == 1) {
                            // Page 1 swaps in a new list and adapter, which is how refresh
                            // discards earlier pages.
                            dataBeans = collectiveListBean.getData();
                            page_count = collectiveListBean.getMeta().getLast_page();
                            collectiveListAdapter = new CollectiveListAdapter(dataBeans);
                            recyclerView.setAdapter(collectiveListAdapter);
                            collectiveListAdapter.setOnItemChildClickListener(CollectiveListActivity.this);
                        } else {
                            // dataBeans is the list handed to the adapter on page 1, so appending
                            // to it and notifying shows the new rows.
                            dataBeans.addAll(collectiveListBean.getData());
                            collectiveListAdapter.notifyDataSetChanged();
                        }

                    } else {//没有数据显示空布局
                        // An empty later page leaves the existing rows on screen; only an empty
                        // first page shows the empty layout.
                        if (page == 1) {
                            refresh.showView(2);//空布局
                        }
                    }

                } else {
                    refresh.showView(3);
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
                // Undoes loadMore's increment so the next loadMore asks for the same page again;
                // onError above leaves page unchanged.
                if (page > 1) {
                    page--;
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
        page++;
        // Example: with page_count 3, a loadMore on page 3 makes page 4, shows the no-more-content
        // toast and skips the request. page then stays past page_count until refresh resets it.
        if (page > page_count) {
            showToast(activity, getString(R.string.no_more_content));
            refresh.finishLoadMore();
            return;
        }
        loadData();
    }

    @Override
    public String setTopTitle() {
        return "集采活动";
    }

    @Override
    public int setLayout() {
        return R.layout.activity_account_log;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.cl_store:
                // The tapped row is resolved through the adapter's item at position. cl_store
                // passes the store id, and cl_item passes the goods id and sku id, all as strings.
                openActivity(StoreActivity.class, collectiveListAdapter.getItem(position).getStore().getStore_id()+"");
                break;
            case R.id.cl_item:
                OpenActivity(GoodsDetailActivity.class,collectiveListAdapter.getItem(position).getGoods().getGoods_id()+"",collectiveListAdapter.getItem(position).getSku_id()+"");
                break;
        }
    }
}
