/*
 * Connects the view fields of AddNewAddressActivity to the views found under a root view, and
 * sends clicks on the submit button and the province row to target.onViewClicked, which tells them
 * apart by view id. Utils.findRequiredView fails if a listed id is missing from the layout. unbind
 * undoes all of this.
 */
package com.ixdano.jyfz.activity.person;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.weiget.EditTextView;
import com.ixdano.jyfz.weiget.ToggleButton;

public class AddNewAddressActivity_ViewBinding implements Unbinder {
  private AddNewAddressActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their click listeners.
   */
  private View view2131296650;

  private View view2131297116;

  public AddNewAddressActivity_ViewBinding(AddNewAddressActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddNewAddressActivity_ViewBinding(final AddNewAddressActivity target, View source) {
    this.target = target;

    View view;
    target.etvName = Utils.findRequiredViewAsType(source, R.id.etv_name, "field 'etvName'", EditTextView.class);
    target.etvMobile = Utils.findRequiredViewAsType(source, R.id.etv_mobile, "field 'etvMobile'", EditTextView.class);
    target.etvDetailAddress = Utils.findRequiredViewAsType(source, R.id.etv_detail_address, "field 'etvDetailAddress'", EditTextView.class);
    target.etvMail = Utils.findRequiredViewAsType(source, R.id.etv_mail, "field 'etvMail'", EditTextView.class);
    target.tgBtn = Utils.findRequiredViewAsType(source, R.id.tg_btn, "field 'tgBtn'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131297116 = view;
    // DebouncingOnClickListener drops a rapid second tap, which keeps a double tap from sending
    // the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_province, "field 'llProvince' and method 'onViewClicked'");
    target.llProvince = Utils.castView(view, R.id.ll_province, "field 'llProvince'", LinearLayout.class);
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
  }

  @Override
  public void unbind() {
    AddNewAddressActivity target = this.target;
    // A second call throws because target has already been set to null; fields and listeners are
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etvName = null;
    target.etvMobile = null;
    target.etvDetailAddress = null;
    target.etvMail = null;
    target.tgBtn = null;
    target.tvSubmit = null;
    target.llProvince = null;
    target.tvProvince = null;

    view2131297116.setOnClickListener(null);
    view2131297116 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
  }
}
