/*
 * Binds the after-sale application screen's views into the activity's fields by looking up each id
 * under one root view. Four of them (tv_btn1, cl_btn1, cl_btn2, tv_btn) get debounced click
 * listeners that all forward to the activity's onViewClicked. unbind reverses the work: it clears
 * the fields and detaches those listeners. It must follow the constructor, and it can succeed only
 * once per instance.
 */
package com.ixdano.jyfz.activity.person;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;

public class ApplyAfterSaleActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ApplyAfterSaleActivity target;

  /**
   * The clicked views are kept in their own fields, apart from the activity's fields, so unbind
   * can still reach them to remove listeners after the activity's fields are nulled.
   */
  private View tvBtn1ClickView;

  private View clBtn1ClickView;

  private View clBtn2ClickView;

  private View tvBtnClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  public ApplyAfterSaleActivity_ViewBinding(ApplyAfterSaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyAfterSaleActivity_ViewBinding(final ApplyAfterSaleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the quoted text names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.tv_btn1, "field 'tvBtn1' and method 'onViewClicked'");
    target.tvBtn1 = Utils.castView(view, R.id.tv_btn1, "field 'tvBtn1'", TextView.class);
    tvBtn1ClickView = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous one has been
    // handled, so a double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four click listeners call this same method, which must tell the buttons apart by
        // view id.
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handling use findRequiredViewAsType, which does the lookup and the typed
    // cast in one call.
    target.clLayout1 = Utils.findRequiredViewAsType(source, R.id.cl_layout1, "field 'clLayout1'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivRightBack = Utils.findRequiredViewAsType(source, R.id.iv_right_back, "field 'ivRightBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_btn1, "field 'clBtn1' and method 'onViewClicked'");
    target.clBtn1 = Utils.castView(view, R.id.cl_btn1, "field 'clBtn1'", ConstraintLayout.class);
    clBtn1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.ivRightBack1 = Utils.findRequiredViewAsType(source, R.id.iv_right_back1, "field 'ivRightBack1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_btn2, "field 'clBtn2' and method 'onViewClicked'");
    target.clBtn2 = Utils.castView(view, R.id.cl_btn2, "field 'clBtn2'", ConstraintLayout.class);
    clBtn2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerViewImg, "field 'recyclerViewImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
  }

  @Override
  public void unbind() {
    ApplyAfterSaleActivity target = this.target;
    // Calling unbind twice throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBtn1 = null;
    target.clLayout1 = null;
    target.recyclerView = null;
    target.tvStatus = null;
    target.ivRightBack = null;
    target.clBtn1 = null;
    target.tvReason = null;
    target.ivRightBack1 = null;
    target.clBtn2 = null;
    target.tv = null;
    target.etContent = null;
    target.llLayout = null;
    target.recyclerViewImg = null;
    target.tvBtn = null;
    target.etMoney = null;

    // Removing the listeners drops their reference to the activity, so the views no longer keep it
    // alive.
    tvBtn1ClickView.setOnClickListener(null);
    tvBtn1ClickView = null;
    clBtn1ClickView.setOnClickListener(null);
    clBtn1ClickView = null;
    clBtn2ClickView.setOnClickListener(null);
    clBtn2ClickView = null;
    tvBtnClickView.setOnClickListener(null);
    tvBtnClickView = null;
  }
}
