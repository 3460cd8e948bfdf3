/*
 * Shows one store's coupons as a paged list with pull-to-refresh and load-more, using the store_id
 * argument. loadData sends the request for the current page, and refresh and loadMore set page and
 * isFirst before calling it. A first-page response replaces the list and adapter, and later pages
 * append to the same list.
 */
package com.ixdano.jyfz.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.StoreCouponAdapter;
import com.ixdano.jyfz.base.BaseFragment;
import com.ixdano.jyfz.bean.StoreCouponBean;
import com.ixdano.jyfz.model.StoreModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.ScrollViewViewPager;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

import butterknife.BindView;

public class StoreCouponFragment extends BaseFragment implements BaseRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;
    private StoreCouponAdapter storeCouponAdapter;
    private ScrollViewViewPager scrollViewViewPager ;
    private List<StoreCouponBean.DataBean> dataBeans;
    private StoreModel storeModel;
    private boolean isFirst = true;
    private int page = 1;
    private int page_count = 1;
    public StoreCouponFragment() {
    }

    /**
     * Lets the host pager receive this fragment's view in init; the no-argument constructor leaves
     * it null and skips that step.
     */
    public StoreCouponFragment(ScrollViewViewPager scrollViewViewPager) {
        this.scrollViewViewPager = scrollViewViewPager;
    }

    @Override
    public int setLayout() {
        return R.layout.fm_store_coupon;
    }

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new FullLLRVDecoration(getActivity(), getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
        recyclerView.setNestedScrollingEnabled(false);
        refresh.setRefreshListener(this);
        if (scrollViewViewPager != null) {
            // A "tab" argument of "0" puts this view at pager position 3; any other value uses
            // position 2, and the argument must be present whenever a pager is given.
            if (getArguments().getString("tab").equals("0")){

                scrollViewViewPager.setObjectForPosition(view, 3);
            }else {
                scrollViewViewPager.setObjectForPosition(view, 2);
            }
        }
    }

    @Override
    public void loadData() {
        // A new StoreModel is created on every call, including refresh and load-more.
        storeModel = new StoreModel(getActivity());
        if (isFirst) {
            onDialogStart();
        }
        storeModel.store_coupon(getArguments().getString("store_id"), page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String json) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                StoreCouponBean storeCouponBean = new Gson().fromJson(json, StoreCouponBean.class);
                if (storeCouponBean != null) {
                    if (storeCouponBean.getData() != null && storeCouponBean.getData().size() > 0) {
                        refresh.showView(0);
                        // Page 1 replaces dataBeans, reads last_page into page_count and sets a
                        // new adapter; later pages append and notify.
                        if (page == 1) {
                            dataBeans = storeCouponBean.getData();
                            page_count = storeCouponBean.getMeta().getLast_page();
                            storeCouponAdapter = new StoreCouponAdapter(dataBeans);
                            recyclerView.setAdapter(storeCouponAdapter);
                        } else {
                            dataBeans.addAll(storeCouponBean.getData());
                            storeCouponAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty later page leaves the current rows in place; an empty first
                        // page shows view 2.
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
                // Undoes loadMore's increment so the same page is asked for again on the next
                // pull-up.
                if (page > 1) {
                    page--;
                }
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }

    @Override
    public void refresh() {
        this.isFirst = false;
        page = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        this.isFirst = false;
        // Example: with page_count 2 and page 2, page becomes 3, so a toast is shown and no
        // request is made. page is not moved back, so only refresh starts loading again.
        page++;
        if (page > page_count) {
            showToast(getActivity(), getString(R.string.no_more_content));
            refresh.finishLoadMore();
            return;
        }
        loadData();
    }
}
