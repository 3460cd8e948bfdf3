/*
 * Shows a paged, searchable list of stores and opens the payment or order screen for a chosen
 * store. init wires the search drawer and pull-to-refresh, then triggers the first loadData. Every
 * later load comes from a drawer button, refresh or loadMore, each of which sets page and isFirst
 * before calling loadData. loadData requests one page filtered by store_name. A first page
 * replaces the list and the adapter and records the last page number; later pages append to the
 * same list.
 */
package com.ixdano.jyfz.activity.person;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.TallyStoreListAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.TallyStoreListBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.EditTextView;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

import butterknife.BindView;

/**
 * 账期通
 */
public class TallyStoreListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
    private TallyStoreListAdapter tallyStoreListAdapter;
    /**
     * Backing list held by the adapter. Later pages are appended to this same list object, and
     * then the adapter is notified.
     */
    private List<TallyStoreListBean.DataBean> dataBeans;
    /**
     * One-based page to request next. loadMore raises it and a failure lowers it back.
     */
    private int page = 1;
    /**
     * Last page reported by the server, updated only when page 1 returns data. It starts at 1, so
     * loadMore stops at once until that happens.
     */
    private int page_count=1;
    /**
     * Only the first load shows the blocking dialog; every user-triggered load clears this flag
     * first.
     */
    private boolean isFirst=true;
    private PersonModel personModel;
    /**
     * Search filter sent with every request; an empty value means no filter.
     */
    private String store_name="";
    @Override
    public int setLayout() {
        return R.layout.activity_tally_store_list;
    }

    @Override
    public String setTopTitle() {
        return "账期通";
    }

    @Override
    public void init() {
        // The search icon in the top bar opens the drawer on the end side, which holds the search
        // form.
        getRight_img().setImageResource(R.mipmap.ic_search_w);
        getRight_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.END);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
        refresh.setRefreshListener(this);

        // The search controls live in the navigation view's first header, not in the activity
        // layout, so they are looked up here instead of bound.
        View view=navView.getHeaderView(0);
        final EditTextView etvContent=view.findViewById(R.id.etv_content);
        TextView tvBtn1=view.findViewById(R.id.tv_btn1);
        tvBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset: clearing the text makes store_name empty, so reloading from page 1 lists
                // all stores again.
                etvContent.setText("");
                store_name=etvContent.getText().toString();
                drawerLayout.closeDrawers();
                page=1;
                isFirst=false;
                loadData();
            }
        });
        TextView tvBtn2=view.findViewById(R.id.tv_btn2);
        tvBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search needs a non-empty name. Otherwise only a toast appears, and the current
                // list and page stay as they are.
                if (TextUtils.isEmpty(etvContent.getText().toString())){
                    showToast(activity,"输入供应商名称搜索！");
                }else {
                    store_name=etvContent.getText().toString();
                    drawerLayout.closeDrawers();
                    page=1;
                    isFirst=false;
                    loadData();
                }
            }
        });
        loadData();
    }

    @Override
    public void loadData() {
        personModel=new PersonModel(activity);
        if (isFirst) {
            onDialogStart();
        }
        personModel.tally_store_list(store_name,page+"", new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                // A null parse result is handled the same way as an empty first page.
                TallyStoreListBean tallyStoreListBean=new Gson().fromJson(s,TallyStoreListBean.class);
                if (tallyStoreListBean!=null){
                    if (tallyStoreListBean.getData()!=null && tallyStoreListBean.getData().size()>0){
                        refresh.showView(0);
                        // Page 1, from a refresh or a search: the adapter is rebuilt around the
                        // new list, and page_count is taken from the response meta.
                        if (page==1){
                            dataBeans=tallyStoreListBean.getData();
                            page_count=tallyStoreListBean.getMeta().getLast_page();
                            tallyStoreListAdapter=new TallyStoreListAdapter(dataBeans);
                            recyclerView.setAdapter(tallyStoreListAdapter);
                            tallyStoreListAdapter.setOnItemChildClickListener(TallyStoreListActivity.this);
                        }else {
                            dataBeans.addAll(tallyStoreListBean.getData());
                            tallyStoreListAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // An empty later page leaves the loaded list unchanged; only an empty page
                        // 1 switches the layout to view 2.
                        if (page==1){
                            refresh.showView(2);
                        }
                    }
                }else {
                    refresh.showView(2);
                }
                loadAgain();
            }
            @Override
            public void onError(String s) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }

            @Override
            public void onFailure(Throwable e) {
                // Undoes loadMore's increment so the same page is requested again next time; page
                // 1 is never lowered.
                if (page>1) page--;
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
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.tv_btn:
                Bundle bundle=new Bundle();
                bundle.putString("type","store");
                // The store id is passed as a string under "data", together with type "store".
                bundle.putString("data",tallyStoreListAdapter.getItem(position).getStore_id()+"");
                openActivity(TallyPaymentMethodActivity.class,bundle);
                break;
            case R.id.tv_btn2:
                openActivity(TallyOrderListActivity.class,tallyStoreListAdapter.getItem(position).getStore_id()+"");
                break;
                default:
                    break;
        }
    }

    @Override
    public void refresh() {
        // Pulling down restarts from page 1 and keeps the current store_name filter.
        page=1;
        isFirst=false;
        loadData();
    }

    @Override
    public void loadMore() {
        page++;
        isFirst=false;
        // Example: with page_count 3 and page 3, one more pull makes page 4. That is past the last
        // page, so page goes back to 3 and only a toast is shown.
        if (page>page_count){
            page--;
            showToast(activity, getString(R.string.no_more_content));
            refresh.finishLoadMore();
        }else {
            loadData();
        }
    }
}
