/*
 * Shows the page named by the "url" extra in a Tencent X5 WebView with JavaScript and DOM storage
 * on. The title of each loaded page becomes the activity title. A custom client routes navigation:
 * WeChat pay links go to the system, one app scheme is swallowed, and every other URL is reloaded
 * in place with a fixed Referer header.
 */
package com.ixdano.jyfz.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.base.BaseActivity;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.web)
    WebView web;

    @Override
    public int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    public String setTopTitle() {
        return "";
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public void init() {
        loadAgain();
        WebSettings ws = web.getSettings();
        // 允许JS自动打开窗口
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // 开启DOM存储
        ws.setDomStorageEnabled(true);
        // 跟用户交互，必须打开。
        ws.setJavaScriptEnabled(true);
        // 是否阻塞加载网络图片  协议http or https
        ws.setBlockNetworkImage(false);
        // 设置是否自动加载图片
        ws.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // 0 matches the platform's always-allow mixed-content value, letting http resources
            // load inside https pages; the setting only exists from API 21.
            ws.setMixedContentMode(0);
        }
        //加载url
        web.loadUrl(getIntent().getStringExtra("url"));
        web.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //处理微信支付
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    openActivity(MainActivity.class);
                    startActivity(intent);
                    return true;
                }
                // Links with this scheme are consumed with no action; returning true stops the
                // WebView from trying to load them.
                if (url.startsWith("back.test.shop-app.example://")) {
                    return true;
                }
                // Every other URL is loaded again by hand so the Referer header is attached;
                // returning true keeps the WebView from also loading it without the header.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "http://shop.test.shop-app.example/app/mobile/tt");
                view.loadUrl(url, extraHeaders);
                return true;
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                // Each page title the WebView reports replaces the activity title.
                setTop_Title(s);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {

            }
        });
    }

    @Override
    public void loadData() {

    }

}
