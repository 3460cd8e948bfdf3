/*
 * A paged list of announcements with pull-to-refresh and load-more, where tapping a child view can
 * mark an entry read. Each request goes through loadData using the shared page counter. Page 1
 * replaces the list and adapter and records the last page number; later pages append to the same
 * dataBeans list the adapter holds. refresh resets page to 1, and loadMore advances it after
 * checking it against page_count. The read request updates the clicked item in place and redraws
 * its row.
 */
package com.ixdano.jyfz.activity.home;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.MessageAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.MessageBean;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.model.HomeModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

import butterknife.BindView;

public class MessageActivity extends BaseActivity implements BaseRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;
    private HomeModel homeModel;
    private MessageAdapter messageAdapter;
    /**
     * page is the next page to request, counted from 1; page_count is the server's last page,
     * starting at 1 until the first response gives the real value.
     */
    private int page = 1, page_count = 1;
    /**
     * True only for the first load, which is the only one that shows the blocking dialog; refresh
     * and loadMore clear it.
     */
    private boolean isFirst = true;
    private List<MessageBean.DataBean> dataBeans;

    @Override
    public int setLayout() {
        return R.layout.activity_account_log;
    }

    @Override
    public String setTopTitle() {
        return "公告";
    }

    @Override
    public void init() {
        loadAgain();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity,
                getResources().getDimensionPixelSize(R.dimen.spacing_small),
                R.color.Bg_gray));
        recyclerView.setNestedScrollingEnabled(false);
        refresh.setRefreshListener(this);
        loadData();
    }

    @Override
    public void loadData() {
        // A new HomeModel is made on each load, and the read-marking callback uses whichever one
        // was made last.
        homeModel = new HomeModel(activity);
        if (isFirst)
            onDialogStart();
        homeModel.message(page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                onDialogEnd();
                // Both the refresh and load-more indicators are stopped whatever the outcome,
                // since this one callback serves both gestures.
                refresh.finishRefresh();
                refresh.finishLoadMore();
                MessageBean messageBean = new Gson().fromJson(s, MessageBean.class);
                if (messageBean != null) {
                    if (messageBean.getData() != null && messageBean.getData().size() > 0) {
                        refresh.showView(0);
                        if (page == 1) {
                            // The adapter wraps this same list object, so later appends to
                            // dataBeans show up after notifyDataSetChanged.
                            dataBeans = messageBean.getData();
                            page_count = messageBean.getMeta().getLast_page();
                            messageAdapter = new MessageAdapter(dataBeans);
                            recyclerView.setAdapter(messageAdapter);
                            messageAdapter.setOnItemChildClickListener(MessageActivity.this);
                        } else {
                            dataBeans.addAll(messageBean.getData());
                            messageAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page after the first keeps the rows already shown; only an
                        // empty or unparsable first page switches to view 2.
                        if (page == 1)
                            refresh.showView(2);
                    }
                } else
                    refresh.showView(2);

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
                // Undoes loadMore's increment, so the next load-more asks for the same page again.
                if (page > 1)
                    page--;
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
        page++;
        // Example: with page_count 3 and page 3, page becomes 4, exceeds the last page, is set
        // back to 3, and no request is sent.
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
        // The item captured at click time is updated when the response arrives.
        final MessageBean.DataBean item = messageAdapter.getItem(position);
        DialogUtil.getInstance().ShowDeleteDialog(activity, "标为已读", "您要把该公告标为已读？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        homeModel.message_read(item.getId() + "", new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                MsgBean msgBean = new Gson().fromJson(s, MsgBean.class);
                                if (msgBean != null) {
                                    showToast(activity, msgBean.getMessage());
                                    item.setIs_read(1);
                                    // The row is found again by the item rather than by the click
                                    // position, because a reload or an appended page can move it;
                                    // if the item is no longer in the list, the notify is skipped.
                                    int index = dataBeans.indexOf(item);
                                    if (index >= 0)
                                        messageAdapter.notifyItemChanged(index);
                                }

                            }

                            @Override
                            public void onError(String s) {

                            }

                            @Override
                            public void onFailure(Throwable e) {

                            }
                        });
                    }
                });
    }
}
