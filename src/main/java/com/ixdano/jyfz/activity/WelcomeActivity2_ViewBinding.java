/*
 * ButterKnife view binding for WelcomeActivity2: it looks up R.id.content_view under the given
 * root and stores it in contentView, and unbind clears that field.
 */
package com.ixdano.jyfz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;

public class WelcomeActivity2_ViewBinding implements Unbinder {
  private WelcomeActivity2 target;

  @UiThread
  public WelcomeActivity2_ViewBinding(WelcomeActivity2 target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity2_ViewBinding(WelcomeActivity2 target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity2 target = this.target;
    // target is nulled first, so a second unbind call fails here instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
  }
}
