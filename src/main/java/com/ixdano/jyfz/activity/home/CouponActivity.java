/*
 * Paged coupon list with pull-to-refresh and load-more. loadData fetches page through HomeModel.
 * Page 1 replaces the list and adapter and records page_count, later pages append, and loadMore
 * stops with a toast past the last page. The two views carry no @BindView; they are filled by
 * CouponActivity_ViewBinding when onCreate calls ButterKnife.bind. Child-click events are
 * registered on the adapter but not acted on.
 */
package com.ixdano.jyfz.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.CouponAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.CouponListBean;
import com.ixdano.jyfz.model.HomeModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

public class CouponActivity extends BaseActivity implements BaseRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    private HomeModel homeModel;
    /**
     * Only the first load shows the blocking dialog; refresh and loadMore set this to false.
     */
    private boolean isFirst = true;

    /**
     * Assigned by CouponActivity_ViewBinding during ButterKnife.bind.
     */
    RecyclerView recyclerView;
    PullToRefreshLayout refresh;
    private CouponAdapter couponAdapter;
    private List<CouponListBean.DataBean> dataBeans;
    /**
     * Next page to request; page_count below is read from the page-1 response's meta last_page.
     */
    private int page = 1;
    private int page_count = 1;

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_normal), R.color.Bg_gray));
        refresh.setRefreshListener(this);
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        // A new HomeModel is built on each load.
        homeModel = new HomeModel(activity);
        if (isFirst) {
            onDialogStart();
        }
        homeModel.coupon_list(page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                CouponListBean couponListBean = new Gson().fromJson(response, CouponListBean.class);
                if (couponListBean != null) {
                    if (couponListBean.getData() != null && couponListBean.getData().size() > 0) {
                        refresh.showView(0);
                        // Page 1 replaces both the list and the adapter, which discards earlier
                        // pages on refresh.
                        if (page == 1) {
                            dataBeans = couponListBean.getData();
                            page_count = couponListBean.getMeta().getLast_page();
                            couponAdapter = new CouponAdapter(dataBeans);
                            recyclerView.setAdapter(couponAdapter);
                            couponAdapter.setOnItemChildClickListener(CouponActivity.this);
                        } else {
                            // Appends into the list that was passed to the adapter on page 1, then
                            // notifies.
                            dataBeans.addAll(couponListBean.getData());
                            couponAdapter.notifyDataSetChanged();
                        }

                    } else {//没有数据显示空布局
                        // An empty later page leaves the shown rows untouched; only an empty first
                        // page switches to the empty layout.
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
                // Rolls back loadMore's increment so retrying loads the same page.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs CouponActivity_ViewBinding, which finds recyclerView and refresh under the window's
        // decor view.
        ButterKnife.bind(this);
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
        // Example: with page_count 2, a loadMore on page 2 gives page 3, so the request is skipped
        // and only the load-more indicator is closed.
        if (page > page_count) {
            showToast(activity, getString(R.string.no_more_content));
            refresh.finishLoadMore();
            return;
        }
        loadData();
    }

    @Override
    public String setTopTitle() {
        return "领券中心";
    }

    @Override
    public int setLayout() {
        return R.layout.activity_coupon;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
