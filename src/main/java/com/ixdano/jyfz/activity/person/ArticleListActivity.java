/*
 * Shows a paged article list with pull-to-refresh and load-more; the list filter comes from the
 * "data" intent extra. loadData fetches the page named by page. Page 1 replaces the list and
 * adapter and records the last page number, and later pages append to the list. refresh resets to
 * page 1. loadMore advances page only while it stays within page_count and otherwise reverts it.
 * Success, error and failure all end both refresh animations and the loading dialog.
 */
package com.ixdano.jyfz.activity.person;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.ArticleListAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.ArticleListBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

import butterknife.BindView;

public class ArticleListActivity extends BaseActivity implements BaseRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;
    private int page = 1;
    /**
     * Last page number reported by the server on page 1; it defaults to 1 until then, so load-more
     * does nothing before the first load succeeds.
     */
    private int page_count = 1;
    private ArticleListAdapter articleListAdapter;
    private List<ArticleListBean.DataBean> dataBeans;
    /**
     * True only for the initial load, so the blocking dialog is not shown during pull gestures,
     * which have their own indicator.
     */
    private boolean isFirst = true;
    private PersonModel personModel;

    @Override
    public void init() {
        loadAgain();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(
                new FullLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
        recyclerView.setNestedScrollingEnabled(false);
        refresh.setRefreshListener(this);
        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        if (isFirst) {
            onDialogStart();
        }
        // The page number is sent as text, and the filter comes from the intent's "data" extra.
        personModel.article_list(getIntent().getStringExtra("data"), page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                ArticleListBean articleListBean = new Gson().fromJson(data, ArticleListBean.class);
                if (articleListBean != null) {
                    if (articleListBean.getData() != null && articleListBean.getData().size() > 0) {
                        // 0: show content
                        refresh.showView(0);
                        // Only page 1 creates the adapter, which is why later pages can append to
                        // dataBeans and just notify the adapter.
                        if (page == 1) {
                            dataBeans = articleListBean.getData();
                            page_count = articleListBean.getMeta().getLast_page();
                            articleListAdapter = new ArticleListAdapter(dataBeans);
                            recyclerView.setAdapter(articleListAdapter);
                        } else {
                            dataBeans.addAll(articleListBean.getData());
                            articleListAdapter.notifyDataSetChanged();
                        }
                    } else if (page == 1) {
                        // 2: show empty view
                        refresh.showView(2);
                    }
                } else {
                    refresh.showView(2);
                }
            }

            @Override
            public void onError(String errMsg) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
                // Rolls back the increment done by loadMore, so the next load-more retries the
                // same page.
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
    public int setLayout() {
        return R.layout.activity_account_log;
    }

    @Override
    public String setTopTitle() {
        return "文章列表";
    }

    @Override
    public void refresh() {
        isFirst = false;
        // Starting again at page 1 makes the success path replace the list and reread page_count.
        page = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        isFirst = false;
        page++;
        // Example: with page_count 3 and page 3 shown, page becomes 4, which is past the last
        // page, so it goes back to 3 and no request is made.
        if (page > page_count) {
            page--;
            showToast(activity,getString(R.string.no_more_content));
            refresh.finishLoadMore();
        } else {
            loadData();
        }
    }
}
