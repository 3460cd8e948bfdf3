/*
 * ButterKnife view binding for CreateQRCodeActivity: it finds R.id.iv_qr_code under the given root
 * as an ImageView and stores it in ivQrCode, and unbind clears it.
 */
package com.ixdano.jyfz.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;

public class CreateQRCodeActivity_ViewBinding implements Unbinder {
  private CreateQRCodeActivity target;

  @UiThread
  public CreateQRCodeActivity_ViewBinding(CreateQRCodeActivity target) {
    // The window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateQRCodeActivity_ViewBinding(CreateQRCodeActivity target, View source) {
    this.target = target;

    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateQRCodeActivity target = this.target;
    // After the first unbind target is null, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrCode = null;
  }
}
