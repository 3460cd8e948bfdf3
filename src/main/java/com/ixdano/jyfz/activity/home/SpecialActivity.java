/*
 * Shows the items of one special page, whose id arrives in the launching intent's "special" extra.
 * init reads that id, starts loadData and configures the list. loadData checks the network and
 * either shows the empty-content view or calls load_data, which requests the page through
 * HomeModel behind a loading dialog. On success init_data sets the title from the response, opens
 * a HomeDialog for each "modal" item and hands all items to a HomeAdapter; failures hide the list
 * and show the empty view.
 */
package com.ixdano.jyfz.activity.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.HomeAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.HomeBean;
import com.ixdano.jyfz.bean.ItemDataBean;
import com.ixdano.jyfz.model.HomeModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.SystemHelper;
import com.ixdano.jyfz.weiget.HomeDialog;

import java.util.List;

import butterknife.BindView;

public class SpecialActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    private String special_id;
    private HomeModel homeModel;

    @Override
    public void init() {
        loadAgain();
        // special_id must be read before loadData, because load_data sends it as the request's
        // second argument.
        special_id = getIntent().getStringExtra("special");
        loadData();
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setInitialPrefetchItemCount(2);
        // Keeps up to 200 scrolled-off item views bound, so scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(200);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void loadData() {
        // Without a network connection no request is made and only the empty-content view shows.
        if (!SystemHelper.checkNewWork(activity)) {
            setNoContentVisible(true);
        } else {
            setNoContentVisible(false);
            load_data();
        }
    }

    private void load_data() {
        onDialogStart();
        // A new HomeModel is created on each load, and the first argument to home is left empty.
        homeModel = new HomeModel(activity);
        homeModel.home("", special_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String json) {
                onDialogEnd();
                HomeBean bean = new Gson().fromJson(json, HomeBean.class);
                if (bean != null) {
                    init_data(bean);
                } else {
                    // Nothing could be parsed, so there is no message to show
                    recyclerView.setVisibility(View.GONE);
                    tvNoContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                // The loading dialog closes; onFailure, which follows every error, shows the empty
                // view.
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
                recyclerView.setVisibility(View.GONE);
                tvNoContent.setVisibility(View.VISIBLE);
            }
        });

    }

    private void init_data(HomeBean bean) {
        setTop_Title(bean.getData().getName());

        List<ItemDataBean> items = bean.getData().getItems();
        for (ItemDataBean item : items) {
            // Each modal item opens its own dialog, so several matches stack dialogs, yet every
            // item still goes into the adapter below.
            if ("modal".equals(item.getType())) {
                new HomeDialog(activity, item).show();
            }
        }
        HomeAdapter adapter = new HomeAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_special;
    }

    @Override
    public String setTopTitle() {
        // Shown until init_data replaces it with the name from the response.
        return "专题";
    }
}
