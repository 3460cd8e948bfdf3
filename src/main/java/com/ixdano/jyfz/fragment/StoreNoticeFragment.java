/*
 * Shows a store's notice, introduction and logistics texts as one HTML page in a Tencent WebView
 * (com.tencent.smtt). loadData fetches store info through StoreModel behind a progress dialog and
 * stores the parsed StoreInfoBean both in a field and in the static AppConfig.storeInfoBean. It
 * joins each non-empty section under a heading, wraps the result with WebViewUtil.getHtmlData and
 * loads it. webView and tvNoContent are filled by StoreNoticeFragment_ViewBinding. A receiver
 * registered in init reloads the page on each broadcast and is unregistered in onDestroy.
 */
package com.ixdano.jyfz.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseFragment;
import com.ixdano.jyfz.bean.StoreInfoBean;
import com.ixdano.jyfz.model.StoreModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.WebViewUtil;
import com.ixdano.jyfz.weiget.ScrollViewViewPager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class StoreNoticeFragment extends BaseFragment {
    /**
     * Has no annotation here; StoreNoticeFragment_ViewBinding assigns this field and tvNoContent.
     */
    WebView webView;
    TextView tvNoContent;

    private StoreModel storeModel;
    private StoreInfoBean storeInfoBean;
    private ScrollViewViewPager scrollViewViewPager;

    public StoreNoticeFragment() {
    }

    public StoreNoticeFragment(ScrollViewViewPager scrollViewViewPager) {
        this.scrollViewViewPager = scrollViewViewPager;
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    @Override
    public int setLayout() {
        return R.layout.fm_store_notice;
    }

    @Override
    public void init() {
        if (scrollViewViewPager != null) {
            // The "tab" argument must be present, because equals is called on it. A value of "0"
            // registers the view at index 5, and any other value at index 4.
            if (getArguments().getString("tab").equals("0")) {
                scrollViewViewPager.setObjectForPosition(view, 5);
            } else {
                scrollViewViewPager.setObjectForPosition(view, 4);
            }
        }

        BroadcastUtil.registerPerson(getActivity(), receiver);

        WebSettings settings = webView.getSettings();
        // Enables JavaScript, window opening by script, DOM storage and database storage so the
        // store's HTML descriptions can run their scripts. LOAD_NO_CACHE makes each load skip the
        // cache.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setBlockNetworkImage(false);
        // With overview mode and a wide viewport, the page is laid out at its own width and then
        // zoomed out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        //放大缩小
        settings.setBuiltInZoomControls(false);

        webView.setVerticalScrollbarOverlay(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Asks the parent views not to intercept the current touch events, so gestures reach the
        // WebView instead of the enclosing pager.
        webView.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void loadData() {
        storeModel = new StoreModel(getActivity());
        // The progress dialog opened here is closed in each of the three callbacks below.
        onDialogStart();
        storeModel.store_info(getArguments().getString("store_id"), new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                storeInfoBean = new Gson().fromJson(result, StoreInfoBean.class);
                // Overwritten on every success, including with null when the body does not parse.
                AppConfig.storeInfoBean = storeInfoBean;
                if (storeInfoBean != null && storeInfoBean.getData() != null) {
                    // Sections are always added in the order notice, introduction, logistics, each
                    // under its own heading. For example, if only the notice and logistics texts
                    // are non-empty, desc becomes notice heading + notice + logistics heading +
                    // logistics, and the introduction is skipped.
                    String desc = "";
                    if (!TextUtils.isEmpty(storeInfoBean.getData().getStore_notice_desc())) {
                        desc += "<p style='color:#032ab3;font-size:14px;'>| 店铺公告:</p>" + storeInfoBean.getData().getStore_notice_desc();
                    }
                    if (!TextUtils.isEmpty(storeInfoBean.getData().getStore_info_desc())) {
                        desc += "<p style='color:#032ab3;font-size:14px;'>| 店铺简介:</p>" + storeInfoBean.getData().getStore_info_desc();
                    }
                    if (!TextUtils.isEmpty(storeInfoBean.getData().getStore_logistics_desc())) {
                        desc += "<p style='color:#032ab3;font-size:14px;'>| 店铺物流:</p>" + storeInfoBean.getData().getStore_logistics_desc();
                    }
                    // When desc is empty, the no-content text is shown and the WebView is hidden.
                    if (!TextUtils.isEmpty(desc)) {
                        tvNoContent.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    } else {
                        tvNoContent.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    }
                    // The HTML is loaded even when the WebView is hidden, so earlier content is
                    // replaced.
                    WebViewUtil webViewUtil = new WebViewUtil(getActivity(), webView);
                    String data = webViewUtil.getHtmlData(desc);
                    // Loaded as UTF-8 HTML with no base URL and no history URL.
                    webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onError(String error) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable errorMsg) {
                onDialogEnd();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init.
        getActivity().unregisterReceiver(receiver);
    }
}
