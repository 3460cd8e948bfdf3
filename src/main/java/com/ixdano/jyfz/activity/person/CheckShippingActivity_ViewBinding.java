/*
 * Looks up six views of the shipping screen by resource id in a source view and stores them in the
 * activity's fields; unbind later sets those fields back to null. The one-argument constructor
 * uses the window's decor view as the source, so it only finds views after the activity's content
 * view is in place. Each binding object can be unbound once.
 */
package com.ixdano.jyfz.activity.person;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;

public class CheckShippingActivity_ViewBinding implements Unbinder {
  private CheckShippingActivity target;

  public CheckShippingActivity_ViewBinding(CheckShippingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckShippingActivity_ViewBinding(CheckShippingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent from the source or the
    // view has a different type. The quoted text names the field in that error.
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.tvShippingStatus = Utils.findRequiredViewAsType(source, R.id.tv_shipping_status, "field 'tvShippingStatus'", TextView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.tvSendSn = Utils.findRequiredViewAsType(source, R.id.tv_send_sn, "field 'tvSendSn'", TextView.class);
    target.tvSendName = Utils.findRequiredViewAsType(source, R.id.tv_send_name, "field 'tvSendName'", TextView.class);
    target.rvSendInfo = Utils.findRequiredViewAsType(source, R.id.rv_send_info, "field 'rvSendInfo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CheckShippingActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderSn = null;
    target.tvShippingStatus = null;
    target.rvGoods = null;
    target.tvSendSn = null;
    target.tvSendName = null;
    target.rvSendInfo = null;
  }
}
