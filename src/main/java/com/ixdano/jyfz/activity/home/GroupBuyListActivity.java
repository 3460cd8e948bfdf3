/*
 * Shows group-buy activities as a paged list with pull-to-refresh and load-more. page, page_count
 * and isFirst are shared by the request and the gesture callbacks. Page 1 builds a new adapter and
 * reads the last page number. Later pages are appended to the list that adapter already holds. The
 * blocking loading dialog appears only for the first load from init. Taps on an item's store area
 * or body open the store or the goods details.
 */
package com.ixdano.jyfz.activity.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.GroupBuyListAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.GroupBuyListBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

/**
 * 拼团活动
 */
public class GroupBuyListActivity extends BaseActivity implements BaseRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;
    private GoodsModel goodsModel;
    private List<GroupBuyListBean.DataBean> dataBeans;
    private GroupBuyListAdapter groupBuyListAdapter;
    /**
     * This is the page the next request asks for. loadMore raises it, refresh resets it to 1, and
     * onFailure lowers it when it is above 1.
     */
    private int page = 1;
    /**
     * The last page number comes from the page-1 response meta and limits loadMore. It stays 1
     * until that response arrives.
     */
    private int page_count = 1;
    /**
     * This becomes false on the first refresh or load-more, so later requests run without the
     * blocking dialog.
     */
    private boolean isFirst = true;

    @Override
    public int setLayout() {
        return R.layout.activity_account_log;
    }

    @Override
    public String setTopTitle() {
        return "拼团活动";
    }

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
        refresh.setRefreshListener(this);
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        goodsModel = new GoodsModel(activity);
        if (isFirst) {
            onDialogStart();
        }
        // The page number is sent as text. Every response is applied against the page value held
        // when it returns.
        goodsModel.groupbuy_list(page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String success) {
                onDialogEnd();
                // Both finish calls run whichever gesture started the request, so neither
                // indicator is left spinning.
                refresh.finishRefresh();
                refresh.finishLoadMore();
                GroupBuyListBean groupBuyListBean = new Gson().fromJson(success, GroupBuyListBean.class);
                if (groupBuyListBean != null) {
                    if (groupBuyListBean.getData() != null && groupBuyListBean.getData().size() > 0) {
                        refresh.showView(0);
                        // Only page 1 replaces the list, the adapter and page_count. A refresh
                        // therefore drops every appended page.
                        if (page == 1) {
                            dataBeans = groupBuyListBean.getData();
                            page_count = groupBuyListBean.getMeta().getLast_page();
                            groupBuyListAdapter = new GroupBuyListAdapter(dataBeans);
                            recyclerView.setAdapter(groupBuyListAdapter);
                            groupBuyListAdapter.setOnItemChildClickListener(GroupBuyListActivity.this);
                        } else {
                            // dataBeans is the same list that was given to the adapter, so adding
                            // to it and notifying is enough to show the new rows.
                            dataBeans.addAll(groupBuyListBean.getData());
                            groupBuyListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty later page keeps the current rows. Only an empty first page
                        // switches the refresh layout to view 2.
                        if (page == 1) {
                            refresh.showView(2);
                        }
                    }
                } else {
                    refresh.showView(3);
                }
            }

            @Override
            public void onError(String success) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();
                // The page is rolled back so that the next pull asks for the same page again. For
                // example, a failure on page 3 sets page to 2, and the next loadMore asks for 3
                // again.
                if (page > 1) {
                    page--;
                }
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }

    @Override
    public BaseActivity.OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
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
        // page is raised before the check and not rolled back there. With page_count 3, a pull from
        // page 3 makes it 4 and shows the toast. Every further pull does the same until a refresh
        // resets it.
        page++;
        if (page > page_count) {
            showToast(activity, getString(R.string.no_more_content));
            refresh.finishLoadMore();
            return;
        }
        loadData();
    }

    /**
     * Rows are looked up by adapter position. cl_store opens the store by store_id, and cl_item
     * opens the goods details with goods_id and the row's sku_id.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.cl_store:
                openActivity(StoreActivity.class,
                        groupBuyListAdapter.getItem(position).getStore().getStore_id() + "");
                break;
            case R.id.cl_item:
                OpenActivity(GoodsDetailActivity.class,
                        groupBuyListAdapter.getItem(position).getGoods().getGoods_id() + "", groupBuyListAdapter.getItem(position).getSku_id() + "");
                break;
        }
    }
}
