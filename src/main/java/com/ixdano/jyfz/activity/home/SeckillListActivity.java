/*
 * Lists seckill items in pages, filtered by a row of time-slot tabs. loadData starts two requests:
 * getTab builds the tabs from the site-info seckill_interval hours compared with the current hour,
 * and getData fetches page `page` of items for the selected interval through GoodsModel. Page 1
 * replaces the adapter and sets page_count, while later pages are appended to dataBeans. Tapping a
 * tab stores its interval and reloads from page 1; pull-to-refresh and load-more only change page
 * before calling getData.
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
import com.ixdano.jyfz.adapter.SeckillListAdapter;
import com.ixdano.jyfz.adapter.SeckillTabAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.SeckillListBean;
import com.ixdano.jyfz.bean.SiteInfoBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.MyTime;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.ArrayList;
import java.util.List;

public class SeckillListActivity extends BaseActivity implements BaseRefreshListener, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.recyclerViewTab)
    RecyclerView recyclerViewTab;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;
    private SeckillListAdapter seckillListAdapter;
    /**
     * List handed to the adapter on page 1; later pages are added to it so notifyDataSetChanged
     * shows them.
     */
    private List<SeckillListBean.DataBean> dataBeans;

    private GoodsModel goodsModel;
    /**
     * 1-based page sent with the interval; loadMore advances it and steps it back when it passes
     * page_count or the request fails.
     */
    private int page = 1;
    private int page_count = 1;
    /**
     * True until the first pull gesture; while true, getData shows the progress dialog.
     */
    private boolean isFirst = true;

    @Override
    public void init() {
        loadAgain();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity, (int) getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
        refresh.setRefreshListener(this);

        // The tab row has its own horizontal layout manager; its adapter is set only once the
        // site-info response arrives.
        LinearLayoutManager ms = new LinearLayoutManager(activity);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTab.setLayoutManager(ms);
        loadData();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_seckill_list;
    }

    @Override
    public String setTopTitle() {
        return "秒杀活动";
    }

    @Override
    public void loadData() {
        // The two requests are independent, and interval starts as "all", so the first item page
        // is always requested for "all".
        getTab();
        getData();
    }

    private void getData() {
        goodsModel = new GoodsModel(activity);
        if (isFirst != false) {
            onDialogStart();
        }
        // interval and page are read when the request is built, so a tab change or page step must
        // set them before calling getData.
        goodsModel.seckill_List(interval, page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                SeckillListBean seckillListBean = new Gson().fromJson(result, SeckillListBean.class);
                if (seckillListBean != null) {
                    if (seckillListBean.getData() != null && seckillListBean.getData().size() > 0) {
                        refresh.showView(0);
                        // Page 1 takes page_count from the meta and builds a new adapter, dropping
                        // items from any earlier interval or page.
                        if (page == 1) {
                            dataBeans = seckillListBean.getData();
                            page_count = seckillListBean.getMeta().getLast_page();
                            seckillListAdapter = new SeckillListAdapter(dataBeans);
                            recyclerView.setAdapter(seckillListAdapter);
                            seckillListAdapter.setOnItemChildClickListener(SeckillListActivity.this);
                        } else {
                            dataBeans.addAll(seckillListBean.getData());
                            seckillListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page after the first keeps the current list; only an empty
                        // first page switches to view 2.
                        if (page == 1) {
                            refresh.showView(2);
                        }
                    }
                } else {
                    // A null parsed body switches to view 3, unlike the empty first page, which
                    // uses view 2.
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
            public void onFailure(Throwable throwable) {
                onDialogEnd();
                // Undoes the loadMore increment so the same page is retried; page 1 stays as it
                // is.
                if (page > 1) page--;
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }

    /**
     * Slot sent to seckill_List: "all" for the first tab, otherwise the tapped tab's text exactly
     * as received from the server.
     */
    private String interval = "all";//时间段

    private void getTab() {
        new PersonModel(activity).site_info(new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                SiteInfoBean siteInfoBean = new Gson().fromJson(result, SiteInfoBean.class);
                List<String> tabSource = new ArrayList<>();
                List<String> interval_datas = new ArrayList<>();
                String now_afternoon = "";
                // Each slot hour is compared with the current hour: slots still ahead go to
                // interval_datas in order, and each slot at or before now overwrites
                // now_afternoon, which ends as the last started slot; slots 8, 12, 18 at hour 13
                // give interval_datas [18] and now_afternoon "12".
                for (int i = 0; i < siteInfoBean.getData().getSeckill_interval().size(); i++) {
                    if (Integer.parseInt(MyTime.getHour()) < Integer.parseInt(siteInfoBean.getData().getSeckill_interval().get(i))) {
                        interval_datas.add(siteInfoBean.getData().getSeckill_interval().get(i));
                    } else {
                        now_afternoon = siteInfoBean.getData().getSeckill_interval().get(i);
                    }
                }
                // Tabs are the all label, then the current slot, then the upcoming slots,
                // interval_datas.size() + 2 entries in all; in the example above the tabs are the
                // all label, 12 and 18, and before the first slot starts the second tab is an
                // empty string.
                for (int i = 0; i < interval_datas.size() + 2; i++) {
                    if (i == 0) {
                        tabSource.add("全部");
                    } else if (i == 1) {
                        tabSource.add(now_afternoon);
                    } else {
                        tabSource.add(interval_datas.get(i - 2));
                    }

                }
                SeckillTabAdapter seckillTabAdapter = new SeckillTabAdapter(tabSource);
                recyclerViewTab.setAdapter(seckillTabAdapter);
                seckillTabAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Highlights the tapped tab and redraws the row before loading items for
                        // it.
                        seckillTabAdapter.setPosition(position);
                        seckillTabAdapter.notifyDataSetChanged();
                        if (position == 0) {
                            interval = "all";
                        } else {

                            interval = seckillTabAdapter.getItem(position);
                        }
                        // Resetting page to 1 makes getData rebuild the adapter rather than append
                        // the new interval's items to the old ones.
                        page = 1;
                        getData();
                    }
                });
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

    @Override
    public void refresh() {
        isFirst = false;
        page = 1;
        getData();
    }

    /**
     * Advances page and checks it against page_count; with page_count 2 and page 2 shown, page
     * goes to 3, is set back to 2, a no-more-content toast shows and the indicator closes without
     * a request.
     */
    @Override
    public void loadMore() {
        isFirst = false;

        page++;
        if (page > page_count) {
            page--;
            showToast(activity, getString(R.string.no_more_content));
            refresh.finishLoadMore();
        } else {
            getData();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // The store row opens StoreActivity with the store id; the item row opens
            // GoodsDetailActivity with the goods id and the sku id, both passed as strings.
            case R.id.cl_store:
                openActivity(StoreActivity.class, seckillListAdapter.getItem(position).getStore().getStore_id() + "");
                break;
            case R.id.cl_item:
                OpenActivity(GoodsDetailActivity.class,
                        seckillListAdapter.getItem(position).getGoods().getGoods_id() + "", seckillListAdapter.getItem(position).getSku_id() + "");
                break;
        }
    }
}
