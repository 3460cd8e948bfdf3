/*
 * Binds the views of FillReturnShippingInfoActivity's layout to its fields and routes taps on the
 * courier row and the submit button to onViewClicked. The single-argument constructor searches the
 * window's decor view, so the layout must already be set when ButterKnife.bind is called. unbind
 * reverses everything and may run only once.
 */
package com.ixdano.jyfz.activity.person;

import android.support.annotation.UiThread;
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

public class FillReturnShippingInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private FillReturnShippingInfoActivity target;

  /**
   * Kept only so that unbind can detach the click listeners it installed.
   */
  private View clBtnView;
  private View tvBtnView;

  @UiThread
  public FillReturnShippingInfoActivity_ViewBinding(FillReturnShippingInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillReturnShippingInfoActivity_ViewBinding(final FillReturnShippingInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or the view has another type, so layout
    // changes surface at bind time.
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.ivRightBack1 = Utils.findRequiredViewAsType(source, R.id.iv_right_back1, "field 'ivRightBack1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_btn, "field 'clBtn' and method 'onViewClicked'");
    target.clBtn = Utils.castView(view, R.id.cl_btn, "field 'clBtn'", ConstraintLayout.class);
    clBtnView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open two pickers
    // or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSn = Utils.findRequiredViewAsType(source, R.id.et_sn, "field 'etSn'", EditText.class);
    target.llLayout1 = Utils.findRequiredViewAsType(source, R.id.ll_layout1, "field 'llLayout1'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FillReturnShippingInfoActivity target = this.target;
    // A second unbind fails here instead of clearing fields that no longer belong to this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReason = null;
    target.ivRightBack1 = null;
    target.clBtn = null;
    target.etSn = null;
    target.llLayout1 = null;
    target.etContent = null;
    target.llLayout = null;
    target.recyclerView = null;
    target.tvBtn = null;

    // Removing the listeners stops them from calling back into a destroyed activity through their
    // captured target.
    clBtnView.setOnClickListener(null);
    clBtnView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
