/*
 * Assigns DisplayCertificateActivity's ivDisplay from the view with id iv_display under a root
 * view, and clears it again on unbind.
 */
package com.ixdano.jyfz.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;

public class DisplayCertificateActivity_ViewBinding implements Unbinder {
  private DisplayCertificateActivity target;

  @UiThread
  public DisplayCertificateActivity_ViewBinding(DisplayCertificateActivity target) {
    // Uses the window's decor view as root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisplayCertificateActivity_ViewBinding(DisplayCertificateActivity target, View source) {
    this.target = target;

    target.ivDisplay = Utils.findRequiredViewAsType(source, R.id.iv_display, "field 'ivDisplay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayCertificateActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDisplay = null;
  }
}
