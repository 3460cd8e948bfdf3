/*
 * Shows one store's controlled-sale goods as a paged list with pull-to-refresh and load-more,
 * using the store_id argument. When the user is logged in, the store's join status is fetched
 * first and handed to the list adapter. load_data, refresh and loadMore share page, page_count and
 * isFirst, so a page is only requested through them. Tapping a row opens goods detail, while the
 * row button may ask the user to log in, open detail, or confirm and send a control-sale
 * application. A store broadcast receiver registered in init redraws the rows until onDestroy
 * unregisters it.
 */
package com.ixdano.jyfz.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.GoodsDetailActivity;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.adapter.StoreControlSaleListAdapter;
import com.ixdano.jyfz.base.BaseFragment;
import com.ixdano.jyfz.bean.JoinStoreBean;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.bean.StoreControlSaleListBean;
import com.ixdano.jyfz.model.StoreModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.weiget.ScrollViewViewPager;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

import butterknife.BindView;

public class StoreControlSaleFragment extends BaseFragment implements BaseRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;
    private StoreControlSaleListAdapter storeControlSaleListAdapter;
    /**
     * Only set by the one-argument constructor; when it is null, init does not register this
     * page's view with the pager.
     */
    private ScrollViewViewPager scrollViewViewPager;
    /**
     * Page 1 assigns the response list here and gives it to the adapter; later pages append into
     * this same list, so notifyDataSetChanged is enough to show them.
     */
    private List<StoreControlSaleListBean.DataBean> dataBeans;
    private StoreModel storeModel;
    /**
     * Stays true until refresh or loadMore runs, so only the first load shows the loading dialog.
     */
    private boolean isFirst = true;
    private int page = 1;
    /**
     * Taken from meta last_page on each page-1 response; loadMore stops once page passes it.
     */
    private int page_count = 1;
    /**
     * Stays null when the user is not logged in or join_store did not succeed; the row button
     * treats null the same as a user without a store.
     */
    private JoinStoreBean joinStoreBean;
    public StoreControlSaleFragment() {
    }

    public StoreControlSaleFragment(ScrollViewViewPager scrollViewViewPager) {
        this.scrollViewViewPager = scrollViewViewPager;
    }

    @Override
    public int setLayout() {
        return R.layout.fm_store_control_sale;
    }

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new FullLLRVDecoration(getActivity(), getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
        recyclerView.setNestedScrollingEnabled(false);
        refresh.setRefreshListener(this);
        if (scrollViewViewPager != null) {
            // When a pager is supplied, the arguments must contain "tab": "0" registers the view
            // at position 2, any other value at position 1.
            if (getArguments().getString("tab").equals("0")) {
                scrollViewViewPager.setObjectForPosition(view, 2);
            } else {
                scrollViewViewPager.setObjectForPosition(view, 1);
            }
        }
        //注册广播
        BroadcastUtil.registerStore(getActivity(), receiver);
    }

    @Override
    public void loadData() {
        storeModel = new StoreModel(getActivity());
        // When logged in, load_data runs once join_store answers; on success joinStoreBean is set
        // before the adapter is built. If that request errors or fails, the list is requested
        // without a join status.
        if (LoginUtil.isLogin(getActivity())){
            join_store(getArguments().getString("store_id"));
        }else {
            load_data();
        }
    }

    private void load_data() {
        if (isFirst) {
            onDialogStart();
        }
        // The page number is sent as a string, and the response handling below reads the same page
        // field to choose between replacing and appending.
        storeModel.sale_control(getArguments().getString("store_id"), page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String json) {
                onDialogEnd();
                // Both are finished because either a pull-down or a pull-up may have started this
                // request.
                refresh.finishRefresh();
                refresh.finishLoadMore();
                StoreControlSaleListBean storeControlSaleListBean = new Gson().fromJson(json, StoreControlSaleListBean.class);
                if (storeControlSaleListBean != null) {
                    if (storeControlSaleListBean.getData() != null && storeControlSaleListBean.getData().size() > 0) {
                        refresh.showView(0);
                        // A first-page response rebuilds the adapter with the current
                        // joinStoreBean and re-attaches the child click listener; this is how a
                        // changed join status reaches the rows.
                        if (page == 1) {
                            dataBeans = storeControlSaleListBean.getData();
                            page_count = storeControlSaleListBean.getMeta().getLast_page();
                            storeControlSaleListAdapter = new StoreControlSaleListAdapter(dataBeans,joinStoreBean);
                            recyclerView.setAdapter(storeControlSaleListAdapter);
                            storeControlSaleListAdapter.setOnItemChildClickListener(StoreControlSaleFragment.this);
                        } else {
                            dataBeans.addAll(storeControlSaleListBean.getData());
                            storeControlSaleListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty later page keeps the rows already shown; only an empty first
                        // page switches to view 2, the same view used for a null response.
                        if (page == 1) {
                            refresh.showView(2);
                        }
                    }
                } else {
                    refresh.showView(2);
                }
            }

            @Override
            public void onError(String message) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                // Undoes loadMore's increment, so the next pull-up asks for the same page again.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Parses the join status into joinStoreBean and then loads the list, so the adapter built on
     * page 1 sees it.
     */
    private void join_store(String store_id) {
        storeModel.join_store(store_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String json) {
                joinStoreBean = new Gson().fromJson(json, JoinStoreBean.class);
                load_data();
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onFailure(Throwable e) {
                load_data();
            }
        });
    }

    @Override
    public void refresh() {
        // Clears isFirst so user-started reloads show no dialog, then restarts from page 1.
        this.isFirst = false;
        page = 1;
        load_data();
    }

    @Override
    public void loadMore() {
        this.isFirst = false;
        // Example: with page_count 3 and page 3, page becomes 4, which is greater than 3, so a
        // toast is shown and no request is sent. page stays incremented, so later pull-ups stop
        // here as well until refresh sets it back to 1.
        page++;
        if (page > page_count) {
            showToast(getActivity(), getString(R.string.no_more_content));
            refresh.finishLoadMore();
            return;
        }
        load_data();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.cl_item:
            case R.id.iv_img:
                // Row and image taps open detail with the nested goods' goods_id and the row's
                // sku_id, whatever the join status.
                openActivity(GoodsDetailActivity.class, storeControlSaleListAdapter.getItem(position).getGoods().getGoods_id() + "", storeControlSaleListAdapter.getItem(position).getSku_id() + "");
                break;
            case R.id.tv_btn:
                if (!LoginUtil.isLogin(getActivity())){
                    openActivity(LoginActivity.class);
                }else {
                    //申请控销关系
                    if (joinStoreBean!=null){
                        if (joinStoreBean.getData().isHas_store()){
                            if (storeControlSaleListAdapter.getItem(position).isIs_relation()){
                                openActivity(GoodsDetailActivity.class, storeControlSaleListAdapter.getItem(position).getGoods_id() + "", storeControlSaleListAdapter.getItem(position).getSku_id() + "");
                            }else {
                                DialogUtil.getInstance().ShowDeleteDialog(getActivity(), "申请控销关系", "是否确认申请控销关系？", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The application is sent with the row's own id rather
                                        // than its goods id.
                                        storeModel.sale_control_apply(storeControlSaleListAdapter.getItem(position).getId() + "", new IHttpCallBack() {
                                            @Override
                                            public void onSuccess(String json) {
                                                MsgBean msgBean = new Gson().fromJson(json, MsgBean.class);
                                                if (msgBean != null) {
                                                    if (msgBean.isStatus()){
                                                        showToast(getActivity(),"你的申请正在审核，请你耐心等待！");
                                                        // On an accepted application, the row is redrawn and
                                                        // loadData is called with page 1. Because the user
                                                        // is logged in, this fetches the join status again
                                                        // before the list reloads, and a person broadcast is
                                                        // sent to other listeners.
                                                        storeControlSaleListAdapter.notifyItemChanged(position);
                                                        page = 1;
                                                        loadData();
                                                        BroadcastUtil.sendPerson(getActivity());
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(String message) {

                                            }

                                            @Override
                                            public void onFailure(Throwable e) {

                                            }
                                        });

                                    }
                                });
                            }
                        }else {
                            showToast(getActivity(),"请先申请成为采购关系再申请！");
                        }
                    }else {
                        showToast(getActivity(),"请先申请成为采购关系再申请！");
                    }
                }

                break;
        }
    }

    /**
     * Registered through BroadcastUtil.registerStore in init; a store broadcast only redraws
     * existing rows and does nothing before the first adapter exists.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //刷新页面
            if (storeControlSaleListAdapter!=null){
                storeControlSaleListAdapter.notifyDataSetChanged();
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init.
        getActivity().unregisterReceiver(receiver);
    }
}
