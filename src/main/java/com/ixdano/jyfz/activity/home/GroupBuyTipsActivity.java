/*
 * Shows the group-buy rules. A bundled rule image inside a scroll view is visible by default. A
 * WebView replaces it only when the "groupbuy_protocol" document comes back with status true and
 * non-empty content. A null response, a false status or empty content shows the scroll view, while
 * request errors just close the dialog. init_view must run before loadData, because the success
 * path uses the webViewUtil it creates.
 */
package com.ixdano.jyfz.activity.home;

import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.AgreementBean;
import com.ixdano.jyfz.model.LoginModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.WebViewUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 拼团须知
 */
public class GroupBuyTipsActivity extends BaseActivity {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    private LoginModel loginModel;
    private WebViewUtil webViewUtil;

    @Override
    public int setLayout() {
        return R.layout.activity_group_buy_tips;
    }

    @Override
    public String setTopTitle() {
        return "拼团规则";
    }

    @Override
    public void init() {
        // The bundled image is set first so that the scroll-view fallback is ready whichever
        // branch the response takes.
        ivImg.setImageResource(R.drawable.groupbuy_rule);
        loadAgain();
        init_view();
        loadData();
    }

    /**
     * Creates webViewUtil and configures the WebView: JavaScript, DOM and database storage on, no
     * cache, network images allowed. It also installs a client that resizes oversized images after
     * each page load.
     */
    private void init_view() {
        webViewUtil = new WebViewUtil(activity, webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page finishes, any image wider than the screen gets a 100% max width
                // and auto height. For example, a 1200-pixel image on a 1080-pixel-wide screen
                // shrinks to fit and keeps its aspect ratio. Narrower images are left as they are.
                webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "if(objs[i].width > window.screen.width){" +
                        "var img = objs[i];       " +
                        "img.style.maxWidth = '100%'; " +
                        "img.style.height = 'auto';  " +
                        "}" +
                        "}" +
                        "})()");
            }
        });
    }

    @Override
    public void loadData() {
        loginModel = new LoginModel(activity);
        onDialogStart();
        // "groupbuy_protocol" names which document is requested.
        loginModel.document("groupbuy_protocol", new IHttpCallBack() {
            @Override
            public void onSuccess(String success) {
                onDialogEnd();
                AgreementBean agreementBean=new Gson().fromJson(success,AgreementBean.class);
                if (agreementBean!=null){
                    if (agreementBean.isStatus()){
                        if (!TextUtils.isEmpty(agreementBean.getData().getConetent())){
                            webView.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.GONE);
                            // The content passes through webViewUtil.getHtmlData and is loaded as
                            // an HTML string in UTF-8 with no base URL. Relative links in it
                            // therefore have nothing to resolve against.
                            webView.loadData(webViewUtil.getHtmlData(agreementBean.getData().getConetent()), "text/html;charset=UTF-8", "UTF-8");
                        }else {
                            webView.setVisibility(View.GONE);
                            scrollView.setVisibility(View.VISIBLE);
                        }
                    }else {
                        webView.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                    }
                }else {
                    webView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }

            }

            // The error callbacks only close the dialog. Both views keep the visibility set in the
            // layout.
            @Override
            public void onError(String success) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();
            }
        });
    }

    @Override
    public BaseActivity.OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }
}
