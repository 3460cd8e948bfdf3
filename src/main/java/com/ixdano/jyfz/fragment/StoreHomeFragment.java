/*
 * Shows a store's home page as a vertical list. loadData asks HomeModel for the home payload of
 * the "store_id" argument, Gson parses it into HomeBean, and init_data either gives its items to
 * HomeAdapter or shows the empty-content text. Across the fragment's lifetime only the first item
 * of type "modal" is shown as a HomeDialog, guarded by isShowDialog. init registers a broadcast
 * receiver that re-runs loadData on each broadcast, and onDestroy unregisters it, so init must
 * have run before onDestroy. When a ScrollViewViewPager is supplied, the root view is registered
 * with it at index 0.
 */
package com.ixdano.jyfz.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.HomeAdapter;
import com.ixdano.jyfz.base.BaseFragment;
import com.ixdano.jyfz.bean.HomeBean;
import com.ixdano.jyfz.bean.ItemDataBean;
import com.ixdano.jyfz.model.HomeModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.weiget.HomeDialog;
import com.ixdano.jyfz.weiget.ScrollViewViewPager;

import java.util.List;

import butterknife.BindView;

public class StoreHomeFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    private HomeModel homeModel;
    /**
     * Starts true and is cleared the first time a modal dialog is shown. It is never reset, so a
     * reload from the receiver shows no further dialog.
     */
    private boolean isShowDialog = true;

    /**
     * Null when the no-argument constructor is used; init then skips the pager registration.
     */
    private ScrollViewViewPager scrollViewViewPager;

    public StoreHomeFragment() {
    }

    public StoreHomeFragment(ScrollViewViewPager scrollViewViewPager) {
        this.scrollViewViewPager = scrollViewViewPager;
    }

    /**
     * Every broadcast delivered to this receiver reloads the home data. It is registered through
     * BroadcastUtil.registerPerson in init.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    @Override
    public int setLayout() {
        return R.layout.fm_store_home;
    }

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turns off nested-scroll dispatch so the RecyclerView does not take part in nested
        // scrolling with its parent.
        recyclerView.setNestedScrollingEnabled(false);

        if (scrollViewViewPager != null) {
            scrollViewViewPager.setObjectForPosition(view, 0);
        }

        BroadcastUtil.registerPerson(getActivity(), receiver);
    }

    @Override
    public void loadData() {
        // A new HomeModel is built on every load, so the stored "user_id" value is read again each
        // time.
        homeModel = new HomeModel(getActivity());
        // special_id is sent as an empty string. Errors and failures are ignored, which leaves
        // whatever list is already shown.
        homeModel.home(getArguments().getString("store_id"), "", new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                HomeBean bean = new Gson().fromJson(result, HomeBean.class);
                // Gson returns null for an empty body, and in that case the screen is left
                // unchanged.
                if (bean != null) {
                    init_data(bean);
                }
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onFailure(Throwable errorMsg) {
            }
        });
    }

    private void init_data(HomeBean homeBean) {
        List<ItemDataBean> list = homeBean.getData().getItems();
        if (list != null) {
            for (ItemDataBean b : list) {
                // Modal items are not removed from the list, so they also reach the adapter below.
                if ("modal".equals(b.getType())) {
                    HomeDialog dialog = new HomeDialog(getActivity(), b);
                    if (isShowDialog) {
                        isShowDialog = false;
                        dialog.show();
                    }
                }
            }
        }

        // A null list and an empty list both show the empty-content text. In that case the adapter
        // is not replaced, so an earlier list stays attached.
        if (list != null && list.size() > 0) {
            HomeAdapter adapter = new HomeAdapter(list);
            recyclerView.setAdapter(adapter);

            tvNoContent.setVisibility(View.GONE);
        } else {
            tvNoContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init.
        getActivity().unregisterReceiver(receiver);
    }
}
