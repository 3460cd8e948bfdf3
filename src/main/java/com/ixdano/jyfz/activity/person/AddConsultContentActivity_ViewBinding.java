/*
 * Binds AddConsultContentActivity's annotated fields to views in its layout and routes taps on
 * tv_btn to onViewClicked. The one-argument constructor binds against the window's decor view.
 * unbind clears the field references and removes the click listener, and may be called only once.
 */
package com.ixdano.jyfz.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;

public class AddConsultContentActivity_ViewBinding implements Unbinder {
  private AddConsultContentActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View tvBtnView;

  @UiThread
  public AddConsultContentActivity_ViewBinding(AddConsultContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddConsultContentActivity_ViewBinding(final AddConsultContentActivity target,
      View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The description string names both the field and the method, so a missing tv_btn view is
    // reported against both.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    // Butter Knife's debouncing listener suppresses rapid repeated clicks before onViewClicked
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddConsultContentActivity target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.llLayout = null;
    target.recyclerView = null;
    target.tvBtn = null;

    // Removing the listener stops the view from holding a reference to the activity through this
    // binding.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
