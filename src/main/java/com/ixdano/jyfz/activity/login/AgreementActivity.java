/*
 * Fetches a document from the server by the key in the "data" extra and renders its HTML in a
 * WebView. The "data1" extra is the title until the response arrives; on a successful status the
 * server's title replaces it. After each page finishes, injected JavaScript shrinks images wider
 * than the screen. init_view must run before loadData, because the success callback uses both
 * webViewUtil and the WebView settings it prepares.
 */
package com.ixdano.jyfz.activity.login;

import android.os.Build;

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

public class AgreementActivity extends BaseActivity {
    private LoginModel loginModel;
    private WebViewUtil webViewUtil;

    WebView webView;

    @Override
    public String setTopTitle() {
        // Initial title only; replaced by the document title after a successful response.
        return getIntent().getStringExtra("data1");
    }

    @Override
    public void init() {
        loadAgain();
        init_view();
        loadData();
    }

    private void init_view() {
        webViewUtil = new WebViewUtil(activity, webView);
        WebSettings ws = webView.getSettings();
        // 允许JS自动打开窗口
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // 不使用缓存，只从网络获取数据.
        ws.setCacheMode(2);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        // 跟用户交互，必须打开。
        ws.setJavaScriptEnabled(true);
        // 是否阻塞加载网络图片  协议http or https
        ws.setBlockNetworkImage(false);
        //5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= 21) {
            ws.setMixedContentMode(0);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Each img wider than window.screen.width gets max-width 100% and auto height,
                // keeping its aspect ratio; e.g. a 1200px image on a 1080px screen is scaled down
                // to the container width.
                super.onPageFinished(view, url);
                //设置宽度
                webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "if(objs[i].width > window.screen.width){" +
                        "var img = objs[i]; " +
                        "      img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                        "}" +
                        "}" +
                        "})()");
            }
        });
    }

    @Override
    public void loadData() {
        // A new model is created on every loadData call, so a reload also gets a fresh one.
        loginModel = new LoginModel(activity);
        // The progress dialog is closed in all three callbacks, so it never stays up after a
        // request ends.
        onDialogStart();
        loginModel.document(getIntent().getStringExtra("data"), new IHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                onDialogEnd();
                // Gson returns null for an empty body, in which case nothing is shown and no
                // message appears.
                AgreementBean bean = new Gson().fromJson(response, AgreementBean.class);
                if (bean != null) {
                    // The title and content are applied only when status is true; otherwise the
                    // server message is shown as a toast.
                    if (bean.isStatus()) {
                        setTop_Title(bean.getData().getTitle());
                        // The content is wrapped by webViewUtil and loaded as UTF-8 HTML text, not
                        // fetched from a URL.
                        webView.loadData(webViewUtil.getHtmlData(bean.getData().getConetent()), "text/html;charset=UTF-8", "UTF-8");
                    } else {
                        showToast(activity, bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // Errors and failures only close the dialog, leaving the page blank with no
                // message.
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_article_detail;
    }
}
