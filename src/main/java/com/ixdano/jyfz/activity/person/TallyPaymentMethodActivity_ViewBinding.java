/*
 * Binds the views of the payment-method screen onto a TallyPaymentMethodActivity's fields and
 * later detaches them. The constructor looks up each view by id under the given root and assigns
 * it to the matching field. The balance row and the confirm button also get click listeners that
 * forward to the activity's onClick. unbind must follow construction once only: it nulls every
 * bound field, removes both listeners and rejects a second call. The two clickable views are kept
 * in their own fields so that unbind can reach them.
 */
package com.ixdano.jyfz.activity.person;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.weiget.EditTextView;
import com.ixdano.jyfz.weiget.ToggleButton;

public class TallyPaymentMethodActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private TallyPaymentMethodActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View clBalanceView;

  private View tvConfirmView;

  /**
   * Uses the window's decor view as the root, so any id in the activity's layout can be found.
   */
  public TallyPaymentMethodActivity_ViewBinding(TallyPaymentMethodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TallyPaymentMethodActivity_ViewBinding(final TallyPaymentMethodActivity target,
      View source) {
    this.target = target;

    // Shared by both clickable views: each is looked up once, cast into its field, then given a
    // listener.
    View view;
    // A required lookup throws with the quoted field description if the id is missing under source
    // or the view has a different type. A layout change therefore fails here at bind time rather
    // than later.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.llRedpacket = Utils.findRequiredViewAsType(source, R.id.ll_redpacket, "field 'llRedpacket'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.tvBalancePay = Utils.findRequiredViewAsType(source, R.id.tv_balance_pay, "field 'tvBalancePay'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tgBtn = Utils.findRequiredViewAsType(source, R.id.tg_btn, "field 'tgBtn'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.cl_balance, "field 'clBalance' and method 'onClick'");
    target.clBalance = Utils.castView(view, R.id.cl_balance, "field 'clBalance'", LinearLayout.class);
    clBalanceView = view;
    // The debouncing listener drops a rapid repeat click before it reaches onClick, so one burst
    // of taps does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.etvPayPwd = Utils.findRequiredViewAsType(source, R.id.etv_pay_pwd, "field 'etvPayPwd'", EditTextView.class);
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    target.tvBalanceHint = Utils.findRequiredViewAsType(source, R.id.tv_balance_hint, "field 'tvBalanceHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewOrder = Utils.findRequiredViewAsType(source, R.id.recyclerView_order, "field 'recyclerViewOrder'", RecyclerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    TallyPaymentMethodActivity target = this.target;
    // A second unbind fails here instead of reaching the listener views, which were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above trips on any later call.
    this.target = null;

    target.tv = null;
    target.tvMoney = null;
    target.tvNum = null;
    target.tvCouponMoney = null;
    target.llRedpacket = null;
    target.recyclerView = null;
    target.llLayout = null;
    target.tvBalancePay = null;
    target.ivSelect = null;
    target.tgBtn = null;
    target.clBalance = null;
    target.tv1 = null;
    target.tvBalance = null;
    target.etvPayPwd = null;
    target.llBalance = null;
    target.tvBalanceHint = null;
    target.tvConfirm = null;
    target.recyclerViewOrder = null;
    target.tvHint = null;

    // Removing the listeners stops the views from keeping the anonymous classes that capture the
    // activity.
    clBalanceView.setOnClickListener(null);
    clBalanceView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
