/*
 * Lists stores, filtered by an area id and a store name, with paging, pull-to-refresh and
 * load-more. The search icon opens a SelectAddressWindow over a dimmed window; its listener stores
 * the chosen filters and reloads from page 1. The list also reloads from page 1 when the fragment
 * is unhidden, and on resume once a first response has arrived. init_area copies the shared area
 * tree from AppConfig into province lists used by this fragment.
 */
package com.ixdano.jyfz.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.adapter.StoreListAdapter;
import com.ixdano.jyfz.base.BaseFragment;
import com.ixdano.jyfz.bean.AeraJsonBean;
import com.ixdano.jyfz.bean.ProvinceBean;
import com.ixdano.jyfz.bean.StoreListBean;
import com.ixdano.jyfz.model.StoreModel;
import com.ixdano.jyfz.myinterface.OnFilterStoreListener;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.weiget.SelectAddressWindow;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class StoreFragment extends BaseFragment implements BaseRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;
    private StoreListAdapter storeListAdapter;
    private List<StoreListBean.DataBean> dataBeans;
    private StoreModel storeModel;
    private int page = 1;
    private int page_count = 1;
    /**
     * Cleared after the first successful response, and also by refresh, loadMore and the filter
     * listener; onResume reloads only after it is false.
     */
    private boolean isFirst = true;
    /**
     * Filters start as empty strings and are sent as they are; the filter listener replaces all
     * three together.
     */
    private String storename = "";
    private String area_id = "";
    private String address_name = "";
    /**
     * First level of the area tree. provinceBeans2 holds, at the same index, that entry's
     * second-level areas.
     */
    List<ProvinceBean> provinceBeans1 = new ArrayList<>();
    List<List<ProvinceBean>> provinceBeans2 = new ArrayList<>();
    @Override
    public int setLayout() {
        return R.layout.fm_store;
    }

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new FullLLRVDecoration(getActivity(), getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
        refresh.setRefreshListener(this);
        init_area();
    }

    @Override
    public void loadData() {
        storeModel = new StoreModel(getActivity());
        if (isFirst) {
            onDialogStart();
        }
        // Area id and store name are sent with every page, so paging keeps the current filter.
        storeModel.store(area_id, storename, page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String json) {
                StoreListBean storeListBean = new Gson().fromJson(json, StoreListBean.class);
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                // Marks that a response has arrived, which lets later onResume calls reload.
                isFirst = false;
                if (storeListBean != null) {
                    if (storeListBean.getData() != null && storeListBean.getData().size() > 0) {
                        refresh.showView(0);
                        if (page == 1) {
                            dataBeans = storeListBean.getData();
                            page_count = storeListBean.getMeta().getLast_page();
                            storeListAdapter = new StoreListAdapter(R.layout.item_store_list, dataBeans);
                            recyclerView.setAdapter(storeListAdapter);
                        } else {
                            dataBeans.addAll(storeListBean.getData());
                            storeListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (page == 1) {
                            refresh.showView(2);
                        }
                    }
                } else {
                    refresh.showView(2);
                }
            }

            @Override
            public void onError(String message) {
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }

            @Override
            public void onFailure(Throwable e) {
                // Moves page back after a failed load-more so the next pull-up asks for the same
                // page.
                if (page > 1) page--;
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }

    @Override
    public void refresh() {
        this.isFirst = false;
        page = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        this.isFirst = false;
        page++;
        if (page > page_count) {
            // Moves page back so it keeps pointing at the last page. Example: page_count 3 and
            // page 3 gives 4, which is greater than 3, so page returns to 3 and a toast is shown.
            page--;
            showToast(getActivity(), getString(R.string.no_more_content));
            refresh.finishLoadMore();
            return;
        }
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from the first page each time the fragment is shown again through hide/show.
        if (!hidden){
            this.isFirst = false;
            page = 1;
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until isFirst is false. After that, each resume reloads the first page with the
        // current filters and no dialog.
        if (!isFirst){
            this.isFirst = false;
            page = 1;
            loadData();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ((MainActivity) getActivity()).setPager(0);
                break;
            case R.id.iv_search:
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                //设置背景颜色变暗
                lp.alpha = 0.5f;
                getActivity().getWindow().setAttributes(lp);
                // Passes the current store name and area label so the popup starts with the active
                // filter.
                final SelectAddressWindow selectAddressWindow = new SelectAddressWindow(getActivity(), storename, address_name, onFilterStoreListener);
                selectAddressWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
                selectAddressWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        //恢复背景亮度
                        lp.alpha = 1f;
                        getActivity().getWindow().setAttributes(lp);
                    }
                });
                break;
        }
    }

    OnFilterStoreListener onFilterStoreListener = new OnFilterStoreListener() {
        @Override
        public void onListener(String storename, String area_id, String address_name) {
            // Saves all three filter values before reloading, because loadData reads area_id and
            // storename from these fields.
            StoreFragment.this.area_id = area_id;
            StoreFragment.this.storename = storename;
            StoreFragment.this.address_name = address_name;
            isFirst = false;
            page = 1;
            loadData();

        }
    };

    /**
     * Walks AppConfig.aeraJsonBeans three levels deep and assumes the list and every children list
     * are non-null. Each top-level area goes into provinceBeans1, and its children list goes into
     * provinceBeans2 at the same index.
     */
    private void init_area() {
        List<AeraJsonBean> aeraJsonBeans = AppConfig.aeraJsonBeans;
        for (int i = 0; i < aeraJsonBeans.size(); i++) {
            provinceBeans1.add(new ProvinceBean(aeraJsonBeans.get(i).getId(), aeraJsonBeans.get(i).getName(), aeraJsonBeans.get(i).getDeep(), ""));
            List<List<ProvinceBean>> provinceBeans3 = new ArrayList<>();
            List<ProvinceBean> provinceBeans4 = new ArrayList<>();
            // For each second-level area, its own children are copied into provinceBeans5, which
            // is added to provinceBeans3.
            for (int j = 0; j < aeraJsonBeans.get(i).getChildren().size(); j++) {
                provinceBeans4.add(new ProvinceBean(aeraJsonBeans.get(i).getChildren().get(j).getId(), aeraJsonBeans.get(i).getChildren().get(j).getName(), aeraJsonBeans.get(i).getChildren().get(j).getDeep(), ""));
                List<ProvinceBean> provinceBeans5 = new ArrayList<>();
                for (int k = 0; k < aeraJsonBeans.get(i).getChildren().get(j).getChildren().size(); k++) {
                    provinceBeans5.add(new ProvinceBean(aeraJsonBeans.get(i).getChildren().get(j).getChildren().get(k).getId(), aeraJsonBeans.get(i).getChildren().get(j).getChildren().get(k).getName(), aeraJsonBeans.get(i).getChildren().get(j).getChildren().get(k).getDeep(), ""));
                }
                provinceBeans3.add(provinceBeans5);
            }
            provinceBeans2.add(provinceBeans4);
        }
    }
}
