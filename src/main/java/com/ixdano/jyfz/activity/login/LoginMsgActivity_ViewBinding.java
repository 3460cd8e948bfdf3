/*
 * Binds a login screen's views into LoginMsgActivity. The constructor finds each view by id in the
 * given root, casts it, and stores it in the activity's field. Five of them (tvGetCode, tvLogin,
 * tvNoAccount, tvAccountA and tvAccountHide) also forward clicks to the activity's onViewClicked.
 * unbind can be called once; it nulls all twenty fields and then detaches those five listeners.
 */
package com.ixdano.jyfz.activity.login;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.weiget.EditTextView;

public class LoginMsgActivity_ViewBinding implements Unbinder {
  private LoginMsgActivity target;

  /**
   * Holds one saved view per listener attached in the constructor, kept because unbind nulls the
   * activity's copies before detaching.
   */
  private View tvGetCodeClickView;
  private View tvLoginClickView;
  private View tvNoAccountClickView;
  private View tvAccountAClickView;
  private View tvAccountHideClickView;

  public LoginMsgActivity_ViewBinding(LoginMsgActivity target) {
    // Uses the decor view as root, so this constructor is valid only after the activity's content
    // view is in place.
    this(target, target.getWindow().getDecorView());
  }

  public LoginMsgActivity_ViewBinding(final LoginMsgActivity target, View source) {
    this.target = target;

    // Holds each clickable view while it is cast, saved and given a listener; plain fields skip
    // this variable.
    View view;
    target.etvAccount = Utils.findRequiredViewAsType(source, R.id.etv_account, "field 'etvAccount'", EditTextView.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.tvPwdHint = Utils.findRequiredViewAsType(source, R.id.tv_pwd_hint, "field 'tvPwdHint'", TextView.class);
    target.etvPwd = Utils.findRequiredViewAsType(source, R.id.etv_pwd, "field 'etvPwd'", EditTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeClickView = view;
    // The debouncing listener ignores a click that arrives before the main thread runs its posted
    // re-enable. That flag is shared across all such listeners, so one tap cannot fire
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views call the same handler with the view itself, leaving the
        // activity to branch on which view fired.
        target.onViewClicked(v);
      }
    });
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", ConstraintLayout.class);
    target.icChoose = Utils.findRequiredViewAsType(source, R.id.ic_choose, "field 'icChoose'", ImageView.class);
    // Unlike LoginActivity's binding, the agreement row, agreement text and forget-password text
    // here are fields only and receive no click listener.
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    target.llA = Utils.findRequiredViewAsType(source, R.id.ll_a, "field 'llA'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_account, "field 'tvNoAccount' and method 'onViewClicked'");
    target.tvNoAccount = Utils.castView(view, R.id.tv_no_account, "field 'tvNoAccount'", TextView.class);
    tvNoAccountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAccountHint = Utils.findRequiredViewAsType(source, R.id.tv_account_hint, "field 'tvAccountHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_account_a, "field 'tvAccountA' and method 'onViewClicked'");
    target.tvAccountA = Utils.castView(view, R.id.tv_account_a, "field 'tvAccountA'", TextView.class);
    tvAccountAClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_hide, "field 'tvAccountHide' and method 'onViewClicked'");
    target.tvAccountHide = Utils.castView(view, R.id.tv_account_hide, "field 'tvAccountHide'", TextView.class);
    tvAccountHideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    // The tvReferHint, etvRefer and llRefer ids are required like every other; a missing one
    // throws IllegalStateException naming the field.
    target.tvReferHint = Utils.findRequiredViewAsType(source, R.id.tv_refer_hint, "field 'tvReferHint'", TextView.class);
    target.etvRefer = Utils.findRequiredViewAsType(source, R.id.etv_refer, "field 'etvRefer'", EditTextView.class);
    target.llRefer = Utils.findRequiredViewAsType(source, R.id.ll_refer, "field 'llRefer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    LoginMsgActivity target = this.target;
    // Failing here on a second call prevents dereferencing the saved click views, which the first
    // call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields releases the old view tree from the activity; any later use of
    // these fields in the activity sees null.
    target.etvAccount = null;
    target.llAccount = null;
    target.tvPwdHint = null;
    target.etvPwd = null;
    target.tvGetCode = null;
    target.llPwd = null;
    target.icChoose = null;
    target.llAgreement = null;
    target.tvAgreement = null;
    target.tvForgetPwd = null;
    target.llA = null;
    target.tvLogin = null;
    target.tvNoAccount = null;
    target.tvAccountHint = null;
    target.tvAccountA = null;
    target.tvAccountHide = null;
    target.tvAppName = null;
    target.tvReferHint = null;
    target.etvRefer = null;
    target.llRefer = null;

    // Each listener captures the activity, so removing it breaks that link before the saved view
    // reference is dropped.
    tvGetCodeClickView.setOnClickListener(null);
    tvGetCodeClickView = null;
    tvLoginClickView.setOnClickListener(null);
    tvLoginClickView = null;
    tvNoAccountClickView.setOnClickListener(null);
    tvNoAccountClickView = null;
    tvAccountAClickView.setOnClickListener(null);
    tvAccountAClickView = null;
    tvAccountHideClickView.setOnClickListener(null);
    tvAccountHideClickView = null;
  }
}
