/*
 * Binds the group-buy tips screen's web view, image and scroll container to their layout views,
 * and clears them on unbind. The constructor looks up each view once and stores it straight into
 * the activity's fields. unbind must come after binding, and only once.
 */
package com.ixdano.jyfz.activity.home;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;
import com.tencent.smtt.sdk.WebView;

public class GroupBuyTipsActivity_ViewBinding implements Unbinder {
  private GroupBuyTipsActivity target;

  /**
   * With no explicit root, views are searched under the activity window's decor view, so the
   * content view must already be set.
   */
  public GroupBuyTipsActivity_ViewBinding(GroupBuyTipsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupBuyTipsActivity_ViewBinding(GroupBuyTipsActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    GroupBuyTipsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.ivImg = null;
    target.scrollView = null;
  }
}
