/*
 * Looks up the webView and tv_no_content views in the given source view and assigns them to the
 * fragment's fields. Utils.findRequiredViewAsType throws if a view is missing or has the wrong
 * type. unbind nulls both fields and may run only once.
 */
package com.ixdano.jyfz.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;
import com.tencent.smtt.sdk.WebView;

public class StoreNoticeFragment_ViewBinding implements Unbinder {
    private StoreNoticeFragment target;

    public StoreNoticeFragment_ViewBinding(StoreNoticeFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    }

    @Override
    public void unbind() {
        StoreNoticeFragment target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.tvNoContent = null;
    }
}
