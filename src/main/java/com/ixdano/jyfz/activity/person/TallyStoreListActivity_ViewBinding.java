/*
 * Binds the store list activity's recycler view, refresh layout, drawer and navigation view from a
 * root view, and clears them on unbind. No listeners are attached, so unbind only nulls the four
 * fields. A second unbind throws because the target is already cleared.
 */
package com.ixdano.jyfz.activity.person;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;

public class TallyStoreListActivity_ViewBinding implements Unbinder {
  private TallyStoreListActivity target;

  public TallyStoreListActivity_ViewBinding(TallyStoreListActivity target) {
    // The root is the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public TallyStoreListActivity_ViewBinding(TallyStoreListActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted description if the id is missing or the view has a
    // different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullToRefreshLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
  }

  @Override
  public void unbind() {
    TallyStoreListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    target.drawerLayout = null;
    target.navView = null;
  }
}
