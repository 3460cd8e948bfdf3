/*
 * Shows a paged business list fetched through PersonModel.childrents and filtered by three tabs:
 * type "" for all, "seller" or "buyer". The fields page, page_count, type, dataBeans and the
 * adapter are shared by loadData, the tab clicks, refresh and loadMore. A page-1 reply replaces
 * the list and reads the last page number, while a later page is appended. Tab clicks and refresh
 * reset to page 1; loadMore advances one page and is bounded by page_count. Replies whose captured
 * type or page no longer match the current state are dropped. A top button launches another
 * installed app or falls back to an app-market page.
 */
package com.ixdano.jyfz.activity.person;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.BusinessCenterAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.BusinessCenterBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 业务中心
 */
public class BusinessCenterActivity extends BaseActivity implements BaseRefreshListener {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.cl_title)
    ConstraintLayout clTitle;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.iv_all)
    ImageView ivAll;
    @BindView(R.id.tv_seller)
    TextView tvSeller;
    @BindView(R.id.iv_seller)
    ImageView ivSeller;
    @BindView(R.id.tv_buyer)
    TextView tvBuyer;
    @BindView(R.id.iv_buyer)
    ImageView ivBuyer;
    @BindView(R.id.cl_tab)
    ConstraintLayout clTab;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;
    private PersonModel personModel;
    /**
     * One-based page of the latest request. loadMore raises it, refresh and tab clicks reset it to
     * 1, and onFailure steps a failed later page back.
     */
    private int page = 1;
    /**
     * Last page number, read from meta on page-1 replies only. It starts at 1, so a load-more
     * before any success is answered with "no more content".
     */
    private int page_count = 1;
    /**
     * Only the very first load shows the dialog; tab clicks, refresh and loadMore all set this to
     * false first.
     */
    private boolean isFirst = true;
    private BusinessCenterAdapter businessCenterAdapter;
    /**
     * The list the adapter holds. A page-1 reply replaces it with the response list, later pages
     * addAll into it, and tab clicks clear it.
     */
    private List<BusinessCenterBean.DataBean> dataBeans;
    /**
     * Filter sent with each request: "" for all, "seller" or "buyer", set by the tab clicks.
     */
    private String type = "";

    @Override
    public int setLayout() {
        return R.layout.activity_business_center;
    }

    @Override
    public String setTopTitle() {
        return "业务中心";
    }

    @Override
    public void init() {
        loadAgain();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity,getResources().getDimensionPixelSize(R.dimen.spacing_line),R.color.Bg_gray));
        refresh.setRefreshListener(this);
        loadData();
    }

    @Override
    public void loadData() {
        refresh.setCanRefresh(true);
        refresh.setCanLoadMore(true);
        personModel = new PersonModel(activity);
        if (isFirst) onDialogStart();
        // The type and page are captured when the request starts, and a response for an older type
        // or page is dropped.
        final String reqType = type;
        final int reqPage = page;
        personModel.childrents(reqType, reqPage + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                // The dialog and both refresh indicators are finished before the staleness check,
                // so a dropped reply still ends the spinner.
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                // Example: page 1 of "all" is in flight when the seller tab is tapped; type is now
                // "seller", so the late "all" reply returns here and does not overwrite the seller
                // rows.
                if (!reqType.equals(type) || reqPage != page) return;
                BusinessCenterBean businessCenterBean = new Gson().fromJson(content,BusinessCenterBean.class);
                if (businessCenterBean!=null){
                    if (businessCenterBean.getData()!=null && businessCenterBean.getData().size()>0){
                        refresh.showView(0);
                        // By the check above, page equals reqPage here. For example, last_page 3
                        // allows loadMore to request pages 2 and 3 and then stop.
                        if (page==1){
                            dataBeans =businessCenterBean.getData();
                            page_count = businessCenterBean.getMeta().getLast_page();
                            businessCenterAdapter = new BusinessCenterAdapter(dataBeans);
                            recyclerView.setAdapter(businessCenterAdapter);
                        }else{
                            // Later pages add to the same list object the adapter holds, so
                            // notifyDataSetChanged is enough to show them.
                            dataBeans.addAll(businessCenterBean.getData());
                            businessCenterAdapter.notifyDataSetChanged();
                        }
                    }else{
                        // An empty later page changes nothing, so the rows already loaded stay on
                        // screen.
                        if (page == 1) {
                            refresh.showView(2);
                        }
                    }
                }else{
                    refresh.showView(2);
                }
            }

            @Override
            public void onError(String error) {
                // An error reply leaves page as it is; only onFailure below steps it back.
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }

            @Override
            public void onFailure(Throwable ex) {
                onDialogEnd();
                // The page is stepped back only if this request is still the current one and is
                // past page 1. Example: loadMore moved page from 2 to 3 and the request failed, so
                // page returns to 2 and the next load-more asks for 3 again.
                if (reqPage > 1 && reqPage == page && reqType.equals(type)) page--;
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @OnClick({R.id.tv_open, R.id.tv_all, R.id.tv_seller, R.id.tv_buyer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_open:
                openApp();
                break;
            case R.id.tv_all:
                tvAll.setTextColor(ContextCompat.getColor(activity,R.color.main_color));
                ivAll.setBackgroundColor(ContextCompat.getColor(activity,R.color.main_color));
                tvSeller.setTextColor(ContextCompat.getColor(activity,R.color.main_tab_gray));
                ivSeller.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
                tvBuyer.setTextColor(ContextCompat.getColor(activity,R.color.main_tab_gray));
                ivBuyer.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
                // Each tab follows the same steps: recolor the three labels and underlines, set
                // the type, go back to page 1 and clear the rows so stale ones vanish before the
                // reply, then load.
                type = "";
                isFirst = false;
                page = 1;
                if (dataBeans!=null) dataBeans.clear();
                if (businessCenterAdapter!=null) businessCenterAdapter.notifyDataSetChanged();
                refresh.setCanRefresh(false);
                refresh.setCanLoadMore(false);
                loadData();
                break;
            case R.id.tv_seller:
                tvAll.setTextColor(ContextCompat.getColor(activity,R.color.main_tab_gray));
                ivAll.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
                tvSeller.setTextColor(ContextCompat.getColor(activity,R.color.main_color));
                ivSeller.setBackgroundColor(ContextCompat.getColor(activity,R.color.main_color));
                tvBuyer.setTextColor(ContextCompat.getColor(activity,R.color.main_tab_gray));
                ivBuyer.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
                type = "seller";
                isFirst = false;
                page = 1;
                if (dataBeans!=null) dataBeans.clear();
                if (businessCenterAdapter!=null) businessCenterAdapter.notifyDataSetChanged();
                refresh.setCanRefresh(false);
                refresh.setCanLoadMore(false);
                loadData();
                break;
            case R.id.tv_buyer:
                tvAll.setTextColor(ContextCompat.getColor(activity,R.color.main_tab_gray));
                ivAll.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
                tvSeller.setTextColor(ContextCompat.getColor(activity,R.color.main_tab_gray));
                ivSeller.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
                tvBuyer.setTextColor(ContextCompat.getColor(activity,R.color.main_color));
                ivBuyer.setBackgroundColor(ContextCompat.getColor(activity,R.color.main_color));
                type = "buyer";
                isFirst = false;
                page = 1;
                if (dataBeans!=null) dataBeans.clear();
                if (businessCenterAdapter!=null) businessCenterAdapter.notifyDataSetChanged();
                refresh.setCanRefresh(false);
                refresh.setCanLoadMore(false);
                loadData();
                break;
        }
    }

    @Override
    public void refresh() {
        // Reloads page 1 of the current tab; the page-1 reply replaces the list and re-reads
        // page_count.
        isFirst = false;
        page = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        isFirst = false;
        // Example: with page_count 2 and page 2, page becomes 3, which is greater than 2, so it
        // returns to 2. The load-more indicator must be finished here because no request will end
        // it.
        page++;
        if (page>page_count){
            page--;
            showToast(activity,getString(R.string.no_more_content));
            refresh.finishLoadMore();
        }else{
            loadData();
        }
    }

    //启动应用
    private void openApp() {
        //启动Activity界面
        Intent mainIntent = getPackageManager().getLaunchIntentForPackage("com.ixdano.separationsystem");
        if (mainIntent!=null){
            startActivity(mainIntent);
        }else{
            goToMarket(activity, "com.sxx.jyxm");
        }
    }

    /**
     * 跳转到应用市场
     * @param context         上下文
     * @param targetPackage   要跳转的应用包名
     */
    public void goToMarket(Context context, String targetPackage) {
        try {
            //打开应用市场
            Uri uri = Uri.parse("market://details?id=" + targetPackage);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // 设置应用市场包名
            goToMarket.setPackage("com.tencent.android.qqdownloader");
            //新起一个task，如果reorder to front，则有可能之前已经存在这个task
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            showToast(activity,"请先安装应用宝应用市场！");
            e.printStackTrace();
        }
    }

}
