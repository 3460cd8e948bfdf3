/*
 * Stores the list, the pull-to-refresh container and a layout container found in the root view on
 * RedPacketsActivity. unbind() sets all three back to null and throws on a repeat call. No
 * listeners are attached, so nothing beyond the activity reference needs clearing.
 */
package com.ixdano.jyfz.activity.person;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;

public class RedPacketsActivity_ViewBinding implements Unbinder {
    private RedPacketsActivity target;

    /**
     * Searches the window's decor view, which only holds the layout once the content view is set.
     */
    public RedPacketsActivity_ViewBinding(RedPacketsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RedPacketsActivity_ViewBinding(RedPacketsActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullToRefreshLayout.class);
        target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        RedPacketsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refresh = null;
        target.clLayout = null;
    }
}
