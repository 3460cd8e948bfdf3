/*
 * Connects a SupplierActivity to the views of its layout. The constructor looks up each required
 * view under a root view and stores it in the matching activity field. For ten of those views it
 * also keeps a private reference and installs a debounced click listener that forwards to the
 * activity's onViewClicked. unbind reverses all of this, nulling every field and detaching every
 * listener, and may run only once per binding. Binding must happen after the activity's layout is
 * in place, because every lookup is required and the view tree is searched at that moment.
 */
package com.ixdano.jyfz.activity.person;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;

public class SupplierActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null and uses that null to detect
     * a second call.
     */
    private SupplierActivity target;

    /**
     * Each of these ten fields keeps one view that received a click listener, so unbind can remove
     * exactly those listeners; they are set in the constructor and cleared in unbind.
     */
    private View view2131296945;
    private View view2131297148;
    private View view2131297062;
    private View view2131296650;
    private View view2131296651;
    private View view2131296562;
    private View view2131296560;
    private View view2131297028;
    private View view2131297095;
    private View view2131296561;

    /**
     * Binds against the window's decor view, so lookups search the whole activity window,
     * including the layout set through setContentView.
     */
    public SupplierActivity_ViewBinding(SupplierActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: ButterKnife's Utils throws if an id is missing under source
     * or its view has another class, naming the field in the message. A layout change that drops
     * or retypes any of these ids therefore fails at bind time rather than later.
     */
    public SupplierActivity_ViewBinding(final SupplierActivity target, View source) {
        this.target = target;

        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
        // Views that also get a listener are fetched untyped first and then cast, so one View
        // reference serves both the typed field and the listener. Their description names both the
        // field and the method, so a failure message points to either.
        View view = Utils.findRequiredView(source, R.id.tv_company_class, "field 'tvCompanyClass' and method 'onViewClicked'");
        target.tvCompanyClass = Utils.castView(view, R.id.tv_company_class, "field 'tvCompanyClass'", TextView.class);
        // Kept so unbind can detach this listener.
        view2131296945 = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks on any debounced view until the
        // main thread re-enables clicking, so a quick double tap runs doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten listeners call the same onViewClicked with the clicked view, so the
                // activity must tell them apart by the view's id; a new clickable view needs its
                // id handled there.
                target.onViewClicked(v);
            }
        });
        target.tvCompanyNameIv = Utils.findRequiredViewAsType(source, R.id.tv_company_name_iv, "field 'tvCompanyNameIv'", TextView.class);
        target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
        // The local view variable is reused for each clickable view, so it is stored in its own
        // field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.tv_types_class, "field 'tvTypesClass' and method 'onViewClicked'");
        target.tvTypesClass = Utils.castView(view, R.id.tv_types_class, "field 'tvTypesClass'", TextView.class);
        view2131297148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_position_class, "field 'tvPositionClass' and method 'onViewClicked'");
        target.tvPositionClass = Utils.castView(view, R.id.tv_position_class, "field 'tvPositionClass'", TextView.class);
        view2131297062 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etSellerLoginName = Utils.findRequiredViewAsType(source, R.id.et_seller_login_name, "field 'etSellerLoginName'", EditText.class);
        target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
        target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", EditText.class);
        target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
        // The listener goes on the LinearLayout ll_province, while tvProvince above is bound
        // without one.
        view = Utils.findRequiredView(source, R.id.ll_province, "field 'llProvince' and method 'onViewClicked'");
        target.llProvince = Utils.castView(view, R.id.ll_province, "field 'llProvince'", LinearLayout.class);
        view2131296650 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvIcCardNameIv = Utils.findRequiredViewAsType(source, R.id.tv_ic_card_name_iv, "field 'tvIcCardNameIv'", TextView.class);
        target.etIcCardName = Utils.findRequiredViewAsType(source, R.id.et_ic_card_name, "field 'etIcCardName'", EditText.class);
        target.tvIcCardSnIv = Utils.findRequiredViewAsType(source, R.id.tv_ic_card_sn_iv, "field 'tvIcCardSnIv'", TextView.class);
        target.etIcCardSn = Utils.findRequiredViewAsType(source, R.id.et_ic_card_sn, "field 'etIcCardSn'", EditText.class);
        target.tvBusinessLicenceIv = Utils.findRequiredViewAsType(source, R.id.tv_business_licence_iv, "field 'tvBusinessLicenceIv'", TextView.class);
        target.etBusinessLicenceSn = Utils.findRequiredViewAsType(source, R.id.et_business_licence_sn, "field 'etBusinessLicenceSn'", EditText.class);
        target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
        target.etBankNum = Utils.findRequiredViewAsType(source, R.id.et_bank_num, "field 'etBankNum'", EditText.class);
        target.etBankUsername = Utils.findRequiredViewAsType(source, R.id.et_bank_username, "field 'etBankUsername'", EditText.class);
        target.etBankBranch = Utils.findRequiredViewAsType(source, R.id.et_bank_branch, "field 'etBankBranch'", EditText.class);
        target.etBankBranchSn = Utils.findRequiredViewAsType(source, R.id.et_bank_branch_sn, "field 'etBankBranchSn'", EditText.class);
        target.tvProvince1 = Utils.findRequiredViewAsType(source, R.id.tv_province1, "field 'tvProvince1'", TextView.class);
        // As with ll_province, the second province row takes the click on its LinearLayout, and
        // tvProvince1 gets no listener.
        view = Utils.findRequiredView(source, R.id.ll_province1, "field 'llProvince1' and method 'onViewClicked'");
        target.llProvince1 = Utils.castView(view, R.id.ll_province1, "field 'llProvince1'", LinearLayout.class);
        view2131296651 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The image views iv_ic_card_2, iv_ic_business_pic and iv_ic_card_1 are clickable, whereas
        // ivBtnCard1, ivBtnCard2 and ivBtnBusinessPic further down are bound without listeners.
        view = Utils.findRequiredView(source, R.id.iv_ic_card_2, "field 'ivIcCard2' and method 'onViewClicked'");
        target.ivIcCard2 = Utils.castView(view, R.id.iv_ic_card_2, "field 'ivIcCard2'", ImageView.class);
        view2131296562 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_ic_business_pic, "field 'ivIcBusinessPic' and method 'onViewClicked'");
        target.ivIcBusinessPic = Utils.castView(view, R.id.iv_ic_business_pic, "field 'ivIcBusinessPic'", ImageView.class);
        view2131296560 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvBusinessPic = Utils.findRequiredViewAsType(source, R.id.tv_business_pic, "field 'tvBusinessPic'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        view2131297028 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivBtnCard1 = Utils.findRequiredViewAsType(source, R.id.iv_btn_card_1, "field 'ivBtnCard1'", ImageView.class);
        target.ivBtnCard2 = Utils.findRequiredViewAsType(source, R.id.iv_btn_card_2, "field 'ivBtnCard2'", ImageView.class);
        target.ivBtnBusinessPic = Utils.findRequiredViewAsType(source, R.id.iv_btn_business_pic, "field 'ivBtnBusinessPic'", ImageView.class);
        // tvServer takes the click, and llServer, bound just after it, gets no listener.
        view = Utils.findRequiredView(source, R.id.tv_server, "field 'tvServer' and method 'onViewClicked'");
        target.tvServer = Utils.castView(view, R.id.tv_server, "field 'tvServer'", TextView.class);
        view2131297095 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llServer = Utils.findRequiredViewAsType(source, R.id.ll_server, "field 'llServer'", LinearLayout.class);
        target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_ic_card_1, "field 'ivIcCard1' and method 'onViewClicked'");
        target.ivIcCard1 = Utils.castView(view, R.id.iv_ic_card_1, "field 'ivIcCard1'", ImageView.class);
        view2131296561 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFront = Utils.findRequiredViewAsType(source, R.id.tv_front, "field 'tvFront'", TextView.class);
        target.tvAdminMsg = Utils.findRequiredViewAsType(source, R.id.tv_admin_msg, "field 'tvAdminMsg'", TextView.class);
        target.llAdminMsg = Utils.findRequiredViewAsType(source, R.id.ll_admin_msg, "field 'llAdminMsg'", LinearLayout.class);
        target.ivAdminMsg = Utils.findRequiredViewAsType(source, R.id.iv_admin_msg, "field 'ivAdminMsg'", ImageView.class);
    }

    @Override
    public void unbind() {
        SupplierActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields drops its references to the views.
        target.tvStatus = null;
        target.llStatus = null;
        target.tvCompanyClass = null;
        target.tvCompanyNameIv = null;
        target.etCompanyName = null;
        target.tvTypesClass = null;
        target.tvPositionClass = null;
        target.etSellerLoginName = null;
        target.etContactName = null;
        target.etContactPhone = null;
        target.tvProvince = null;
        target.llProvince = null;
        target.tvIcCardNameIv = null;
        target.etIcCardName = null;
        target.tvIcCardSnIv = null;
        target.etIcCardSn = null;
        target.tvBusinessLicenceIv = null;
        target.etBusinessLicenceSn = null;
        target.etBankName = null;
        target.etBankNum = null;
        target.etBankUsername = null;
        target.etBankBranch = null;
        target.etBankBranchSn = null;
        target.tvProvince1 = null;
        target.llProvince1 = null;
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
        target.etDetailAddress = null;
        target.ivIcCard1 = null;
        target.tvFront = null;
        target.tvAdminMsg = null;
        target.llAdminMsg = null;
        target.ivAdminMsg = null;

        // Each listener reaches the activity through its captured target, so removing it stops the
        // view from keeping the activity reachable; the stored view is then nulled. Each field is
        // expected to be non-null here, which holds once the constructor has completed.
        view2131296945.setOnClickListener(null);
        view2131296945 = null;
        view2131297148.setOnClickListener(null);
        view2131297148 = null;
        view2131297062.setOnClickListener(null);
        view2131297062 = null;
        view2131296650.setOnClickListener(null);
        view2131296650 = null;
        view2131296651.setOnClickListener(null);
        view2131296651 = null;
        view2131296562.setOnClickListener(null);
        view2131296562 = null;
        view2131296560.setOnClickListener(null);
        view2131296560 = null;
        view2131297028.setOnClickListener(null);
        view2131297028 = null;
        view2131297095.setOnClickListener(null);
        view2131297095 = null;
        view2131296561.setOnClickListener(null);
        view2131296561 = null;
    }
}
