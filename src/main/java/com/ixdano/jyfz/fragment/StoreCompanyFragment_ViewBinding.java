/*
 * Binds the fragment's annotated view fields to the views in a root view: each id is looked up,
 * cast to the field's type and stored into the fragment, and tv_btn also gets a click listener
 * that calls onViewClicked. unbind reverses this by nulling each of those fields and detaching the
 * listener. Binding must happen before the fragment touches any of these fields, and unbind may
 * run only once, since a second call throws.
 */
package com.ixdano.jyfz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;

public class StoreCompanyFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null here means the bindings were already cleared.
   */
  private StoreCompanyFragment target;

  /**
   * The button view is kept so unbind can remove the click listener it attached.
   */
  private View tvBtnView;

  @UiThread
  public StoreCompanyFragment_ViewBinding(final StoreCompanyFragment target, View source) {
    this.target = target;

    // Shared local for the one view that needs both a field and a listener.
    View view;
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvCompanyProfileContent = Utils.findRequiredViewAsType(source, R.id.tv_company_profile_content, "field 'tvCompanyProfileContent'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tvCompanyNameHint = Utils.findRequiredViewAsType(source, R.id.tv_company_name_hint, "field 'tvCompanyNameHint'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyClassHint = Utils.findRequiredViewAsType(source, R.id.tv_company_class_hint, "field 'tvCompanyClassHint'", TextView.class);
    target.tvCompanyClass = Utils.findRequiredViewAsType(source, R.id.tv_company_class, "field 'tvCompanyClass'", TextView.class);
    target.tvStoreRoleHint = Utils.findRequiredViewAsType(source, R.id.tv_store_role_hint, "field 'tvStoreRoleHint'", TextView.class);
    target.tvStoreRole = Utils.findRequiredViewAsType(source, R.id.tv_store_role, "field 'tvStoreRole'", TextView.class);
    target.tvContactHint = Utils.findRequiredViewAsType(source, R.id.tv_contact_hint, "field 'tvContactHint'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvIDCardNameHint = Utils.findRequiredViewAsType(source, R.id.tv_ID_card_name_hint, "field 'tvIDCardNameHint'", TextView.class);
    target.tvIDCardName = Utils.findRequiredViewAsType(source, R.id.tv_ID_card_name, "field 'tvIDCardName'", TextView.class);
    target.tvMobileHint = Utils.findRequiredViewAsType(source, R.id.tv_mobile_hint, "field 'tvMobileHint'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvDetailAddressHint = Utils.findRequiredViewAsType(source, R.id.tv_detail_address_hint, "field 'tvDetailAddressHint'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tvBusinessScopeContent = Utils.findRequiredViewAsType(source, R.id.tv_business_scope_content, "field 'tvBusinessScopeContent'", TextView.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    // The description names both the field and the method, so a lookup failure message points to
    // both users of tv_btn.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the main thread has
    // finished handling the first, so a double tap cannot open two dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.clNoContent = Utils.findRequiredViewAsType(source, R.id.cl_no_content, "field 'clNoContent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a second unbind hits the null
    // check and throws instead of clearing again.
    StoreCompanyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1 = null;
    target.tv1 = null;
    target.tvCompanyProfileContent = null;
    target.line1 = null;
    target.iv2 = null;
    target.tv2 = null;
    target.tvCompanyNameHint = null;
    target.tvCompanyName = null;
    target.tvCompanyClassHint = null;
    target.tvCompanyClass = null;
    target.tvStoreRoleHint = null;
    target.tvStoreRole = null;
    target.tvContactHint = null;
    target.tvContact = null;
    target.tvIDCardNameHint = null;
    target.tvIDCardName = null;
    target.tvMobileHint = null;
    target.tvMobile = null;
    target.tvDetailAddressHint = null;
    target.tvDetailAddress = null;
    target.line2 = null;
    target.iv3 = null;
    target.tv3 = null;
    target.tvBusinessScopeContent = null;
    target.line3 = null;
    target.iv4 = null;
    target.tv4 = null;
    target.recyclerView = null;
    target.clLayout = null;
    target.tvNoContent = null;
    target.tvBtn = null;
    target.clNoContent = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the button
    // no longer keeps it reachable.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
