/*
 * Shows the user's favourite goods in a paged list with pull-to-refresh and load-more, and lets
 * them remove a favourite after confirming. page, page_count and isFirst are shared by refresh,
 * loadMore and loadData: the first two adjust page before loadData requests it. Page 1 replaces
 * the adapter and records the last page number; later pages are appended to the same list. A
 * removal deletes the row at once and reloads from page 1 only if the request fails.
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
import com.ixdano.jyfz.adapter.GoodsFavoriteAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.GoodsFavoriteBean;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

public class GoodsFavoriteActivity extends BaseActivity implements BaseRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;

    private PersonModel personModel;
    private GoodsFavoriteAdapter goodsFavoriteAdapter;
    private List<GoodsFavoriteBean.DataBean> dataBeans;
    /**
     * page is the page being requested; page_count is the last page number and is updated only
     * from page 1's meta.
     */
    private int page = 1, page_count = 1;
    /**
     * Only the initial load shows the blocking dialog; refresh and loadMore clear this because the
     * pull layout shows its own progress.
     */
    private boolean isFirst = true;

    @Override
    public String setTopTitle() {
        return getString(R.string.goods_favorite);
    }

    @Override
    public void init() {
        loadAgain();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
        // Disabling nested scrolling lets the pull-to-refresh layout handle the drag gestures.
        recyclerView.setNestedScrollingEnabled(false);
        refresh.setRefreshListener(this);
        // Loads page 1 after the listeners are in place.
        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        if (isFirst) {
            onDialogStart();
        }
        personModel.goods_favorite("" + page, new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                onDialogEnd();
                // Both refresh and load-more are finished on every path, because the same request
                // serves both gestures.
                refresh.finishRefresh();
                refresh.finishLoadMore();
                GoodsFavoriteBean goodsFavoriteBean = new Gson().fromJson(s, GoodsFavoriteBean.class);
                if (goodsFavoriteBean != null) {
                    if (goodsFavoriteBean.getData() == null || goodsFavoriteBean.getData().size() <= 0) {
                        // An empty later page leaves the list as it is; only an empty first page
                        // switches the layout with showView(2).
                        if (page == 1) {
                            refresh.showView(2);
                        }
                    } else {
                        refresh.showView(0);
                        if (page == 1) {
                            // A fresh adapter on page 1 discards rows from earlier pages, so
                            // refresh never duplicates items.
                            dataBeans = goodsFavoriteBean.getData();
                            page_count = goodsFavoriteBean.getMeta().getLast_page();
                            goodsFavoriteAdapter = new GoodsFavoriteAdapter(dataBeans);
                            recyclerView.setAdapter(goodsFavoriteAdapter);
                            goodsFavoriteAdapter.setOnItemChildClickListener(GoodsFavoriteActivity.this);
                        } else {
                            // dataBeans is the list given to the adapter, so appending to it and
                            // notifying shows the new rows.
                            dataBeans.addAll(goodsFavoriteBean.getData());
                            goodsFavoriteAdapter.notifyDataSetChanged();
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
                // Only a transport failure rolls page back, so the next load-more asks for the
                // same page again; onError keeps the advanced page.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_account_log;
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public void refresh() {
        isFirst = false;
        // Restarts paging; the success handler will rebuild the adapter.
        page = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        isFirst = false;
        page++;
        // Stops at the last page. For example, with page_count 3 and page 3, page++ gives 4, which
        // is over the limit, so page returns to 3 and a toast is shown.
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
        // Every child click opens the confirmation, whichever child view was tapped.
        DialogUtil.getInstance().ShowDeleteDialog(activity, getString(R.string.cancel_goods_favorite), getString(R.string.confirm_cancel_goods), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GoodsModel goodsModel = new GoodsModel(activity);
                // Passes "0" with the goods id to goods_collect; the item is read before it is
                // removed below.
                goodsModel.goods_collect("" + ((GoodsFavoriteBean.DataBean) goodsFavoriteAdapter.getItem(position)).getGoods_id(), "0", new IHttpCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        MsgBean msgBean = new Gson().fromJson(s, MsgBean.class);
                        if (msgBean != null) {
                            showToast(activity, msgBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(String s) {

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On a transport failure the list is reloaded from page 1, bringing back
                        // the row that was already removed locally.
                        refresh();
                    }
                });
                // The row is removed right after the request is sent, without waiting for its
                // result.
                goodsFavoriteAdapter.remove(position);
            }
        });
    }
}
