/*
 * Binds the intervention screen's seven view fields into ApplyInterveneActivity under one root
 * view. Only the reason row (cl_btn) and the submit text (tv_btn) get debounced click listeners,
 * and both forward to onViewClicked, which tells them apart by id. unbind clears the fields and
 * detaches the two listeners, and it throws if it is called a second time.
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

public class ApplyInterveneActivity_ViewBinding implements Unbinder {
  private ApplyInterveneActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View clBtnClickView;

  private View tvBtnClickView;

  public ApplyInterveneActivity_ViewBinding(ApplyInterveneActivity target) {
    // Searches the window's decor view, so the content view must be set before this runs or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyInterveneActivity_ViewBinding(final ApplyInterveneActivity target, View source) {
    this.target = target;

    View view;
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.ivRightBack1 = Utils.findRequiredViewAsType(source, R.id.iv_right_back1, "field 'ivRightBack1'", ImageView.class);
    // findRequiredView throws if cl_btn is missing, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.cl_btn, "field 'clBtn' and method 'onViewClicked'");
    target.clBtn = Utils.castView(view, R.id.cl_btn, "field 'clBtn'", ConstraintLayout.class);
    clBtnClickView = view;
    // Debouncing drops a repeat tap that arrives before the first is handled, so the reason picker
    // is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyInterveneActivity target = this.target;
    // The target is nulled before the fields are cleared, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReason = null;
    target.ivRightBack1 = null;
    target.clBtn = null;
    target.etContent = null;
    target.llLayout = null;
    target.recyclerView = null;
    target.tvBtn = null;

    // Detaching listeners removes the views' references to the activity.
    clBtnClickView.setOnClickListener(null);
    clBtnClickView = null;
    tvBtnClickView.setOnClickListener(null);
    tvBtnClickView = null;
  }
}
