/*
 * Finds the list and the pull-to-refresh container in the root view and stores them on
 * RechargeOrderActivity. unbind() nulls both fields and throws if the binding was already cleared.
 * There are no click listeners to track.
 */
package com.ixdano.jyfz.activity.person;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;

public class RechargeOrderActivity_ViewBinding implements Unbinder {
    private RechargeOrderActivity target;

    /**
     * Uses the decor view as the root, so the layout must be set before this runs.
     */
    public RechargeOrderActivity_ViewBinding(RechargeOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RechargeOrderActivity_ViewBinding(RechargeOrderActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullToRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RechargeOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refresh = null;
    }
}
