/*
 * Connects SelectRefundGoodsActivity's view fields to the layout and routes clicks on ll_btn and
 * tv_btn to its onViewClicked, which tells them apart by view id. The constructor looks up each
 * view once. unbind reverses this by nulling the activity's fields and removing both listeners.
 */
package com.ixdano.jyfz.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;

public class SelectRefundGoodsActivity_ViewBinding implements Unbinder {
    private SelectRefundGoodsActivity target;

    private View llBtnView;
    private View tvBtnView;

    @UiThread
    public SelectRefundGoodsActivity_ViewBinding(SelectRefundGoodsActivity target) {
        // Searches the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectRefundGoodsActivity_ViewBinding(final SelectRefundGoodsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the id is absent or the view has
        // the wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_btn, "field 'llBtn' and method 'onViewClicked'");
        target.llBtn = Utils.castView(view, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
        // Kept only so that unbind can detach the listener later.
        llBtnView = view;
        // Debounced, so a rapid repeat tap doesn't run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
    @CallSuper
    public void unbind() {
        SelectRefundGoodsActivity target = this.target;
        // A second unbind call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ivSelect = null;
        target.llBtn = null;
        target.tvBtn = null;

        // Removing the listeners drops their hold on the activity captured in the constructor.
        llBtnView.setOnClickListener(null);
        llBtnView = null;
        tvBtnView.setOnClickListener(null);
        tvBtnView = null;
    }
}
