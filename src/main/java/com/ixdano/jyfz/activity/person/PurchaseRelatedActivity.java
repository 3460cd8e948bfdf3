/*
 * Shows a paged list of buyer-store records under three tabs, where each tab picks a different
 * server list endpoint. Tab taps, pull-to-refresh and load-more all end in loadData, which sends
 * the current url and page and keeps a copy of both. A reply that no longer matches the current
 * tab or page is dropped. A page-1 reply replaces the list and adapter and reads the last page
 * number, while later pages are appended. The loading dialog shows only on the first load, because
 * every later trigger clears isFirst.
 */
package com.ixdano.jyfz.activity.person;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.PurchaseRelatedAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.PurchaseRelatedBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.http.ContactUtil;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class PurchaseRelatedActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseRefreshListener {

    @BindView(R.id.recycler_view_tab)
    RecyclerView recyclerViewTab;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;


    private PersonModel personModel;

    /**
     * Pages count from 1. page_count starts at 1, so load-more stops at page 1 until a first-page
     * reply sets the real last page.
     */
    private int page = 1;
    private int page_count = 1;
    /**
     * On page 1 this list object is handed to the adapter, and later pages are appended into that
     * same object.
     */
    private List<PurchaseRelatedBean.DataBean> dataBeans;
    private PurchaseRelatedAdapter purchaseRelatedAdapter;
    //区分第一次进入 点击下一级 是不进入dialog
    private boolean isFirst = true;

    /**
     * Starts at the first tab's endpoint, matching MyAdapter's default selected position 0.
     */
    private String url = ContactUtil.buyer_join_store_list;

    @Override
    public String setTopTitle() {
        return getString(R.string.purchase_related);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_purchase_related;
    }

    @Override
    public void init() {
        loadAgain();
        // Views are set up before the first request so the list already has its layout manager
        // when the reply installs an adapter.
        init_view();
        loadData();
    }

    private void init_view() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
        recyclerView.setNestedScrollingEnabled(false);
        refresh.setRefreshListener(this);


        recyclerViewTab.setLayoutManager(new GridLayoutManager(activity, 3));

        // Labels are in tab order, and positions 0, 1 and 2 map to the endpoints in the click
        // switch below.
        List<String> list = new ArrayList<>();
        list.add("申请记录");
        list.add("审核通过");
        list.add("可申请");

        MyAdapter myAdapter = new MyAdapter(list);
        recyclerViewTab.setAdapter(myAdapter);
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                myAdapter.setPosition(position);
                myAdapter.notifyDataSetChanged();
                // Any other position leaves url unchanged.
                switch (position) {
                    case 0:
                        url = ContactUtil.buyer_join_store_list;
                        break;
                    case 1:
                        url = ContactUtil.buyer_store_list;
                        break;
                    case 2:
                        url = ContactUtil.buyer_dont_join_store_list;
                        break;
                }
                if (dataBeans != null) {
                    dataBeans.clear();
                }

                // Resetting to page 1 makes the reply take the first-page path, which replaces the
                // adapter with the new tab's rows.
                isFirst = false;
                page = 1;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);

        if (isFirst) {
            onDialogStart();
        }
        // Snapshots taken at send time. The callbacks compare them with the live fields to spot
        // replies for a tab or page that is no longer current.
        final String reqUrl = url;
        final int reqPage = page;
        personModel.purchase_related(reqPage + "", reqUrl, new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                // Dialog and refresh indicators are stopped before the staleness check, so they
                // end even when the reply is discarded. For example, after switching tabs while
                // page 2 of the old tab is loading, reqUrl differs from url and the rows are
                // ignored.
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                if (!reqUrl.equals(url) || reqPage != page) return;
                PurchaseRelatedBean bean = new Gson().fromJson(s, PurchaseRelatedBean.class);
                if (bean != null) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        refresh.showView(0);

                        if (page == 1) {
                            dataBeans = bean.getData();
                            // last_page is parsed with Integer.parseInt, so a non-numeric value
                            // throws here.
                            page_count = Integer.parseInt(bean.getMeta().getLast_page());
                            purchaseRelatedAdapter = new PurchaseRelatedAdapter(dataBeans);
                            recyclerView.setAdapter(purchaseRelatedAdapter);

                            purchaseRelatedAdapter.setOnItemChildClickListener(PurchaseRelatedActivity.this);

                        } else {
                            dataBeans.addAll(bean.getData());
                            purchaseRelatedAdapter.notifyDataSetChanged();
                        }
                    } else {

                        // An empty later page leaves the existing rows and view as they are.
                        if (page == 1) {
                            refresh.showView(2);
                        }
                    }
                } else {
                    refresh.showView(2);
                }
            }

            @Override
            public void onError(String s) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                // Undoes loadMore's increment so the next load-more asks for the same page again.
                // This happens only if the tab and page are still current, and page 1 is never
                // decremented.
                if (reqPage > 1 && reqPage == page && reqUrl.equals(url)) page--;
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast needs the clicked view's tag to be an Integer; tags other than 0 and 1 do
        // nothing.
        int tag = (int) view.getTag();
        switch (tag) {
            case 0:
                showToast(activity, "重新申请");

                break;
            case 1:
                showToast(activity, "立即申请");
                break;
        }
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
        // Increments first, then checks. For example, with page_count 3 and page 3, page becomes
        // 4, which is more than 3, so it goes back to 3, a toast shows and the load-more spinner
        // stops without a request.
        page++;
        if (page > page_count) {
            page--;

            showToast(activity, getString(R.string.no_more_content));
            refresh.finishLoadMore();
        } else {
            loadData();
        }
    }

    /**
     * Tab strip adapter. The tab at the stored position gets the main colour for its text and
     * underline, and the others get grey text and a white line. cl_item is registered so taps
     * reach the item child click listener.
     */
    public class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        int position = 0;

        public MyAdapter(List<String> data) {
            super(R.layout.item_tab, data);
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            helper.setText(R.id.tv_tab, item);
            if (getPosition() == helper.getLayoutPosition()) {
                helper.setTextColor(R.id.tv_tab, ContextCompat.getColor(activity, R.color.main_color));
                helper.setBackgroundColor(R.id.line, ContextCompat.getColor(activity, R.color.main_color));
            } else {
                helper.setTextColor(R.id.tv_tab, ContextCompat.getColor(activity, R.color.main_tab_gray));
                helper.setBackgroundColor(R.id.line, ContextCompat.getColor(activity, R.color.white));
            }
            helper.addOnClickListener(R.id.cl_item);
        }
    }

}
