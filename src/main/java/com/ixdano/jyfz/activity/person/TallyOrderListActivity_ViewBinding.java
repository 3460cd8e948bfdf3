/*
 * Binds the activity's annotated view fields with ButterKnife: the constructor looks up each
 * required view by id under a source view and assigns it to the target, and unbind clears them
 * again. The target reference is dropped on unbind, so a second call is rejected.
 */
package com.ixdano.jyfz.activity.person;

import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;

public class TallyOrderListActivity_ViewBinding implements Unbinder {
  private TallyOrderListActivity target;

  @UiThread
  public TallyOrderListActivity_ViewBinding(TallyOrderListActivity target) {
    // Without an explicit source view, the lookups run under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TallyOrderListActivity_ViewBinding(TallyOrderListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name is used in that error.
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvTallyCreditMoney = Utils.findRequiredViewAsType(source, R.id.tv_tally_credit_money, "field 'tvTallyCreditMoney'", TextView.class);
    target.tvTallyUsedMoney = Utils.findRequiredViewAsType(source, R.id.tv_tally_used_money, "field 'tvTallyUsedMoney'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullToRefreshLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    TallyOrderListActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreName = null;
    target.tvTallyCreditMoney = null;
    target.tvTallyUsedMoney = null;
    target.recyclerView = null;
    target.refresh = null;
    target.navView = null;
    target.drawerLayout = null;
  }
}
