/*
 * Wires a password-reset screen to its activity. The constructor finds two required input views
 * and two text views in the given root, stores them in the activity's fields, and routes clicks on
 * both text views to the activity's single onViewClicked handler. unbind reverses this by nulling
 * the fields and detaching both listeners, and it may run only once per binding.
 */
package com.ixdano.jyfz.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.weiget.EditTextView;

public class ForgetPWDActivity_ViewBinding implements Unbinder {
  private ForgetPWDActivity target;

  private View tvGetCodeClickView;
  private View tvConfirmClickView;

  public ForgetPWDActivity_ViewBinding(ForgetPWDActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // each required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPWDActivity_ViewBinding(final ForgetPWDActivity target, View source) {
    this.target = target;

    View view;
    target.etvMobile = Utils.findRequiredViewAsType(source, R.id.etv_mobile, "field 'etvMobile'", EditTextView.class);
    target.etvCode = Utils.findRequiredViewAsType(source, R.id.etv_code, "field 'etvCode'", EditTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPWDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etvMobile = null;
    target.etvCode = null;
    target.tvGetCode = null;
    target.tvConfirm = null;

    // Listeners are removed through the binding's own saved views because the activity's fields
    // were nulled just above, and each anonymous listener holds the activity.
    tvGetCodeClickView.setOnClickListener(null);
    tvGetCodeClickView = null;
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
  }
}
