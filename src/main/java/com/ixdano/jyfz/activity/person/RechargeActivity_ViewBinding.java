/*
 * Binds the recharge screen into RechargeActivity: the amount entry (EditTextView), the option
 * list, the pay summary and the activity and tip texts. Clicks on the confirm view are routed to
 * the activity. The constructor does all lookups and listener setup in one pass, and unbind()
 * undoes it and may run only once.
 */
package com.ixdano.jyfz.activity.person;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.weiget.EditTextView;

public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;

    /**
     * The only clickable view; it is kept so that its listener can be removed in unbind().
     */
    private View tvConfirmView;

    /**
     * Relies on the decor view, so it must be called after the content view is set.
     */
    public RechargeActivity_ViewBinding(RechargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of a different class throws
        // IllegalStateException naming the field.
        target.tvMoneyHint = Utils.findRequiredViewAsType(source, R.id.tv_money_hint, "field 'tvMoneyHint'", TextView.class);
        target.rmb = Utils.findRequiredViewAsType(source, R.id.rmb, "field 'rmb'", TextView.class);
        target.etvMoney = Utils.findRequiredViewAsType(source, R.id.etv_money, "field 'etvMoney'", EditTextView.class);
        target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvPayHint = Utils.findRequiredViewAsType(source, R.id.tv_pay_hint, "field 'tvPayHint'", TextView.class);
        target.rmb1 = Utils.findRequiredViewAsType(source, R.id.rmb1, "field 'rmb1'", TextView.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
        this.tvConfirmView = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(this.tvConfirmView, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        // Unlike the other screens here, the handler takes no argument, since only one view calls
        // it. Debouncing keeps a quick double tap from calling it twice before the listener
        // re-enables.
        this.tvConfirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvActivity1 = Utils.findRequiredViewAsType(source, R.id.tv_activity1, "field 'tvActivity1'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvActivity2 = Utils.findRequiredViewAsType(source, R.id.tv_activity2, "field 'tvActivity2'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        RechargeActivity target = this.target;
        // A null target means the bindings were already cleared, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity's view fields are null, so activity code that runs
        // later must not read them.
        target.tvMoneyHint = null;
        target.rmb = null;
        target.etvMoney = null;
        target.clLayout = null;
        target.recyclerView = null;
        target.tvPayHint = null;
        target.rmb1 = null;
        target.tvPay = null;
        target.tvConfirm = null;
        target.tvActivity1 = null;
        target.tvTime = null;
        target.tvContent = null;
        target.tvActivity2 = null;
        target.tvTips = null;

        // Detaching the listener removes the last path from the confirm view back to the activity.
        this.tvConfirmView.setOnClickListener(null);
        this.tvConfirmView = null;
    }
}
