/*
 * Binds the payment method screen's views into PaymentMethodActivity: the amount labels, a list, a
 * code image, and two clickable views (pay and refresh) that both feed the activity's
 * onViewClicked(View). The constructor fills the fields and attaches the listeners. unbind()
 * clears them and may run only once, after which the binding holds no views.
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

public class PaymentMethodActivity_ViewBinding implements Unbinder {
    private PaymentMethodActivity target;

    private View tvPayView;
    private View llRefreshView;

    /**
     * Searches the window's decor view, so the activity's layout must already be set or the
     * required lookups throw.
     */
    public PaymentMethodActivity_ViewBinding(PaymentMethodActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaymentMethodActivity_ViewBinding(final PaymentMethodActivity target, View source) {
        this.target = target;

        target.tvMoneyHint = Utils.findRequiredViewAsType(source, R.id.tv_money_hint, "field 'tvMoneyHint'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Pay and refresh share one handler, so onViewClicked must branch on the clicked view.
        // Each listener is debounced, so rapid repeat taps are dropped.
        this.tvPayView = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = Utils.castView(this.tvPayView, R.id.tv_pay, "field 'tvPay'", TextView.class);
        this.tvPayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
        this.llRefreshView = Utils.findRequiredView(source, R.id.ll_refresh, "field 'llRefresh' and method 'onViewClicked'");
        target.llRefresh = Utils.castView(this.llRefreshView, R.id.ll_refresh, "field 'llRefresh'", LinearLayout.class);
        this.llRefreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PaymentMethodActivity target = this.target;
        // A second call throws because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoneyHint = null;
        target.tvMoney = null;
        target.recyclerView = null;
        target.tvPay = null;
        target.ivCode = null;
        target.llRefresh = null;

        // Both stored views lose their listeners, which ends the path from a click back to the
        // activity.
        this.tvPayView.setOnClickListener(null);
        this.tvPayView = null;
        this.llRefreshView.setOnClickListener(null);
        this.llRefreshView = null;
    }
}
