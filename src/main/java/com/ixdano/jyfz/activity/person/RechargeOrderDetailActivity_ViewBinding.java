/*
 * Binds the recharge order detail views into RechargeOrderDetailActivity: the amount, status and
 * order fields, a payment image block, a pay summary and a layout container. Two clickable views,
 * the button and confirm, share onViewClicked(View). The constructor performs every lookup and
 * attaches both debounced listeners. unbind() clears the activity's fields, then detaches both
 * listeners, and fails on a second call.
 */
package com.ixdano.jyfz.activity.person;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;

public class RechargeOrderDetailActivity_ViewBinding implements Unbinder {
    private RechargeOrderDetailActivity target;

    /**
     * Both clickable views are stored here so that unbind() can detach their listeners after the
     * activity's own fields are nulled.
     */
    private View tvBtnView;
    private View tvConfirmView;

    /**
     * Using the decor view as the root requires the content view to be set first; otherwise the
     * first required lookup throws.
     */
    public RechargeOrderDetailActivity_ViewBinding(RechargeOrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RechargeOrderDetailActivity_ViewBinding(final RechargeOrderDetailActivity target, View source) {
        this.target = target;

        target.rmb = Utils.findRequiredViewAsType(source, R.id.rmb, "field 'rmb'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        // Looked up as a plain View and then cast, so a view with this id that is not a TextView
        // throws IllegalStateException naming tvBtn.
        this.tvBtnView = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
        target.tvBtn = Utils.castView(this.tvBtnView, R.id.tv_btn, "field 'tvBtn'", TextView.class);
        // Debounced, so repeated taps before the re-enable are ignored. The handler is shared with
        // the confirm view and must branch on the view passed in.
        this.tvBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
        target.tvGetMoney = Utils.findRequiredViewAsType(source, R.id.tv_get_money, "field 'tvGetMoney'", TextView.class);
        target.tvRechargeAt = Utils.findRequiredViewAsType(source, R.id.tv_recharge_at, "field 'tvRechargeAt'", TextView.class);
        target.tvRechargeClass = Utils.findRequiredViewAsType(source, R.id.tv_recharge_class, "field 'tvRechargeClass'", TextView.class);
        target.tvRechargeStyle = Utils.findRequiredViewAsType(source, R.id.tv_recharge_style, "field 'tvRechargeStyle'", TextView.class);
        target.ivPayPic = Utils.findRequiredViewAsType(source, R.id.iv_pay_pic, "field 'ivPayPic'", ImageView.class);
        target.clPayPic = Utils.findRequiredViewAsType(source, R.id.cl_pay_pic, "field 'clPayPic'", ConstraintLayout.class);
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
        target.tvPayHint = Utils.findRequiredViewAsType(source, R.id.tv_pay_hint, "field 'tvPayHint'", TextView.class);
        target.rmb1 = Utils.findRequiredViewAsType(source, R.id.rmb1, "field 'rmb1'", TextView.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
        // Same pattern as the button: a stored view, a typed field and the shared debounced
        // handler.
        this.tvConfirmView = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(this.tvConfirmView, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        this.tvConfirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RechargeOrderDetailActivity target = this.target;
        // Throws on a second call, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any of its code that runs later must
        // not touch them.
        target.rmb = null;
        target.tvMoney = null;
        target.tvBtn = null;
        target.tvStatus = null;
        target.tvOrderSn = null;
        target.tvGetMoney = null;
        target.tvRechargeAt = null;
        target.tvRechargeClass = null;
        target.tvRechargeStyle = null;
        target.ivPayPic = null;
        target.clPayPic = null;
        target.line = null;
        target.tvPayHint = null;
        target.rmb1 = null;
        target.tvPay = null;
        target.tvConfirm = null;
        target.llLayout = null;

        // The listeners are removed last; until then both views still hold anonymous listeners
        // that reference the activity.
        this.tvBtnView.setOnClickListener(null);
        this.tvBtnView = null;
        this.tvConfirmView.setOnClickListener(null);
        this.tvConfirmView = null;
    }
}
