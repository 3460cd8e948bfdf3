/*
 * Connects the views in BuyersInfoActivity's layout to the activity's fields, and sends taps on
 * six of them to the activity's onViewClicked. unbind undoes all of it. The two-argument
 * constructor looks up each view by id in source, checks its type and stores it in the target. For
 * each clickable view it also keeps the View in a private field so unbind can detach the listener
 * later. The one-argument constructor uses the activity's window decor view as the source, so the
 * layout must already be set when it runs. unbind may run only once.
 */
package com.ixdano.jyfz.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;

public class BuyersInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null here means the bindings were already
   * released.
   */
  private BuyersInfoActivity target;

  /**
   * Each of these six fields holds one view that got a click listener, kept only so unbind can
   * remove that listener.
   */
  private View view2131296945;

  private View view2131296650;

  private View view2131296561;

  private View view2131296562;

  private View view2131297028;

  private View view2131297095;

  @UiThread
  public BuyersInfoActivity_ViewBinding(BuyersInfoActivity target) {
    // Uses the whole window's decor view as the search root, so any view in the activity's content
    // can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyersInfoActivity_ViewBinding(final BuyersInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    // A view that is both a field and a click source is first fetched as a plain View and then
    // cast. The same instance can then be stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_company_class, "field 'tvCompanyClass' and method 'onViewClicked'");
    target.tvCompanyClass = Utils.castView(view, R.id.tv_company_class, "field 'tvCompanyClass'", TextView.class);
    view2131296945 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a rapid double tap calls onViewClicked once. The tapped view is passed through
    // so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompanyNameIv = Utils.findRequiredViewAsType(source, R.id.tv_company_name_iv, "field 'tvCompanyNameIv'", TextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", EditText.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    // The province tap target is the row llProvince, while tvProvince is bound only as a field
    // without a listener.
    view = Utils.findRequiredView(source, R.id.ll_province, "field 'llProvince' and method 'onViewClicked'");
    target.llProvince = Utils.castView(view, R.id.ll_province, "field 'llProvince'", LinearLayout.class);
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    target.tvIcCardNameIv = Utils.findRequiredViewAsType(source, R.id.tv_ic_card_name_iv, "field 'tvIcCardNameIv'", TextView.class);
    target.etIcCardName = Utils.findRequiredViewAsType(source, R.id.et_ic_card_name, "field 'etIcCardName'", EditText.class);
    target.tvIcCardSnIv = Utils.findRequiredViewAsType(source, R.id.tv_ic_card_sn_iv, "field 'tvIcCardSnIv'", TextView.class);
    target.etIcCardSn = Utils.findRequiredViewAsType(source, R.id.et_ic_card_sn, "field 'etIcCardSn'", EditText.class);
    target.tvBusinessLicenceIv = Utils.findRequiredViewAsType(source, R.id.tv_business_licence_iv, "field 'tvBusinessLicenceIv'", TextView.class);
    target.etBusinessLicenceSn = Utils.findRequiredViewAsType(source, R.id.et_business_licence_sn, "field 'etBusinessLicenceSn'", EditText.class);
    // Both ID-card images, tvNext and tvServer follow this same click pattern, while the
    // business-licence image ivIcBusinessPic is bound here without any listener.
    view = Utils.findRequiredView(source, R.id.iv_ic_card_1, "field 'ivIcCard1' and method 'onViewClicked'");
    target.ivIcCard1 = Utils.castView(view, R.id.iv_ic_card_1, "field 'ivIcCard1'", ImageView.class);
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFront = Utils.findRequiredViewAsType(source, R.id.tv_front, "field 'tvFront'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_ic_card_2, "field 'ivIcCard2' and method 'onViewClicked'");
    target.ivIcCard2 = Utils.castView(view, R.id.iv_ic_card_2, "field 'ivIcCard2'", ImageView.class);
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.ivIcBusinessPic = Utils.findRequiredViewAsType(source, R.id.iv_ic_business_pic, "field 'ivIcBusinessPic'", ImageView.class);
    target.tvBusinessPic = Utils.findRequiredViewAsType(source, R.id.tv_business_pic, "field 'tvBusinessPic'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBtnCard1 = Utils.findRequiredViewAsType(source, R.id.iv_btn_card_1, "field 'ivBtnCard1'", ImageView.class);
    target.ivBtnCard2 = Utils.findRequiredViewAsType(source, R.id.iv_btn_card_2, "field 'ivBtnCard2'", ImageView.class);
    target.ivBtnBusinessPic = Utils.findRequiredViewAsType(source, R.id.iv_btn_business_pic, "field 'ivBtnBusinessPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_server, "field 'tvServer' and method 'onViewClicked'");
    target.tvServer = Utils.castView(view, R.id.tv_server, "field 'tvServer'", TextView.class);
    view2131297095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last four lookups only assign fields; if any of them is missing from the layout,
    // construction throws before finishing.
    target.llServer = Utils.findRequiredViewAsType(source, R.id.ll_server, "field 'llServer'", LinearLayout.class);
    target.tvAdminMsg = Utils.findRequiredViewAsType(source, R.id.tv_admin_msg, "field 'tvAdminMsg'", TextView.class);
    target.llAdminMsg = Utils.findRequiredViewAsType(source, R.id.ll_admin_msg, "field 'llAdminMsg'", LinearLayout.class);
    target.ivAdminMsg = Utils.findRequiredViewAsType(source, R.id.iv_admin_msg, "field 'ivAdminMsg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyersInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's view references; after unbind the activity
    // must not read them.
    target.tvStatus = null;
    target.llStatus = null;
    target.tvCompanyClass = null;
    target.tvCompanyNameIv = null;
    target.etCompanyName = null;
    target.etContactName = null;
    target.etContactPhone = null;
    target.tvProvince = null;
    target.llProvince = null;
    target.etDetailAddress = null;
    target.tvIcCardNameIv = null;
    target.etIcCardName = null;
    target.tvIcCardSnIv = null;
    target.etIcCardSn = null;
    target.tvBusinessLicenceIv = null;
    target.etBusinessLicenceSn = null;
    target.ivIcCard1 = null;
    target.tvFront = null;
    target.ivIcCard2 = null;
    target.tvBack = null;
    target.ivIcBusinessPic = null;
    target.tvBusinessPic = null;
    target.iv = null;
    target.tvNext = null;
    target.ivBtnCard1 = null;
    target.ivBtnCard2 = null;
    target.ivBtnBusinessPic = null;
    target.tvServer = null;
    target.llServer = null;
    target.tvAdminMsg = null;
    target.llAdminMsg = null;
    target.ivAdminMsg = null;

    // Removing each listener breaks the link from the view back to the target, which the anonymous
    // listener captured; then the stored view is dropped.
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
    view2131297028.setOnClickListener(null);
    view2131297028 = null;
    view2131297095.setOnClickListener(null);
    view2131297095 = null;
  }
}
