/*
 * Shows a paged list of red packets that the user can expand, claim or spend. init wires the
 * RecyclerView and pull-to-refresh, then loadData fetches page `page` through PersonModel; page 1
 * replaces the list and adapter, while later pages are appended to the shared dataBeans list.
 * refresh and loadMore set page before calling loadData, and a failed request on a later page
 * steps page back. Claiming a packet goes through get_redpack, which on success resets to page 1
 * and reloads the whole list.
 */
package com.ixdano.jyfz.activity.home;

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
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.adapter.RedPacketsListAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.RedPacketsBean;
import com.ixdano.jyfz.bean.RedPacketsDetailBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

/**
 * The activity is its own refresh listener and its own item-child click listener, so the
 * PullToRefreshLayout calls refresh and loadMore here and the adapter calls onItemChildClick here.
 */
public class RedPacketsListActivity extends BaseActivity implements BaseRefreshListener, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;
    private RedPacketsListAdapter redPacketsListAdapter;
    /**
     * True until the first pull gesture or claim; while true, loadData shows the blocking progress
     * dialog, and afterwards the pull-to-refresh indicator is the only loading feedback.
     */
    private boolean isFirst = true;
    private PersonModel personModel;
    /**
     * 1-based page sent to redpacket_list; loadMore advances it before the request and steps it
     * back when it passes page_count or the request fails.
     */
    private int page = 1;
    /**
     * Last page reported in the meta of the most recent page-1 response; it stays 1 until such a
     * response arrives, so loadMore cannot go past page 1 before then.
     */
    private int page_count = 1;
    /**
     * List handed to the adapter on page 1; later pages are added to this same list, so
     * notifyDataSetChanged is enough for the adapter to show them.
     */
    private List<RedPacketsBean.DataBean> dataBeans;

    @Override
    public void init() {
        clLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray_bg));
        loadAgain();
        loadData();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Rows are separated by activity_vertical_margin in gray_bg, the same color set on
        // clLayout above, so the gaps blend with the screen background.
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity, (int) getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin), R.color.gray_bg));
        recyclerView.setNestedScrollingEnabled(false);
        refresh.setRefreshListener(this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public String setTopTitle() {
        return "红包列表";
    }

    @Override
    public void loadData() {
        // A new PersonModel is built on every load, and get_redpack uses whichever instance was
        // built last, so claiming relies on loadData having run at least once.
        personModel = new PersonModel(activity);
        if (isFirst != false) {
            onDialogStart();
        }
        personModel.redpacket_list(page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                // Both indicators are finished whichever gesture started the request, so the
                // active one always stops.
                refresh.finishRefresh();
                refresh.finishLoadMore();
                RedPacketsBean redPacketsBean = new Gson().fromJson(result, RedPacketsBean.class);
                if (redPacketsBean != null) {
                    if (redPacketsBean.getData() != null && redPacketsBean.getData().size() > 0) {
                        refresh.showView(0);
                        // Page 1 sets page_count and builds a fresh adapter around the returned
                        // list, discarding earlier pages; after a pull-to-refresh or a claim the
                        // list therefore starts again from the first page.
                        if (page == 1) {
                            page_count = redPacketsBean.getMeta().getLast_page();
                            dataBeans = redPacketsBean.getData();
                            redPacketsListAdapter = new RedPacketsListAdapter(dataBeans);
                            recyclerView.setAdapter(redPacketsListAdapter);
                            redPacketsListAdapter.setOnItemChildClickListener(RedPacketsListActivity.this);
                        } else {
                            dataBeans.addAll(redPacketsBean.getData());
                            redPacketsListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page after the first leaves the current list as it is; only an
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
            public void onError(String error) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();
                // Undoes the increment made by loadMore so the same page is requested next time;
                // page 1 is never decremented.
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
        ButterKnife.bind(this);
    }

    @Override
    public void refresh() {
        isFirst = false;
        page = 1;
        loadData();
    }

    /**
     * Advances page and then checks it against page_count; for example, with page_count 3 and page
     * 3 loaded, page becomes 4, is set back to 3, the no-more-content toast shows and the
     * load-more indicator closes without a request.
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
            loadData();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


        switch (view.getId()) {
            case R.id.ll_tips:
                if (redPacketsListAdapter != null) {
                    // Flips the item's isChoose flag, where 0 becomes 1 and any other value
                    // becomes 0, then redraws only that row.
                    if (redPacketsListAdapter.getItem(position).getIsChoose() == 0) {
                        redPacketsListAdapter.getItem(position).setIsChoose(1);
                    } else {
                        redPacketsListAdapter.getItem(position).setIsChoose(0);
                    }
                }
                redPacketsListAdapter.notifyItemChanged(position);
                break;
            case R.id.tv_btn:
                // The button's tag, read as an int, selects the branch.
                if ((int) view.getTag() == 0) {//立即领取
                    // Claiming needs a login; without one the login screen opens and no request is
                    // sent.
                    if (!LoginUtil.isLogin(activity)) {
                        openActivity(LoginActivity.class);
                    } else {
                        if (dataBeans != null && dataBeans.size() > 0) {
                            get_redpack(redPacketsListAdapter.getItem(position).getId() + "");
                        }
                    }
                } else {//立即使用
                    int size = redPacketsListAdapter.getItem(position).getDetails().size();
                    openActivity(GoodsListActivity.class, "", "redpacket_code");
                }
                break;
        }
    }


    /**
     * @desc：获取红包
     */

    private void get_redpack(String redpacket_id) {
        // Shows the progress dialog on every claim, unlike loadData, which shows it only while
        // isFirst is true.
        onDialogStart();
        personModel.redpacket_get(redpacket_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();

                RedPacketsDetailBean redPacketsDetailBean = new Gson().fromJson(result, RedPacketsDetailBean.class);
                // On success the list is cleared and page 1 is reloaded with isFirst false, so the
                // updated state comes from the server without a second dialog; a null body or data
                // leaves the list unchanged and shows no toast.
                if (redPacketsDetailBean != null && redPacketsDetailBean.getData() != null) {
                    showToast(activity, "领取成功！");
                    isFirst = false;
                    page = 1;
                    if (dataBeans != null && dataBeans.size() > 0) {
                        dataBeans.clear();
                    }
                    loadData();
                }
            }

            @Override
            public void onError(String error) {
                onDialogEnd();

            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();

            }
        });
    }
}
