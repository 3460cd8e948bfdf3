/*
 * Shows a paged list of orders fetched through OrderModel, filtered by the status string, with
 * pull-down reload and pull-up paging. loadData is the single fetch path: refresh, refresh_data,
 * loadMore and the order actions set page and isFirst and then call it. Its callback either
 * rebuilds the adapter for page 1 or appends to the shared dataBeans list. Row buttons are
 * dispatched by their int tags to cancel, roll-back, confirm-receipt, share or payment calls, and
 * the cancel, roll-back and confirm-receipt calls reload page 1 on success. The payment path fills
 * the static AppConfig payment and red-packet lists before starting PayStyleActivity.
 */
package com.ixdano.jyfz.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.GoodsShareActivity;
import com.ixdano.jyfz.activity.home.PayStyleActivity;
import com.ixdano.jyfz.adapter.MyOrderAdapter;
import com.ixdano.jyfz.base.BaseFragment;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.bean.MyOrderBean;
import com.ixdano.jyfz.bean.PayDataBean;
import com.ixdano.jyfz.bean.PrePayBean;
import com.ixdano.jyfz.bean.RedPacketBean;
import com.ixdano.jyfz.model.OrderModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * Acts as its own pull-to-refresh listener and as the row-button listener for each adapter it
 * creates; the page counters below are read and changed by both roles and by the network
 * callbacks.
 */
public class MyOrderFragment extends BaseFragment implements BaseRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;
    private MyOrderAdapter myOrderAdapter;
    /**
     * Replaced on page 1 and appended to on later pages, so the adapter sees additions only
     * through notifyDataSetChanged.
     */
    private List<MyOrderBean.DataBean> dataBeans;
    //订单
    private OrderModel orderModel;
    /**
     * The 1-based page to request next; loadMore advances it and steps it back when it would pass
     * page_count or when the request fails.
     */
    private int page = 1;
    /**
     * Last page number from the first page's meta; it stays 1 until a first page with data
     * arrives, so loadMore before that only shows the no-more-content toast.
     */
    private int page_count = 1;
    /**
     * Only the very first load shows the blocking dialog; refresh, load-more and every action
     * reload clear this flag before calling loadData.
     */
    private boolean isFirst = true;
    /**
     * Sent as-is as the status filter in every order query, so a host must set it before the first
     * loadData for it to apply there.
     */
    private String status = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int setLayout() {
        return R.layout.fm_my_order;
    }

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new FullLLRVDecoration(getActivity(), getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
        // Loading is not started here; pull events reach refresh and loadMore through this
        // listener.
        refresh.setRefreshListener(this);
    }

    /**
     * Like refresh(), this reloads from the first page.
     */
    public void refresh_data() {
        isFirst = false;
        page = 1;
        loadData();
    }

    @Override
    public void loadData() {
        // This is the only place orderModel is assigned, so the cancel, confirm and payment
        // methods rely on loadData having run at least once.
        orderModel = new OrderModel(getActivity());
        if (isFirst) {
            onDialogStart();
        }
        // Only the status filter and the page number vary; page is sent as a string, so page 3
        // becomes "3".
        orderModel.my_order("", getStatus(), "", "", "", "", page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                onDialogEnd();
                // Both finish calls run whichever gesture started the request, so the spinner
                // stops in either case.
                refresh.finishRefresh();
                refresh.finishLoadMore();
                MyOrderBean bean = new Gson().fromJson(s, MyOrderBean.class);
                if (bean != null) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        refresh.showView(0);
                        // Page 1 builds a new adapter and reads page_count; later pages extend the
                        // existing list. Example: last_page 4 sets page_count to 4, so loadMore
                        // fetches pages 2, 3 and 4 and then stops.
                        if (page == 1) {
                            dataBeans = bean.getData();
                            page_count = bean.getMeta().getLast_page();
                            myOrderAdapter = new MyOrderAdapter(dataBeans);
                            recyclerView.setAdapter(myOrderAdapter);
                            myOrderAdapter.setOnItemChildClickListener(MyOrderFragment.this);
                        } else {
                            dataBeans.addAll(bean.getData());
                            myOrderAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty later page leaves the shown list in place; only an empty first
                        // page switches the layout with showView(2).
                        if (page == 1)
                            refresh.showView(2);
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
                // A failed load-more steps page back so the next pull asks for the same page
                // again; onError leaves page as it is.
                if (page > 1) page--;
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
        // Advances first and undoes the step past page_count: with page_count 3 and page 3, page
        // becomes 4, returns to 3, and only a toast is shown.
        page++;
        if (page > page_count) {
            page--;
            showToast(getActivity(), getString(R.string.no_more_content));
            refresh.finishLoadMore();
        } else {
            loadData();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The int tag on the clicked view picks the action, so the tag must hold an
                // Integer.
                int status = (int) view.getTag();
                // Tag 1 leads to cancel_rollback and any other value to cancel_order; both act
                // only after the dialog's click listener fires.
                if (status == 1) {
                    DialogUtil.getInstance().ShowDeleteDialog(getActivity(), getString(R.string.cancel_order), "确定取消该订单？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The item is looked up by position when the dialog is confirmed, not
                            // when the button was tapped.
                            cancel_rollback(myOrderAdapter.getItem(position).getOrder_id());
                        }
                    });
                } else {
                    DialogUtil.getInstance().ShowDeleteDialog(getActivity(), getString(R.string.cancel_order), "确定取消该订单？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancel_order(myOrderAdapter.getItem(position).getOrder_id());
                        }
                    });
                }

                break;
            case R.id.tv_commit:
                int state = (int) view.getTag();
                // Tag 0 starts payment, 1 confirms receipt after a dialog, 2 only shows a toast,
                // and 3 opens GoodsShareActivity with the order id as a string; any other value
                // does nothing.
                if (state == 0) {
                    init_payment(myOrderAdapter.getItem(position).getOrder_id() + "", myOrderAdapter.getItem(position).getOrder_amount());
                } else if (state == 1) {
                    //确认收货
                    DialogUtil.getInstance().ShowDeleteDialog(getActivity(), "确认收货", "您确认收货吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirm_receive(myOrderAdapter.getItem(position).getOrder_id());
                        }
                    });
                } else if (state == 2) {
                    showToast(getActivity(), "开发中！");
                } else if (state == 3) {
                    openActivity(GoodsShareActivity.class, myOrderAdapter.getItem(position).getOrder_id() + "");
                }
                break;
        }

    }


    private void cancel_rollback(int order_id) {
        orderModel.cancel_rollback(order_id + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                // Error and failure callbacks give no feedback. On success the list is reloaded
                // from the first page.
                MsgBean bean = new Gson().fromJson(s, MsgBean.class);
                if (bean != null) {
                    isFirst = false;
                    page = 1;
                    showToast(getActivity(), "撤消成功！");
                    loadData();
                    // loadData only queues the request, so this broadcast goes out before the
                    // reloaded list arrives.
                    BroadcastUtil.sendPerson(getActivity());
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


    /**
     * 确认收货
     */
    private void confirm_receive(int order_id) {
        orderModel.confirm_receive(order_id + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                MsgBean bean = new Gson().fromJson(s, MsgBean.class);
                // Unlike the cancel paths, success here reloads page 1 without a toast or a
                // broadcast.
                if (bean != null) {
                    isFirst = false;
                    page = 1;
                    loadData();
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

    /**
     * 取消订单
     */
    private void cancel_order(int order_id) {
        orderModel.cancel_order(order_id + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                MsgBean bean = new Gson().fromJson(s, MsgBean.class);
                // Any reply Gson can parse counts as success; the MsgBean's contents are not
                // inspected.
                if (bean != null) {
                    isFirst = false;
                    page = 1;
                    showToast(getActivity(), "取消成功！");
                    loadData();
                    BroadcastUtil.sendPerson(getActivity());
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

    /**
     * 获取支付方式
     */
    public void init_payment(String order_id, String order_amount) {
        // Fetches the payment options and red packets for the order, rebuilds the AppConfig lists
        // from them, then opens PayStyleActivity; nothing happens if the reply cannot be parsed.
        orderModel.pre_pay(order_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                PrePayBean bean = new Gson().fromJson(s, PrePayBean.class);
                if (bean != null) {
                    // Cleared first so options from an earlier order do not carry over.
                    AppConfig.list.clear();
                    for (Map.Entry<String, Map<String, String>> entry : bean.getData().getPayments().entrySet()) {
                        PayDataBean data = new PayDataBean();
                        // Each outer payment entry becomes one PayDataBean; inner values are
                        // matched against the three known codes, a later match overwrites an
                        // earlier one, and an entry with no match is still added without any of
                        // these fields set.
                        for (Map.Entry<String, String> entry1 : entry.getValue().entrySet()) {
                            if (entry1.getValue().equals("alipay")) {
                                data.setPay_name("支付宝");
                                data.setPath(R.mipmap.ic_alipay);
                                data.setPay_style("alipay");
                            } else if (entry1.getValue().equals("wechat")) {
                                data.setPay_name("微信支付");
                                data.setPath(R.mipmap.ic_wechat);
                                data.setPay_style("wechat");
                            } else if (entry1.getValue().equals("yitongpay")) {
                                data.setPay_name("集药支付");
                                data.setPath(R.mipmap.ic_jyfz_pay);
                                data.setPay_style("yitongpay");
                            }
                        }
                        AppConfig.list.add(data);
                    }

                    AppConfig.redPacketsBeans.clear();
                    List<RedPacketBean> redpackets = bean.getData().getRedpackets();
                    if (redpackets != null && bean.getData().getRedpackets().size() > 0) {
                        for (int i = 0; i < bean.getData().getRedpackets().size(); i++) {
                            if (bean.getData().getRedpackets().get(i).isCan_use()) {
                                // The Gson round trip stores a separate RedPacketBean for each
                                // usable packet instead of the object parsed from the reply.
                                AppConfig.redPacketsBeans.add(new Gson().fromJson(new Gson().toJson(bean.getData().getRedpackets().get(i)), RedPacketBean.class));
                            }
                        }
                    }
                    // Removes later duplicates by redpacket_id and keeps the first one; j runs
                    // downward so a removal at j does not shift items still to be checked.
                    // Example: ids [5, 7, 5] lose index 2 when i is 0, leaving [5, 7].
                    for (int i = 0; i < AppConfig.redPacketsBeans.size() - 1; i++) {
                        for (int j = AppConfig.redPacketsBeans.size() - 1; j > i; j--) {
                            if (AppConfig.redPacketsBeans.get(j).getRedpacket_id() == AppConfig.redPacketsBeans.get(i).getRedpacket_id()) {
                                AppConfig.redPacketsBeans.remove(j);
                            }
                        }
                    }
                    Intent intent = new Intent(getActivity(), PayStyleActivity.class);
                    Bundle bundle = new Bundle();
                    // The order id goes under both "data" and "order_id"; "data1" carries the
                    // server's pay_amount, not the order_amount argument.
                    bundle.putString("data", order_id);
                    bundle.putString("order_id", order_id);
                    bundle.putString("data1", bean.getData().getPay_amount());
                    // The whole parsed reply travels as a Serializable extra alongside the
                    // AppConfig lists filled above.
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    BroadcastUtil.sendPerson(getActivity());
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
}
