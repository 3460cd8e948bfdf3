/*
 * Shows a paged list of "money" account-log entries fetched through PersonModel, with
 * pull-to-refresh and load-more. init sets up the list and the refresh listener, then calls
 * loadData for page 1. refresh resets page to 1, and loadMore advances it up to page_count, which
 * comes from the server's last page. A page-1 response replaces the list and the adapter, while
 * later pages append to the same dataBeans and notify the adapter. isFirst limits the blocking
 * progress dialog to the opening load.
 */
package com.ixdano.jyfz.activity.person;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.AccountLogAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.AccountLogBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

import butterknife.BindView;

public class AccountLogActivity extends BaseActivity implements BaseRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;
    private PersonModel personModel;
    private AccountLogAdapter accountLogAdapter;
    private List<AccountLogBean.DataBean> dataBeans;
    /**
     * Page that the next loadData call requests; it starts at 1, and a failed request rolls it
     * back by one.
     */
    private int page = 1;
    /**
     * Last page number taken from the meta of a page-1 response; loadMore will not request beyond
     * it.
     */
    private int page_count = 1;
    /**
     * Stays true only until the first refresh or loadMore, so only the opening load shows the
     * progress dialog.
     */
    private boolean isFirst = true;

    @Override
    public String setTopTitle() {
        return getString(R.string.account_log);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_account_log;
    }

    @Override
    public void init() {
        loadAgain();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
        recyclerView.setNestedScrollingEnabled(false);
        refresh.setRefreshListener(this);
        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        if (isFirst) onDialogStart();
        // The page is sent as a string; after two successful loadMore calls the request asks for
        // "3".
        personModel.account_logs("money", page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                onDialogEnd();
                // Both indicators are stopped whichever gesture started the request, so neither
                // stays spinning.
                refresh.finishRefresh();
                refresh.finishLoadMore();
                AccountLogBean bean = new Gson().fromJson(response, AccountLogBean.class);
                if (bean != null) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        // Non-empty data switches the layout to view 0; an empty first page or an
                        // unparsable body switches it to view 2.
                        refresh.showView(0);
                        // A page-1 response rebuilds the list and the adapter, so a refresh drops
                        // any pages appended earlier; page_count is updated only here.
                        if (page == 1) {
                            dataBeans = bean.getData();
                            page_count = bean.getMeta().getLast_page();
                            accountLogAdapter = new AccountLogAdapter(dataBeans);
                            recyclerView.setAdapter(accountLogAdapter);
                        } else {
                            // Later pages append to the list the adapter already holds, which
                            // relies on an earlier page-1 success having set dataBeans.
                            dataBeans.addAll(bean.getData());
                            accountLogAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty later page leaves the rows already shown; only an empty first
                        // page shows view 2.
                        if (page == 1)
                            refresh.showView(2);
                    }
                } else refresh.showView(2);
            }

            @Override
            public void onError(String response) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }

            @Override
            public void onFailure(Throwable e) {
                // A failed request rolls the page counter back, so the next loadMore asks for the
                // same page again.
                if (page > 1) page--;
                onDialogEnd();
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
    public void refresh() {
        isFirst = false;
        page = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        isFirst = false;
        // With page_count 3 and page 3, the counter goes to 4, exceeds the limit and is reverted
        // to 3; a toast is shown and no request is sent.
        page++;
        if (page > page_count) {
            page--;
            showToast(activity, getString(R.string.no_more_content));
            refresh.finishLoadMore();
            return;
        }
        loadData();
    }
}
