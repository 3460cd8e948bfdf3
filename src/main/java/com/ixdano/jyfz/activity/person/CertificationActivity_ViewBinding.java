/*
 * Wires the views of a CertificationActivity into its fields and sends clicks on seven of them to
 * the activity's single onViewClicked handler, then undoes all of it in unbind. The constructor
 * finds each view by resource id in the source tree, casts it to the field's widget type and
 * assigns it to the activity. For clickable views it also keeps the View in a private field and
 * installs a debounced listener. unbind must follow construction and run only once: it nulls every
 * activity field, then detaches and forgets the seven listeners, so the activity no longer points
 * at the old layout.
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

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  /**
   * Each of these seven holds a view that got a click listener; they exist only so unbind can
   * remove that listener, and they are set in the constructor and nulled in unbind.
   */
  private View tvCompanyClassClickView;
  private View ivIcCard1ClickView;
  private View ivIcCard2ClickView;
  private View ivIcBusinessPicClickView;
  private View tvNextClickView;
  private View llProvinceClickView;
  private View tvServerClickView;

  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target) {
    // With no explicit source, views are searched in the whole window decor view, so the
    // activity's content must already be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    // The target is stored first so unbind can reach the same activity later and can detect a
    // second call.
    this.target = target;

    View view;
    // A required lookup throws at bind time if the id is missing from the tree or the view has
    // another class, and the quoted text names the field in the message, so a layout edit that
    // drops or retypes a view fails here rather than later.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // For clickable views the lookup and the cast are split, so the same uncast View can be stored
    // for listener removal and also cast into the field type.
    view = Utils.findRequiredView(source, R.id.tv_company_class, "field 'tvCompanyClass' and method 'onViewClicked'");
    target.tvCompanyClass = Utils.castView(view, R.id.tv_company_class, "field 'tvCompanyClass'", TextView.class);
    tvCompanyClassClickView = view;
    // Every listener in this constructor forwards the clicked view to the same onViewClicked, so
    // the activity must tell the seven sources apart by view id; the debouncing base class drops
    // rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", EditText.class);
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    target.etIcCardName = Utils.findRequiredViewAsType(source, R.id.et_ic_card_name, "field 'etIcCardName'", EditText.class);
    target.etIcCardSn = Utils.findRequiredViewAsType(source, R.id.et_ic_card_sn, "field 'etIcCardSn'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_ic_card_1, "field 'ivIcCard1' and method 'onViewClicked'");
    target.ivIcCard1 = Utils.castView(view, R.id.iv_ic_card_1, "field 'ivIcCard1'", ImageView.class);
    ivIcCard1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ic_card_2, "field 'ivIcCard2' and method 'onViewClicked'");
    target.ivIcCard2 = Utils.castView(view, R.id.iv_ic_card_2, "field 'ivIcCard2'", ImageView.class);
    ivIcCard2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ic_business_pic, "field 'ivIcBusinessPic' and method 'onViewClicked'");
    target.ivIcBusinessPic = Utils.castView(view, R.id.iv_ic_business_pic, "field 'ivIcBusinessPic'", ImageView.class);
    ivIcBusinessPicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_province, "field 'llProvince' and method 'onViewClicked'");
    target.llProvince = Utils.castView(view, R.id.ll_province, "field 'llProvince'", LinearLayout.class);
    llProvinceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvIcCardNameIv = Utils.findRequiredViewAsType(source, R.id.tv_ic_card_name_iv, "field 'tvIcCardNameIv'", TextView.class);
    target.tvIcCardSnIv = Utils.findRequiredViewAsType(source, R.id.tv_ic_card_sn_iv, "field 'tvIcCardSnIv'", TextView.class);
    target.tvBusinessLicenceIv = Utils.findRequiredViewAsType(source, R.id.tv_business_licence_iv, "field 'tvBusinessLicenceIv'", TextView.class);
    target.etBusinessLicenceSn = Utils.findRequiredViewAsType(source, R.id.et_business_licence_sn, "field 'etBusinessLicenceSn'", EditText.class);
    target.tvFront = Utils.findRequiredViewAsType(source, R.id.tv_front, "field 'tvFront'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvBusinessPic = Utils.findRequiredViewAsType(source, R.id.tv_business_pic, "field 'tvBusinessPic'", TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.ivBtnCard1 = Utils.findRequiredViewAsType(source, R.id.iv_btn_card_1, "field 'ivBtnCard1'", ImageView.class);
    target.ivBtnCard2 = Utils.findRequiredViewAsType(source, R.id.iv_btn_card_2, "field 'ivBtnCard2'", ImageView.class);
    target.ivBtnBusinessPic = Utils.findRequiredViewAsType(source, R.id.iv_btn_business_pic, "field 'ivBtnBusinessPic'", ImageView.class);
    // tvServer is the last clickable view; the lookups after it are plain field assignments, and
    // each view must still exist in the layout.
    view = Utils.findRequiredView(source, R.id.tv_server, "field 'tvServer' and method 'onViewClicked'");
    target.tvServer = Utils.castView(view, R.id.tv_server, "field 'tvServer'", TextView.class);
    tvServerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llServer = Utils.findRequiredViewAsType(source, R.id.ll_server, "field 'llServer'", LinearLayout.class);
    target.tvCompanyNameIv = Utils.findRequiredViewAsType(source, R.id.tv_company_name_iv, "field 'tvCompanyNameIv'", TextView.class);
    target.tvAdminMsg = Utils.findRequiredViewAsType(source, R.id.tv_admin_msg, "field 'tvAdminMsg'", TextView.class);
    target.llAdminMsg = Utils.findRequiredViewAsType(source, R.id.ll_admin_msg, "field 'llAdminMsg'", LinearLayout.class);
    target.ivAdminMsg = Utils.findRequiredViewAsType(source, R.id.iv_admin_msg, "field 'ivAdminMsg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationActivity target = this.target;
    // A second unbind call throws instead of passing silently, because the first call has already
    // cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as spent and releases this object's hold on
    // the activity.
    this.target = null;

    target.tvStatus = null;
    target.tvCompanyClass = null;
    target.etCompanyName = null;
    target.etContactName = null;
    target.etContactPhone = null;
    target.etDetailAddress = null;
    target.etIcCardName = null;
    target.etIcCardSn = null;
    target.ivIcCard1 = null;
    target.ivIcCard2 = null;
    target.ivIcBusinessPic = null;
    target.iv = null;
    target.tvNext = null;
    target.tvProvince = null;
    target.llProvince = null;
    target.tvIcCardNameIv = null;
    target.tvIcCardSnIv = null;
    target.tvBusinessLicenceIv = null;
    target.etBusinessLicenceSn = null;
    target.tvFront = null;
    target.tvBack = null;
    target.tvBusinessPic = null;
    target.llStatus = null;
    target.ivBtnCard1 = null;
    target.ivBtnCard2 = null;
    target.ivBtnBusinessPic = null;
    target.tvServer = null;
    target.llServer = null;
    target.tvCompanyNameIv = null;
    target.tvAdminMsg = null;
    target.llAdminMsg = null;
    target.ivAdminMsg = null;

    // Listeners are removed through the stored views, not the activity fields nulled just above;
    // this drops the anonymous listeners that reference the activity, and then each stored view is
    // forgotten.
    tvCompanyClassClickView.setOnClickListener(null);
    tvCompanyClassClickView = null;
    ivIcCard1ClickView.setOnClickListener(null);
    ivIcCard1ClickView = null;
    ivIcCard2ClickView.setOnClickListener(null);
    ivIcCard2ClickView = null;
    ivIcBusinessPicClickView.setOnClickListener(null);
    ivIcBusinessPicClickView = null;
    tvNextClickView.setOnClickListener(null);
    tvNextClickView = null;
    llProvinceClickView.setOnClickListener(null);
    llProvinceClickView = null;
    tvServerClickView.setOnClickListener(null);
    tvServerClickView = null;
  }
}
