/*
 * Finds the tab list, the content list and the pull-to-refresh container in the given root and
 * assigns them to PurchaseRelatedActivity. unbind() sets those three fields back to null and
 * throws if it is called a second time. No click handlers are attached, so the binding keeps only
 * the activity reference.
 */
package com.ixdano.jyfz.activity.person;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;

public class PurchaseRelatedActivity_ViewBinding implements Unbinder {
    private PurchaseRelatedActivity target;

    /**
     * The root is the window's decor view, so the content view must be set first.
     */
    public PurchaseRelatedActivity_ViewBinding(PurchaseRelatedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PurchaseRelatedActivity_ViewBinding(PurchaseRelatedActivity target, View source) {
        this.target = target;

        target.recyclerViewTab = Utils.findRequiredViewAsType(source, R.id.recyclerView_tab, "field 'recyclerViewTab'", RecyclerView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullToRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PurchaseRelatedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewTab = null;
        target.recyclerView = null;
        target.refresh = null;
    }
}
