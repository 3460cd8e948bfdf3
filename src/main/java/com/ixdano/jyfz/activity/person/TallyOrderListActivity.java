/*
 * Shows one store's tally summary (store name, credit amount, unsettled amount) and a paged list
 * of its tally orders, for the store id passed in the intent extra "data". init wires the search
 * icon to an end-side drawer whose header holds two text filters and a status picker, then calls
 * loadData. loadData requests the summary and then starts load_data, which fetches the current
 * page with the current filters. A page-1 response replaces the list and adapter, and later pages
 * append to it. Row buttons open detail or payment screens, and a registered broadcast reloads
 * everything from page 1.
 */
package com.ixdano.jyfz.activity.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.TallyOrderListAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.TallyOrderBean;
import com.ixdano.jyfz.bean.TallyOrderListBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.weiget.EditTextView;
import com.ixdano.jyfz.weiget.TallySearchPopuwin;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

import butterknife.BindView;

//账期通明细订单
public class TallyOrderListActivity extends BaseActivity implements BaseRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * These views are assigned by TallyOrderListActivity_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_tally_credit_money)
    TextView tvTallyCreditMoney;
    @BindView(R.id.tv_tally_used_money)
    TextView tvTallyUsedMoney;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    private PersonModel personModel;
    /**
     * page is the 1-based page to request; page_count is taken from the meta last_page of each
     * page-1 response and caps loadMore.
     */
    private int page = 1;
    private int page_count = 1;
    /**
     * While true, loadData shows the progress dialog; each user-started reload sets it false so
     * those loads run without the dialog.
     */
    private boolean isFirst = true;
    /**
     * These are the filter values sent with every list request; store_name is never assigned in
     * this class, so it stays empty.
     */
    private String store_id = "", store_name = "", order_sn = "", tally_status = "", tally_sn = "";

    /**
     * Shared with the adapter, so later pages are appended here and followed by
     * notifyDataSetChanged.
     */
    private List<TallyOrderListBean.DataBean> dataBeans;
    private TallyOrderListAdapter tallyOrderListAdapter;

    @Override
    public void init() {
        // Both the summary and list requests use this id.
        store_id = getIntent().getStringExtra("data");
        getRight_img().setImageResource(R.mipmap.ic_search_w);
        getRight_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.END);
            }
        });
        //RecylerView
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
        recyclerView.setNestedScrollingEnabled(false);
        refresh.setRefreshListener(this);
        // Pull-down refresh is switched off, while paging still reaches loadMore through this
        // listener.
        refresh.setCanRefresh(false);

        // The filter controls are inside the NavigationView's first header, so they are looked up
        // there and not in the activity layout.
        View headerView = navView.getHeaderView(0);
        EditTextView etvTallySn = headerView.findViewById(R.id.etv_tally_sn);
        EditTextView etvOrderSn = headerView.findViewById(R.id.etv_order_sn);
        TextView tvText = headerView.findViewById(R.id.tv_btn);
        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a status stores its code and shows its label, but the list only changes
                // when confirm or reset runs a new request.
                TallySearchPopuwin popuwin = new TallySearchPopuwin(activity);
                popuwin.showAsDropDown(v);
                popuwin.setOnBtnClickListener(new TallySearchPopuwin.OnBtnClickListener() {
                    @Override
                    public void onBtnClick(String status, String label) {
                        tally_status = status;
                        tvText.setText(label);
                    }
                });
            }
        });
        //重置
        headerView.findViewById(R.id.tv_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the fields and reading them back sets both text filters to empty
                // strings, which matches the cleared status and the "全部" label.
                etvTallySn.setText("");
                etvOrderSn.setText("");
                tally_sn = etvTallySn.getText().toString();
                order_sn = etvOrderSn.getText().toString();
                tally_status = "";
                tvText.setText("全部");
                drawerLayout.closeDrawers();
                // Going back to page 1 makes the response replace the list instead of appending to
                // it.
                page = 1;
                isFirst = false;
                load_data();
            }
        });
        //确定
        headerView.findViewById(R.id.tv_btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status filter is already held in tally_status from the popup, so only the
                // text fields are read here.
                tally_sn = etvTallySn.getText().toString();
                order_sn = etvOrderSn.getText().toString();
                drawerLayout.closeDrawers();
                page = 1;
                isFirst = false;
                load_data();
            }
        });
        // On this first call isFirst is still true, so the dialog is shown.
        loadData();
        // This pairs with the unregisterReceiver call in onDestroy.
        BroadcastUtil.registerPerson(activity, receiver);
    }

    @Override
    public void loadData() {
        // load_data uses this field, so loadData has to run before any other load; init makes sure
        // of that by calling loadData first.
        personModel = new PersonModel(activity);
        if (isFirst)
            onDialogStart();
        personModel.tally_store_detail(store_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String bean) {
                // The dialog is closed on all three outcomes, so no result leaves it showing.
                onDialogEnd();
                TallyOrderBean tallyOrderBean = new Gson().fromJson(bean, TallyOrderBean.class);
                if (tallyOrderBean != null) {
                    tvStoreName.setText(tallyOrderBean.getData().getStore().getStore_name());
                    // The amount is followed by a newline and a caption, so each figure appears
                    // above its label on two lines.
                    tvTallyCreditMoney.setText(tallyOrderBean.getData().getTally_credit_money() + "\n授信额度");
                    tvTallyUsedMoney.setText(tallyOrderBean.getData().getTally_used_money() + "\n未结算额度");
                }
            }

            @Override
            public void onError(String bean) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
        // The list request starts right after the summary call, not from its callback, so it does
        // not wait for the summary response.
        load_data();
    }

    private void load_data() {
        personModel.tally_order_list(store_id, store_name, order_sn, tally_status, tally_sn, page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String bean) {
                // Both indicators are stopped whichever gesture started the load.
                refresh.finishRefresh();
                refresh.finishLoadMore();
                TallyOrderListBean tallyOrderBean = new Gson().fromJson(bean, TallyOrderListBean.class);
                if (tallyOrderBean != null) {
                    if (tallyOrderBean.getData() != null && tallyOrderBean.getData().size() > 0) {
                        refresh.showView(0);
                        // For example, if last_page is 3, loadMore asks for pages 2 and 3 and
                        // their rows are appended to dataBeans.
                        if (page == 1) {
                            dataBeans = tallyOrderBean.getData();
                            page_count = tallyOrderBean.getMeta().getLast_page();
                            tallyOrderListAdapter = new TallyOrderListAdapter(dataBeans);
                            recyclerView.setAdapter(tallyOrderListAdapter);
                            tallyOrderListAdapter.setOnItemChildClickListener(TallyOrderListActivity.this);
                        } else {
                            dataBeans.addAll(tallyOrderBean.getData());
                            tallyOrderListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty later page leaves the current list and its view state as they
                        // are.
                        if (page == 1) {
                            refresh.showView(2);
                        }
                    }
                } else {
                    refresh.showView(2);
                }
                loadAgain();
            }

            @Override
            public void onError(String bean) {
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }

            @Override
            public void onFailure(Throwable e) {
                // Stepping page back means the next loadMore asks for the same page again.
                if (page > 1) page--;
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
        // The filters are kept, and only the page goes back to the first one.
        page = 1;
        isFirst = false;
        load_data();
    }

    @Override
    public void loadMore() {
        isFirst = false;
        // With page_count 3 and page 3, page becomes 4, which is over the limit, so it drops back
        // to 3, a toast is shown, and no request is sent.
        page++;
        if (page > page_count) {
            page--;
            showToast(activity, getString(R.string.no_more_content));
            refresh.finishLoadMore();
            return;
        }
        load_data();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_tally_order_list;
    }

    @Override
    public String setTopTitle() {
        return "账期通明细";
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Each button reads the bean for its row through the adapter position.
        switch (view.getId()) {
            case R.id.tv_btn: //订单详情
                openActivity(OrderDetailActivity.class, tallyOrderListAdapter.getItem(position).getOrder_id() + "");
                break;
            case R.id.tv_btn1: //账期通详情
                openActivity(TallyOrderDetailActivity.class, tallyOrderListAdapter.getItem(position).getId() + "");
                break;
            // All values are passed as strings: type "order", amount taken from the row's
            // balance_amount, and data taken from the row id.
            case R.id.tv_btn2: //申请结算
                Bundle bundle = new Bundle();
                bundle.putString("type", "order");
                bundle.putString("amount", tallyOrderListAdapter.getItem(position).getBalance_amount() + "");
                bundle.putString("data", tallyOrderListAdapter.getItem(position).getId() + "");
                openActivity(TallyPaymentMethodActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * 更新UI
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            page = 1;
            loadData();
        }
    };
}
