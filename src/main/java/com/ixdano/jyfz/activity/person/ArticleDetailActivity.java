/*
 * Loads one article by the id in the "data" extra and shows it. The reply's data.title replaces
 * the bar title, and data.content, wrapped by WebViewUtil.getHtmlData, is loaded as HTML into the
 * web view. init must build webViewUtil before loadData runs, because the success callback uses
 * it.
 */
package com.ixdano.jyfz.activity.person;

import butterknife.BindView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.WebViewUtil;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情: one article, whose id comes as a String in the "data" extra (HomeAdapter type
 * "article", ArticleListAdapter rows). The title goes to the title bar and the HTML body into
 * the web view.
 */
public class ArticleDetailActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    private PersonModel personModel;
    private WebViewUtil webViewUtil;

    @Override
    public int setLayout() {
        return R.layout.activity_article_detail;
    }

    @Override
    public String setTopTitle() {
        return "文章详情";
    }

    @Override
    public void init() {
        loadAgain();
        // Created before loadData because onSuccess calls webViewUtil.getHtmlData, and in the
        // other order that helper would still be null.
        webViewUtil = new WebViewUtil(activity, webView);
        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        onDialogStart();
        personModel.article_detail(getIntent().getStringExtra("data"), new IHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                // The dialog closes before parsing, so it is closed even when a JSONException
                // follows. A reply without a data object changes nothing on screen.
                onDialogEnd();
                try {
                    JSONObject data = new JSONObject(response).optJSONObject("data");
                    if (data != null) {
                        setTop_Title(data.optString("title"));
                        // The generated HTML is handed over with UTF-8 named both in the MIME type
                        // and as the encoding.
                        webView.loadData(webViewUtil.getHtmlData(data.optString("content")), "text/html;charset=UTF-8", "UTF-8");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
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
}
