package com.ixdano.jyfz.utils;

import android.app.Activity;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Prepares an X5 WebView for showing HTML fragments from the server (goods descriptions,
 * agreements, notices) at the width of the phone.
 */
public class WebViewUtil {

    /**
     * Sets up webView: JavaScript and DOM storage on, page fitted to the view width, zoom off,
     * UTF-8 text. The caller may change any setting afterwards. A null webView is left alone.
     */
    public WebViewUtil(Activity activity, WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setHorizontalScrollBarEnabled(false);
    }

    /**
     * Wraps an HTML fragment in a full page whose viewport is the device width and whose images
     * and tables shrink to fit it. A null fragment gives an empty page.
     */
    public String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100% !important;height:auto !important;}"
                + "table{max-width:100% !important;}"
                + "body{margin:0;padding:0 8px;word-wrap:break-word;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + (bodyHTML == null ? "" : bodyHTML) + "</body></html>";
    }
}
