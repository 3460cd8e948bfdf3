/*
 * Runs the home screen: it loads site settings, then the home feed, and builds the feed list from
 * the items returned, showing at most one popup item per fragment instance. When the user is
 * logged in, it also fetches seller roles, buyer roles and profile data in parallel, stores each
 * result in static fields of AppConfig and redraws the list so items that read them rebind. A
 * broadcast receiver registered in init and unregistered in onDestroy reloads everything. Becoming
 * visible again also reloads, once the popup has been used up. The scan button opens a code
 * scanner whose decoded text becomes a product search keyword.
 */
package com.ixdano.jyfz.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.GoodsListActivity;
import com.ixdano.jyfz.activity.home.MessageActivity;
import com.ixdano.jyfz.activity.home.SearchActivity;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.adapter.HomeAdapter;
import com.ixdano.jyfz.base.BaseFragment;
import com.ixdano.jyfz.bean.BuyerRolesBean;
import com.ixdano.jyfz.bean.HomeBean;
import com.ixdano.jyfz.bean.ItemDataBean;
import com.ixdano.jyfz.bean.PersonBean;
import com.ixdano.jyfz.bean.SiteInfoBean;
import com.ixdano.jyfz.model.HomeModel;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.weiget.AgreementDialog;
import com.ixdano.jyfz.weiget.HomeDialog;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    /**
     * Request code for the scanner; onActivityResult matches on it.
     */
    public static final int CODE = 1;

    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.clLayout)
    ConstraintLayout clLayout;

    private HomeAdapter homeAdapter;
    private HomeModel homeModel;
    private PersonModel personModel;
    /**
     * True until a popup item has been shown or a broadcast reload has happened. After that,
     * popups are skipped and onHiddenChanged starts reloading.
     */
    private boolean isShowDialog = true;


    /**
     * Limits the blocking loading dialog to the first loadData call.
     */
    private boolean isFirst = true;

    @Override
    public int setLayout() {
        return R.layout.fm_home;
    }

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 200 off-screen item views built, so scrolling back to them does not rebind
        // them.
        recyclerView.setItemViewCacheSize(200);
        // Paired with the unregister call in onDestroy; each received broadcast triggers a full
        // reload.
        BroadcastUtil.registerPerson(getActivity(), receiver);


        //用户同意协议对话框
        SharedPreferences preferences = getActivity().getSharedPreferences("is_first", Context.MODE_PRIVATE);
        Boolean is_first = preferences.getBoolean("first", true);
        if (is_first) {
            // commit writes synchronously before the dialog opens, so the agreement shows only on
            // the first run after install or after app data is cleared.
            preferences.edit().putBoolean("first", false).commit();
            agreement_dialog();
        }


    }

    private void agreement_dialog() {
        AgreementDialog dialog = new AgreementDialog(getActivity());
        dialog.setCancelBtn("访客浏览");
        dialog.show();
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the cancel button is handled here, and it just closes the dialog.
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        dialog.dismiss();
                        break;

                }

            }
        });
    }


    @Override
    public void loadData() {
        // Fresh models are created on every call, including reloads from the receiver and from
        // onHiddenChanged.
        homeModel = new HomeModel(getActivity());
        personModel = new PersonModel(getActivity());

        if (isFirst) {
            onDialogStart();
            isFirst = false;
        }
        personModel.site_info(new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                SiteInfoBean siteInfoBean = new Gson().fromJson(result, SiteInfoBean.class);
                if (siteInfoBean != null) {
                    AppConfig.siteInfoBean = siteInfoBean;
                }
                // The feed is requested only after site info succeeds; if that call fails, the
                // dialog is closed and the feed is not loaded.
                homeModel.home("", "", new IHttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        onDialogEnd();
                        HomeBean homeBean = new Gson().fromJson(result, HomeBean.class);
                        if (homeBean != null) {
                            init_data(homeBean);
                        }
                    }

                    @Override
                    public void onError(String result) {
                        onDialogEnd();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        onDialogEnd();
                    }
                });

            }

            @Override
            public void onError(String result) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();
            }
        });


        // Role requests start at once, in parallel with the site info and feed chain. Their
        // callbacks also call onDialogEnd, so the dialog may close before the feed arrives.
        if (LoginUtil.isLogin(getActivity())) {
            getRole();
        }
    }

    private void getRole() {

        personModel.seller_roles(new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                // Seller roles are parsed with the same bean type as buyer roles.
                onDialogEnd();
                BuyerRolesBean buyerRolesBean = new Gson().fromJson(result, BuyerRolesBean.class);
                if (buyerRolesBean != null) {
                    AppConfig.sellerRolesBean = buyerRolesBean;
                }
            }

            @Override
            public void onError(String result) {
                onDialogEnd();

            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();

            }
        });
        personModel.buyer_roles(new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                BuyerRolesBean buyerRolesBean = new Gson().fromJson(result, BuyerRolesBean.class);
                if (buyerRolesBean != null) {
                    AppConfig.buyerRolesBean = buyerRolesBean;
                }
            }

            @Override
            public void onError(String result) {
                onDialogEnd();

            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();

            }
        });

        // This profile request only updates AppConfig.isBuyer. get_person_info sends a second
        // request after the feed arrives to store the whole bean. Errors from this request are
        // ignored.
        personModel.person(new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {

                PersonBean personBean = new Gson().fromJson(result, PersonBean.class);
                if (personBean != null && personBean.getData() != null) {

                    // Skipped when getData() is null. Only the buyer flag is stored; the
                    // adapter is then redrawn so items that depend on AppConfig.isBuyer rebind.
                    AppConfig.isBuyer = personBean.getData().isIs_buyer();
                    if (homeAdapter != null) {
                        homeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String result) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }

        });
    }

    private void init_data(HomeBean homeBean) {
        List<ItemDataBean> userData = homeBean.getData().getItems();

        //弹窗处理
        for (ItemDataBean bean : userData) {

            // A HomeDialog is built for every modal item, but only the first one met while
            // isShowDialog is true is shown. For example, with two modal items only the first
            // appears, and none appear on later reloads.
            if ("modal".equals(bean.getType())) {
                HomeDialog dialog = null;
                dialog = new HomeDialog(getActivity(), bean);
                if (isShowDialog) {
                    isShowDialog = false;
                    dialog.show();
                }
            }
        }

        // A new adapter replaces the old one on each load, so the role and profile callbacks
        // redraw whichever adapter is current.
        homeAdapter = new HomeAdapter(userData);
        recyclerView.setAdapter(homeAdapter);

        if (LoginUtil.isLogin(getActivity())) {
            get_person_info();
        }
    }

    private void get_person_info() {

        personModel.person(new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                PersonBean personBean = new Gson().fromJson(result, PersonBean.class);
                if (personBean != null && personBean.getData() != null) {
                    AppConfig.personBean = personBean;
                    if (homeAdapter != null) {
                        homeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String result) {

            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }


    @OnClick({R.id.ll_code, R.id.ll_msg, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_code:
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                ZxingConfig config = new ZxingConfig();
                config.setShake(false);
                config.setReactColor(R.color.main_color);
                config.setScanLineColor(R.color.main_color);
                config.setFullScreenScan(false);//是否全屏扫描  设为false则只会在扫描框中扫描
                intent.putExtra("zxingConfig", config);
                // The scanner's result comes back through onActivityResult with this request code.
                startActivityForResult(intent, CODE);
                break;
            case R.id.ll_msg:
                // Messages need a login; without one, the login screen opens instead.
                if (LoginUtil.isLogin(getActivity())) {
                    //打开消息页面
                    openActivity(MessageActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_search:
                openActivity(SearchActivity.class);
                break;


        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Cleared before reloading, so a refresh started by the broadcast never shows a feed
            // popup again.
            isShowDialog = false;
            loadData();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again, but only once isShowDialog is false. If
        // the feed never had a modal item and no broadcast arrived, showing the fragment does not
        // reload it.
        if (hidden == false && !isShowDialog) {
            loadData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts whenever data came back, whatever the resultCode. The decoded text under
        // codedContent is passed on as the search keyword even if it is null.
        if (requestCode == CODE && data != null) {
            String msg = data.getStringExtra("codedContent");
            Intent i = new Intent(getActivity(), GoodsListActivity.class);
            i.putExtra("keyword", msg);
            startActivity(i);
        }

    }

}
