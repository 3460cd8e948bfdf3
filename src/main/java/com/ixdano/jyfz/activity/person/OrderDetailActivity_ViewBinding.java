/*
 * Looks up every view the order detail screen needs inside a root view, stores each one in the
 * matching field of OrderDetailActivity, and wires three of them (shipping info, company name and
 * pay) to the activity's single onViewClicked(View) handler. Every lookup is required, so the
 * activity's layout must already be in place when the constructor runs. unbind() reverses the work
 * by clearing the activity's fields and then detaching the three listeners. The binding keeps the
 * activity and the three clickable views as state shared between the two calls, so unbind() can
 * run only once per binding.
 */
package com.ixdano.jyfz.activity.person;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills in; unbind() sets it to null, which is how a second
     * unbind() is detected.
     */
    private OrderDetailActivity target;

    /**
     * The clickable views are also kept here, apart from the activity's typed fields, so unbind()
     * can still reach them to remove their listeners after those fields are cleared.
     */
    private View tvShippingInfoView;
    private View tvCompanyNameView;
    private View tvPayView;

    /**
     * Uses the window's decor view as the search root, so it only works once the activity's
     * content view has been set; if called earlier, the first required lookup throws.
     */
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException if the id is absent from source or the
        // view is not of the given class, and the quoted text names the field in that error
        // message.
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
        // Fetched as a plain View first so that one reference serves the typed field, the listener
        // and the later cleanup in unbind().
        this.tvShippingInfoView = Utils.findRequiredView(source, R.id.tv_shipping_info, "field 'tvShippingInfo' and method 'onViewClicked'");
        target.tvShippingInfo = Utils.castView(this.tvShippingInfoView, R.id.tv_shipping_info, "field 'tvShippingInfo'", TextView.class);
        // DebouncingOnClickListener drops clicks that arrive before its re-enable runs, so a fast
        // double tap reaches the activity once; all three clickable views call the same
        // onViewClicked(View), which has to tell them apart by the view passed in.
        this.tvShippingInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clOrderStatus = Utils.findRequiredViewAsType(source, R.id.cl_order_status, "field 'clOrderStatus'", ConstraintLayout.class);
        target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
        target.clAddress = Utils.findRequiredViewAsType(source, R.id.cl_address, "field 'clAddress'", ConstraintLayout.class);
        target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", ImageView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
        // Same pattern as the shipping info view: kept in a field, cast for the activity, and
        // routed to the shared onViewClicked.
        this.tvCompanyNameView = Utils.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName' and method 'onViewClicked'");
        target.tvCompanyName = Utils.castView(this.tvCompanyNameView, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        this.tvCompanyNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvMiniStatus = Utils.findRequiredViewAsType(source, R.id.tv_mini_status, "field 'tvMiniStatus'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.clGoods = Utils.findRequiredViewAsType(source, R.id.cl_goods, "field 'clGoods'", ConstraintLayout.class);
        target.tvQualification = Utils.findRequiredViewAsType(source, R.id.tv_qualification, "field 'tvQualification'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.recyclerViewAt = Utils.findRequiredViewAsType(source, R.id.recyclerView_at, "field 'recyclerViewAt'", RecyclerView.class);
        target.tvNumHint = Utils.findRequiredViewAsType(source, R.id.tv_num_hint, "field 'tvNumHint'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvGoodsMoneyHint = Utils.findRequiredViewAsType(source, R.id.tv_goods_money_hint, "field 'tvGoodsMoneyHint'", TextView.class);
        target.tvGoodsMoney = Utils.findRequiredViewAsType(source, R.id.tv_goods_money, "field 'tvGoodsMoney'", TextView.class);
        target.tvOfferHint = Utils.findRequiredViewAsType(source, R.id.tv_offer_hint, "field 'tvOfferHint'", TextView.class);
        target.tvOffer = Utils.findRequiredViewAsType(source, R.id.tv_offer, "field 'tvOffer'", TextView.class);
        target.tvShipPriceHint = Utils.findRequiredViewAsType(source, R.id.tv_ship_price_hint, "field 'tvShipPriceHint'", TextView.class);
        target.tvShipPrice = Utils.findRequiredViewAsType(source, R.id.tv_ship_price, "field 'tvShipPrice'", TextView.class);
        target.tvPayShipPriceHint = Utils.findRequiredViewAsType(source, R.id.tv_pay_ship_price_hint, "field 'tvPayShipPriceHint'", TextView.class);
        target.tvPayShipPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_ship_price, "field 'tvPayShipPrice'", TextView.class);
        // The pay view follows the same three steps and is the last of the listeners that unbind()
        // must remove.
        this.tvPayView = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = Utils.castView(this.tvPayView, R.id.tv_pay, "field 'tvPay'", TextView.class);
        this.tvPayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.rmb = Utils.findRequiredViewAsType(source, R.id.rmb, "field 'rmb'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
        target.tvOrderTips = Utils.findRequiredViewAsType(source, R.id.tv_order_tips, "field 'tvOrderTips'", TextView.class);
        target.tvNetPayHint = Utils.findRequiredViewAsType(source, R.id.tv_net_pay_hint, "field 'tvNetPayHint'", TextView.class);
        target.tvNetPay = Utils.findRequiredViewAsType(source, R.id.tv_net_pay, "field 'tvNetPay'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A null target means unbind() already ran, so a second call throws instead of touching
        // views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind() on this binding hits the check above.
        this.target = null;

        // Nulling the activity's view fields drops its references to the view tree; any activity
        // code that reads these fields after unbind() gets null.
        target.ivStatus = null;
        target.tvStatus = null;
        target.tvOrderSn = null;
        target.tvShippingInfo = null;
        target.clOrderStatus = null;
        target.line1 = null;
        target.tvName = null;
        target.tvMobile = null;
        target.tvDetailAddress = null;
        target.clAddress = null;
        target.line2 = null;
        target.iv1 = null;
        target.tvCompanyName = null;
        target.tvMiniStatus = null;
        target.recyclerView = null;
        target.clGoods = null;
        target.tvQualification = null;
        target.tvMsg = null;
        target.recyclerViewAt = null;
        target.tvNumHint = null;
        target.tvNum = null;
        target.tvGoodsMoneyHint = null;
        target.tvGoodsMoney = null;
        target.tvOfferHint = null;
        target.tvOffer = null;
        target.tvShipPriceHint = null;
        target.tvShipPrice = null;
        target.tvPayShipPriceHint = null;
        target.tvPayShipPrice = null;
        target.tvPay = null;
        target.tv1 = null;
        target.rmb = null;
        target.tvMoney = null;
        target.clLayout = null;
        target.tvOrderTips = null;
        target.tvNetPayHint = null;
        target.tvNetPay = null;

        // Removing the listeners stops clicks on these views from reaching the activity, which the
        // anonymous listeners hold a reference to.
        this.tvShippingInfoView.setOnClickListener(null);
        this.tvShippingInfoView = null;
        this.tvCompanyNameView.setOnClickListener(null);
        this.tvCompanyNameView = null;
        this.tvPayView.setOnClickListener(null);
        this.tvPayView = null;
    }
}
