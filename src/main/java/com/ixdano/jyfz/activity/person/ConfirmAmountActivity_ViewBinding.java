/*
 * Connects ConfirmAmountActivity's view fields to the views with matching ids and routes taps on
 * tv_btn to onViewClicked, which starts validation and submit. The one-argument constructor
 * searches the window's decor view. unbind nulls the fields, removes the click listener and throws
 * if it is called a second time.
 */
package com.ixdano.jyfz.activity.person;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;

public class ConfirmAmountActivity_ViewBinding implements Unbinder {
  private ConfirmAmountActivity target;

  /**
   * Kept so that unbind can detach the click listener from the button, which would otherwise still
   * hold a reference to the activity.
   */
  private View tvBtnView;

  public ConfirmAmountActivity_ViewBinding(ConfirmAmountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmAmountActivity_ViewBinding(final ConfirmAmountActivity target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.clBtn = Utils.findRequiredViewAsType(source, R.id.cl_btn, "field 'clBtn'", ConstraintLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The button is looked up once and then cast, because the same view both fills tvBtn and
    // receives the listener. The message names both, so a missing id reports each use.
    View view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before its posted reset runs,
    // so a quick double tap does not call onViewClicked, and therefore submit, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmAmountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.etMoney = null;
    target.clBtn = null;
    target.etContent = null;
    target.llLayout = null;
    target.recyclerView = null;
    target.tvBtn = null;

    // Listener removal comes last, after the fields are cleared; a second unbind never reaches it
    // because of the guard above.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
