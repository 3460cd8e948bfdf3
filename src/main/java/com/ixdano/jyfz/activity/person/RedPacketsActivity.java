/*
 * Lists the user's red packets in pages with pull-to-refresh and load-more, using the same page,
 * page_count and isFirst scheme as the recharge order list. loadData fetches one page through
 * PersonModel and rebuilds the adapter on page 1 or appends to dataBeans after that. Tapping a
 * row's tips area toggles that row's isChoose flag and redraws only that row. Its button opens the
 * goods list with the packet code.
 */
package com.ixdano.jyfz.activity.person;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.GoodsListActivity;
import com.ixdano.jyfz.adapter.RedPacketsAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.RedPacketsBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

/**
 * @describe:我的红包
 */
public class RedPacketsActivity extends BaseActivity implements BaseRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;

    /**
     * Adapter rows: replaced on page 1 and appended to on later pages.
     */
    private List<RedPacketsBean.DataBean> dataBeans;
    private RedPacketsAdapter redPacketsAdapter;
    private PersonModel personModel;
    /**
     * Only the first load shows the blocking dialog; refresh and loadMore set this to false.
     */
    private boolean isFirst = true;
    private int page = 1;
    /**
     * Last page from the page-1 meta; loadMore never requests a page above it.
     */
    private int page_count = 1;


    @Override
    public void init() {
        // The gray background matches the gray spacing drawn between rows by the decoration below.
        clLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray_bg));
        loadAgain();
        loadData();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin), R.color.gray_bg));
        recyclerView.setNestedScrollingEnabled(false);
        refresh.setRefreshListener(this);
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        if (isFirst) {
            onDialogStart();
        }
        personModel.redpacket(page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                RedPacketsBean jsonObject = new Gson().fromJson(data, RedPacketsBean.class);
                if (jsonObject != null) {
                    if (jsonObject.getData() != null && jsonObject.getData().size() > 0) {
                        // A non-empty page shows the list view (0). An empty page 1 shows view 2,
                        // and an empty later page keeps the current rows.
                        refresh.showView(0);
                        if (page == 1) {
                            page_count = jsonObject.getMeta().getLast_page();
                            dataBeans = jsonObject.getData();
                            redPacketsAdapter = new RedPacketsAdapter(dataBeans);
                            recyclerView.setAdapter(redPacketsAdapter);
                            redPacketsAdapter.setOnItemChildClickListener(RedPacketsActivity.this);
                        } else {
                            dataBeans.addAll(jsonObject.getData());
                            redPacketsAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (page == 1) {
                            refresh.showView(2);
                        }
                    }
                } else {
                    // A response that parses to null shows view 2 on any page.
                    refresh.showView(2);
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
                // Undoes the loadMore increment so a retry requests the same page; page 1 is left
                // as is.
                if (page > 1) {
                    page--;
                }
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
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
        // Example: page_count 2 and page 2 give page 3, which is over the limit, so it returns to
        // 2 and only the toast and spinner stop happen.
        page++;
        if (page > page_count) {
            page--;
            showToast(activity, getString(R.string.no_more_content));
            refresh.finishLoadMore();
        } else {
            loadData();
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public String setTopTitle() {
        return "我的红包";
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_tips:
                // Toggles between 0 and 1; any non-zero value becomes 0. notifyItemChanged rebinds
                // just this row.
                if (redPacketsAdapter.getItem(position).getIsChoose() == 0) {
                    redPacketsAdapter.getItem(position).setIsChoose(1);
                } else {
                    redPacketsAdapter.getItem(position).setIsChoose(0);
                }
                redPacketsAdapter.notifyItemChanged(position);
                break;
            case R.id.tv_btn:
                // Passes the packet code with the key "redpacket_code" to the goods list.
                openActivity(GoodsListActivity.class,redPacketsAdapter.getItem(position).getCode(),"redpacket_code");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields of this activity to the inflated views after super.onCreate
        // has run.
        ButterKnife.bind(this);
    }
}
