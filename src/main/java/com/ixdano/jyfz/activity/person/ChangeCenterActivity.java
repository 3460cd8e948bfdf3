/*
 * Shows the user's redemption codes as a paged, pull-to-refresh list, and lets each row either
 * claim a red packet or open the goods for a code that is already claimed. Pages come from
 * PersonModel.redpacket_code_list. Page 1 rebuilds the adapter and records the last page number,
 * and later pages append to the same list. The page, page_count and isFirst fields are shared by
 * loadData, refresh and loadMore, so both refresh callbacks adjust them before calling loadData.
 * Claiming goes through get_redpacket, which updates the clicked row in place once the server
 * returns the new code.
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
import com.ixdano.jyfz.activity.home.RedPacketsListActivity;
import com.ixdano.jyfz.adapter.ChangeCenterAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.ChangeCenterBean;
import com.ixdano.jyfz.bean.RedPacketsDetailBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

public class ChangeCenterActivity extends BaseActivity implements BaseRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;
    private PersonModel personModel;
    /**
     * True only until the first pull or load-more; while it is true, loadData shows the blocking
     * progress dialog.
     */
    private boolean isFirst = true;
    /**
     * This is the 1-based page to request next; loadMore raises it and the failure path lowers it
     * again.
     */
    private int page = 1;
    /**
     * Holds the last page number reported by the server on page 1, and loadMore refuses to go past
     * it. It starts at 1, so no second page is tried before the first answer arrives.
     */
    private int page_count = 1;
    private List<ChangeCenterBean.DataBean> dataBeans;
    private ChangeCenterAdapter changeCenterAdapter;

    @Override
    public void init() {
        clLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray_bg));
        // loadData only starts the first request; the adapter is created and attached in its
        // success callback.
        loadAgain();
        loadData();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin), R.color.gray_bg));
        recyclerView.setNestedScrollingEnabled(false);
        refresh.setRefreshListener(this);

        getRight_img().setVisibility(View.GONE);
        getRight_title().setVisibility(View.VISIBLE);
        getRight_title().setText("更多红包");
        getRight_title().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(RedPacketsListActivity.class);
            }
        });
    }

    @Override
    public void loadData() {
        // A new model is built on every load, and get_redpacket reuses whatever instance the last
        // load left here, so a load has to run before any row can be claimed; init does this
        // first.
        personModel = new PersonModel(activity);
        if (isFirst) {
            onDialogStart();
        }
        personModel.redpacket_code_list(page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                onDialogEnd();
                // Both spinners are stopped on every outcome, whichever gesture started the
                // request.
                refresh.finishRefresh();
                refresh.finishLoadMore();
                ChangeCenterBean bean = new Gson().fromJson(s, ChangeCenterBean.class);
                if (bean != null) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        refresh.showView(0);
                        if (page == 1) {
                            // Example: page 1 with last_page 3 sets page_count to 3, which lets
                            // loadMore request pages 2 and 3.
                            page_count = bean.getMeta().getLast_page();
                            dataBeans = bean.getData();
                            changeCenterAdapter = new ChangeCenterAdapter(dataBeans);
                            recyclerView.setAdapter(changeCenterAdapter);
                            changeCenterAdapter.setOnItemChildClickListener(ChangeCenterActivity.this);
                        } else {
                            // Later pages are appended to the list that was given to the adapter
                            // on page 1, and then every row is redrawn.
                            dataBeans.addAll(bean.getData());
                            changeCenterAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty later page leaves the rows already shown untouched; only an
                        // empty first page switches the layout to view 2.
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
                // A failed load-more gives back the page number it took, so the next load-more
                // retries the same page; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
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
        // Example: with page_count 3 and page 3 loaded, page becomes 4, exceeds the limit and is
        // set back to 3, and the user only sees the toast. The load-more spinner is stopped here
        // because no request is made.
        page++;
        if (page > page_count) {
            page--;
            showToast(activity, getString(R.string.no_more_content));
            refresh.finishLoadMore();
            return;
        }
        loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public String setTopTitle() {
        return "兑换中心";
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Only the tv_get button inside a row is handled. An is_get of 0 claims a red packet
            // for the row's code; any other value opens GoodsListActivity, passing the code and
            // the key redpacket_code.
            case R.id.tv_get:
                //生成红包，查看商品
                if (changeCenterAdapter.getItem(position).getIs_get() == 0) {
                    get_redpacket(changeCenterAdapter.getItem(position).getCode(), position);
                } else {
                    openActivity(GoodsListActivity.class, changeCenterAdapter.getItem(position).getCode(), "redpacket_code");
                }
                break;
        }
    }

    /**
     * Claims the red packet for one code. On success, the row at the position captured at click
     * time gets the code returned by the server and is_get 1, so a second tap on that row opens
     * the goods list instead.
     */
    private void get_redpacket(String code, final int position) {
        onDialogStart();
        personModel.redpacket_get_by_code(code, new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                onDialogEnd();
                RedPacketsDetailBean bean = new Gson().fromJson(s, RedPacketsDetailBean.class);
                if (bean != null && bean.getData() != null) {
                    changeCenterAdapter.getItem(position).setCode(bean.getData().getCode());
                    changeCenterAdapter.getItem(position).setIs_get(1);
                    changeCenterAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onError(String s) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }
}
