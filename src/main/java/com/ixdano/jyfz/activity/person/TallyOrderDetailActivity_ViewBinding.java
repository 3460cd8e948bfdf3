/*
 * Connects TallyOrderDetailActivity's annotated fields to views in its layout, routes four buttons
 * to its onClick, and undoes all of it in unbind. The constructor looks up each view by id under a
 * root view, assigns the target's fields directly, and keeps the clickable views in private fields
 * so unbind can later detach their listeners. unbind clears the target reference first, so it can
 * run only once; a second call throws IllegalStateException.
 */
package com.ixdano.jyfz.activity.person;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;

public class TallyOrderDetailActivity_ViewBinding implements Unbinder {
  private TallyOrderDetailActivity target;

  /**
   * These four clickable views are kept only so unbind can remove their listeners after the
   * target's fields have been nulled.
   */
  private View tvBtnView;
  private View tvBtn1View;
  private View tvBtn2View;
  private View tvBtn3View;

  @UiThread
  public TallyOrderDetailActivity_ViewBinding(TallyOrderDetailActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TallyOrderDetailActivity_ViewBinding(final TallyOrderDetailActivity target, View source) {
    this.target = target;

    // A required lookup throws IllegalStateException, naming the quoted field, if the id is absent
    // or the view has the wrong type, so a mismatch between layout and fields fails at binding
    // time.
    target.tvCreatedAt = Utils.findRequiredViewAsType(source, R.id.tv_created_at, "field 'tvCreatedAt'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    View view;
    // For clickable views the plain view is found first and then cast for the field, so the same
    // instance is the one that carries the listener.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onClick'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    // DebouncingOnClickListener ignores a click that arrives while another guarded click is still
    // waiting to be handled on the main thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvBalanceAt = Utils.findRequiredViewAsType(source, R.id.tv_balance_at, "field 'tvBalanceAt'", TextView.class);
    target.tvTallyMoney = Utils.findRequiredViewAsType(source, R.id.tv_tally_money, "field 'tvTallyMoney'", TextView.class);
    target.tvRefundedMoney = Utils.findRequiredViewAsType(source, R.id.tv_refunded_money, "field 'tvRefundedMoney'", TextView.class);
    target.tvTallySn = Utils.findRequiredViewAsType(source, R.id.tv_tally_sn, "field 'tvTallySn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn1, "field 'tvBtn1' and method 'onClick'");
    target.tvBtn1 = Utils.castView(view, R.id.tv_btn1, "field 'tvBtn1'", TextView.class);
    tvBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn2, "field 'tvBtn2' and method 'onClick'");
    target.tvBtn2 = Utils.castView(view, R.id.tv_btn2, "field 'tvBtn2'", TextView.class);
    tvBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn3, "field 'tvBtn3' and method 'onClick'");
    target.tvBtn3 = Utils.castView(view, R.id.tv_btn3, "field 'tvBtn3'", TextView.class);
    tvBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.tv_no_more, "field 'tvNoMore'", TextView.class);
  }

  @Override
  public void unbind() {
    TallyOrderDetailActivity target = this.target;
    // This guard makes a second unbind fail loudly instead of clearing fields on a target that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreatedAt = null;
    target.tvOrderSn = null;
    target.tvBtn = null;
    target.tvStoreName = null;
    target.tvPayment = null;
    target.tvStatus = null;
    target.tvBalanceAt = null;
    target.tvTallyMoney = null;
    target.tvRefundedMoney = null;
    target.tvTallySn = null;
    target.tvBtn1 = null;
    target.line1 = null;
    target.tvBtn2 = null;
    target.line2 = null;
    target.tvBtn3 = null;
    target.line3 = null;
    target.recyclerView = null;
    target.tvNoMore = null;

    // Listeners are detached after the fields are nulled, which the saved view references make
    // possible.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    tvBtn1View.setOnClickListener(null);
    tvBtn1View = null;
    tvBtn2View.setOnClickListener(null);
    tvBtn2View = null;
    tvBtn3View.setOnClickListener(null);
    tvBtn3View = null;
  }
}
