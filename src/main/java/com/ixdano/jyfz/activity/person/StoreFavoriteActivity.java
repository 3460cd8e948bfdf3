/*
 * Shows the user's favorite stores as a paged list with pull-to-refresh and load-more. page holds
 * the page being requested, and page_count holds the last page number taken from the meta of the
 * first page's response. A response for page 1 replaces the list and the adapter, and a later page
 * is appended to the list. Tapping a child view of a row asks for confirmation, then sends an
 * un-collect request and removes the row from the list straight away.
 */
package com.ixdano.jyfz.activity.person;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.StoreFavoriteAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.bean.StoreFavoriteBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.model.StoreModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

public class StoreFavoriteActivity extends BaseActivity implements BaseRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;
    private PersonModel personModel;
    private List<StoreFavoriteBean.DataBean> dataBeans;
    private StoreFavoriteAdapter storeFavoriteAdapter;
    /**
     * Page numbers start at 1.
     */
    private int page = 1;
    /**
     * Starts at 1, so a load-more before the first response reports that there is no more content.
     */
    private int page_count = 1;
    /**
     * Only the first load shows the loading dialog; refresh and loadMore clear this flag, so later
     * loads rely on the pull layout's own indicator.
     */
    private boolean isFirst = true;

    @Override
    public int setLayout() {
        return R.layout.activity_account_log;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.store_favorite);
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
        if (isFirst) {
            onDialogStart();
        }
        personModel.store_favorite(page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String t) {
                // Both refresh indicators are stopped on every outcome, whichever gesture started
                // the request.
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                StoreFavoriteBean storeFavoriteBean = new Gson().fromJson(t, StoreFavoriteBean.class);
                if (storeFavoriteBean != null) {
                    if (storeFavoriteBean.getData() != null && storeFavoriteBean.getData().size() > 0) {
                        refresh.showView(0);
                        // Page 1 builds a new adapter on the returned list, which drops any rows
                        // loaded before; page_count is only updated here, from meta.last_page.
                        if (page == 1) {
                            dataBeans = storeFavoriteBean.getData();
                            page_count = storeFavoriteBean.getMeta().getLast_page();
                            storeFavoriteAdapter = new StoreFavoriteAdapter(dataBeans);
                            recyclerView.setAdapter(storeFavoriteAdapter);
                            storeFavoriteAdapter.setOnItemChildClickListener(StoreFavoriteActivity.this);
                        } else {
                            // Later pages are added to dataBeans, the list the adapter was built
                            // with, and the adapter is then told to redraw.
                            dataBeans.addAll(storeFavoriteBean.getData());
                            storeFavoriteAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty later page leaves the rows already shown; only an empty first
                        // page shows view state 2.
                        if (page == 1) {
                            refresh.showView(2);
                        }
                    }

                } else {
                    refresh.showView(2);
                }
            }

            @Override
            public void onError(String msg) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                // The page number is rolled back, so the next load-more asks for the same page
                // again; for example, page 2 goes to 3, the request fails, and page returns to 2.
                if (page > 1) {
                    page = page - 1;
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
        page = page + 1;
        // With page_count 3 and page 3, the increment gives 4, which is over 3, so page goes back
        // to 3 and a toast says there is no more content.
        if (page > page_count) {
            page = page - 1;
            showToast(activity, getString(R.string.no_more_content));
            refresh.finishLoadMore();
        } else {
            loadData();
        }
    }

    /**
     * A tap on any registered child view of a row opens a confirm dialog; on confirm it sends
     * store_collect with the row's store id and "0", then removes the row right away without
     * waiting for the response. The store id is read before the remove call, so the request uses
     * the tapped row's store. Success shows the server message, an error shows its text, and a
     * failure shows nothing.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DialogUtil.getInstance().ShowDeleteDialog(activity, getString(R.string.cancel_store_favorite), getString(R.string.confirm_cancel_store), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StoreModel storeModel = new StoreModel(activity);
                storeModel.store_collect(storeFavoriteAdapter.getItem(position).getStore_id() + "", "0", new IHttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        MsgBean msgBean = new Gson().fromJson(t, MsgBean.class);
                        if (msgBean != null) {
                            showToast(activity, msgBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(activity, msg);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
                storeFavoriteAdapter.remove(position);
            }
        });
    }
}
