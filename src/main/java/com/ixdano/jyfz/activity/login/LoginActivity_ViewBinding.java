/*
 * Binds the login screen's views into LoginActivity and connects ten of them to one click handler.
 * The constructor looks up each required view by id in the source root, casts it to its declared
 * type, and writes it into the activity's field. Clickable views are also kept in this binding's
 * own fields so their listeners can be detached later. unbind must follow the constructor exactly
 * once: it nulls all 25 activity fields, then clears the ten listeners.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These are the saved click targets, one per view given a listener; unbind reads them after the
   * matching activity fields are already null.
   */
  private View llAgreementClickView;
  private View tvAgreementClickView;
  private View tvLoginClickView;
  private View tvNoAccountClickView;
  private View tvForgetPwdClickView;
  private View tvGetCodeClickView;
  private View tvAccountAClickView;
  private View tvAccountHideClickView;
  private View tvAccountClickView;
  private View tvMobileClickView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, which holds the content only after the activity has
    // set it; calling this earlier makes the first required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a wrong view type throws IllegalStateException naming the field, so the layout
   * must contain every id used here, with the ConstraintLayout and LinearLayout rows matching
   * their declared classes.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view between its lookup, cast, saving and listener
    // attachment.
    View view;
    target.etvAccount = Utils.findRequiredViewAsType(source, R.id.etv_account, "field 'etvAccount'", EditTextView.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.etvPwd = Utils.findRequiredViewAsType(source, R.id.etv_pwd, "field 'etvPwd'", EditTextView.class);
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", ConstraintLayout.class);
    target.icChoose = Utils.findRequiredViewAsType(source, R.id.ic_choose, "field 'icChoose'", ImageView.class);
    // The description text names both the field and the handler, so a failed lookup reports which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.ll_agreement, "field 'llAgreement' and method 'onViewClicked'");
    target.llAgreement = Utils.castView(view, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    llAgreementClickView = view;
    // Debouncing listeners share one enabled flag, so a second click on any of these views is
    // dropped until the main thread runs the posted reset. This keeps a quick double tap from
    // running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view reaches the same onViewClicked and passes itself, so the one
        // handler can tell the ten views apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain fields such as this one get no listener and therefore no saved click view.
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
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAccountHint = Utils.findRequiredViewAsType(source, R.id.tv_account_hint, "field 'tvAccountHint'", TextView.class);
    target.tvPwdHint = Utils.findRequiredViewAsType(source, R.id.tv_pwd_hint, "field 'tvPwdHint'", TextView.class);
    // Listeners capture the constructor's final target parameter rather than the binding field,
    // which is why unbind must detach them to release the activity.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // tabView and llRefer are bound as ConstraintLayout, so the layout elements with these ids
    // must be that class or a subclass.
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'tabView'", ConstraintLayout.class);
    target.tvReferHint = Utils.findRequiredViewAsType(source, R.id.tv_refer_hint, "field 'tvReferHint'", TextView.class);
    target.etvRefer = Utils.findRequiredViewAsType(source, R.id.etv_refer, "field 'etvRefer'", EditTextView.class);
    target.llRefer = Utils.findRequiredViewAsType(source, R.id.ll_refer, "field 'llRefer'", ConstraintLayout.class);
    // tvAccount and tvMobile are clickable, while the matching ivAccount and ivMobile images below
    // are bound only as fields.
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tvAccount' and method 'onViewClicked'");
    target.tvAccount = Utils.castView(view, R.id.tv_account, "field 'tvAccount'", TextView.class);
    tvAccountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile' and method 'onViewClicked'");
    target.tvMobile = Utils.castView(view, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    tvMobileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAccount = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'ivAccount'", ImageView.class);
    target.ivMobile = Utils.findRequiredViewAsType(source, R.id.iv_mobile, "field 'ivMobile'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The activity reference is cleared before anything else, so a repeated unbind throws here and
    // never touches the already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the activity from keeping the old view tree reachable after
    // unbinding; the activity must not use these fields afterwards.
    target.etvAccount = null;
    target.llAccount = null;
    target.etvPwd = null;
    target.llPwd = null;
    target.icChoose = null;
    target.llAgreement = null;
    target.tvAgreement = null;
    target.llA = null;
    target.tvLogin = null;
    target.tvNoAccount = null;
    target.tvForgetPwd = null;
    target.tvAccountHint = null;
    target.tvPwdHint = null;
    target.tvGetCode = null;
    target.tvAccountA = null;
    target.tvAccountHide = null;
    target.tvAppName = null;
    target.tabView = null;
    target.tvReferHint = null;
    target.etvRefer = null;
    target.llRefer = null;
    target.tvAccount = null;
    target.tvMobile = null;
    target.ivAccount = null;
    target.ivMobile = null;

    // Detaches each of the ten listeners through its saved view; without this the views would keep
    // anonymous listeners that still reference the activity.
    llAgreementClickView.setOnClickListener(null);
    llAgreementClickView = null;
    tvAgreementClickView.setOnClickListener(null);
    tvAgreementClickView = null;
    tvLoginClickView.setOnClickListener(null);
    tvLoginClickView = null;
    tvNoAccountClickView.setOnClickListener(null);
    tvNoAccountClickView = null;
    tvForgetPwdClickView.setOnClickListener(null);
    tvForgetPwdClickView = null;
    tvGetCodeClickView.setOnClickListener(null);
    tvGetCodeClickView = null;
    tvAccountAClickView.setOnClickListener(null);
    tvAccountAClickView = null;
    tvAccountHideClickView.setOnClickListener(null);
    tvAccountHideClickView = null;
    tvAccountClickView.setOnClickListener(null);
    tvAccountClickView = null;
    tvMobileClickView.setOnClickListener(null);
    tvMobileClickView = null;
  }
}
