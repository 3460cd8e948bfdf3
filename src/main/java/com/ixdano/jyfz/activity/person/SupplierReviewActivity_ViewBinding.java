/*
 * Wires a SupplierReviewActivity's layout views into its fields and sends taps on ten of them to
 * its single onViewClicked handler, using ButterKnife's Unbinder contract. The constructor looks
 * up each view by resource id under a root view, checks it against the field's widget type and
 * assigns it directly into the activity, so those activity fields must be visible to this class.
 * Each clickable view gets a debouncing listener, and this binding keeps its own reference to that
 * view so unbind can detach it later. Construction binds everything at once; unbind then releases
 * it and may succeed only once.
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

/**
 * Holds the activity and the clickable views only from construction until unbind, and the target
 * field doubles as the flag that says whether bindings are still live.
 */
public class SupplierReviewActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings were already
     * released.
     */
    private SupplierReviewActivity target;

    /**
     * These ten fields hold only the views that got a click listener; unbind needs them because it
     * nulls the activity's own fields before it removes the listeners.
     */
    private View tvServerView;
    private View tvCompanyClassView;
    private View tvTypesClassView;
    private View tvPositionClassView;
    private View llProvinceView;
    private View llProvince1View;
    private View ivIcCard1View;
    private View ivIcCard2View;
    private View ivIcBusinessPicView;
    private View tvNextView;

    public SupplierReviewActivity_ViewBinding(SupplierReviewActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set,
        // otherwise the first required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source parameter is the root for every lookup, so a caller can bind against any view
     * tree that contains these ids.
     */
    public SupplierReviewActivity_ViewBinding(final SupplierReviewActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws if the id is absent under source or the view is not
        // of the given class, and the quoted text only feeds that error message. Binding stops at
        // the first failure, leaving the fields assigned before it set and the rest untouched.
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
        target.tvAdminMsg = Utils.findRequiredViewAsType(source, R.id.tv_admin_msg, "field 'tvAdminMsg'", TextView.class);
        target.llAdminMsg = Utils.findRequiredViewAsType(source, R.id.ll_admin_msg, "field 'llAdminMsg'", LinearLayout.class);
        target.ivAdminMsg = Utils.findRequiredViewAsType(source, R.id.iv_admin_msg, "field 'ivAdminMsg'", ImageView.class);
        // Clickable views take two steps: findRequiredView fetches the raw View, castView checks
        // its type for the field, and the same raw reference is saved in the matching field here
        // for unbind.
        view = Utils.findRequiredView(source, R.id.tv_server, "field 'tvServer' and method 'onViewClicked'");
        target.tvServer = Utils.castView(view, R.id.tv_server, "field 'tvServer'", TextView.class);
        tvServerView = view;
        // DebouncingOnClickListener ignores further clicks until its reset has run on the main
        // thread, so a fast double tap reaches onViewClicked once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All ten listeners call the same method with the clicked view, so the activity
                // has to tell the sources apart by that view's id.
                target.onViewClicked(clicked);
            }
        });
        // llServer is bound without a listener; only tvServer inside this group reacts to taps.
        target.llServer = Utils.findRequiredViewAsType(source, R.id.ll_server, "field 'llServer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_company_class, "field 'tvCompanyClass' and method 'onViewClicked'");
        target.tvCompanyClass = Utils.castView(view, R.id.tv_company_class, "field 'tvCompanyClass'", TextView.class);
        tvCompanyClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views bound with findRequiredViewAsType and no listener, like this one, are reached only
        // through the activity's fields.
        target.tvCompanyNameIv = Utils.findRequiredViewAsType(source, R.id.tv_company_name_iv, "field 'tvCompanyNameIv'", TextView.class);
        target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_types_class, "field 'tvTypesClass' and method 'onViewClicked'");
        target.tvTypesClass = Utils.castView(view, R.id.tv_types_class, "field 'tvTypesClass'", TextView.class);
        tvTypesClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_position_class, "field 'tvPositionClass' and method 'onViewClicked'");
        target.tvPositionClass = Utils.castView(view, R.id.tv_position_class, "field 'tvPositionClass'", TextView.class);
        tvPositionClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etSellerLoginName = Utils.findRequiredViewAsType(source, R.id.et_seller_login_name, "field 'etSellerLoginName'", EditText.class);
        target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
        target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", EditText.class);
        target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
        // Here the clickable view is the llProvince container rather than the tvProvince text
        // bound just above, so tvProvince itself has no listener.
        view = Utils.findRequiredView(source, R.id.ll_province, "field 'llProvince' and method 'onViewClicked'");
        target.llProvince = Utils.castView(view, R.id.ll_province, "field 'llProvince'", LinearLayout.class);
        llProvinceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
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
        // Same pattern as llProvince: the llProvince1 container takes the tap, while tvProvince1
        // is bound without a listener.
        view = Utils.findRequiredView(source, R.id.ll_province1, "field 'llProvince1' and method 'onViewClicked'");
        target.llProvince1 = Utils.castView(view, R.id.ll_province1, "field 'llProvince1'", LinearLayout.class);
        llProvince1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The image slot ivIcCard1 is the tap target; ivBtnCard1 and tvFront bound after it get no
        // listener of their own.
        view = Utils.findRequiredView(source, R.id.iv_ic_card_1, "field 'ivIcCard1' and method 'onViewClicked'");
        target.ivIcCard1 = Utils.castView(view, R.id.iv_ic_card_1, "field 'ivIcCard1'", ImageView.class);
        ivIcCard1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivBtnCard1 = Utils.findRequiredViewAsType(source, R.id.iv_btn_card_1, "field 'ivBtnCard1'", ImageView.class);
        target.tvFront = Utils.findRequiredViewAsType(source, R.id.tv_front, "field 'tvFront'", TextView.class);
        // Mirrors ivIcCard1: ivIcCard2 takes the tap, while ivBtnCard2 and tvBack are plain field
        // bindings.
        view = Utils.findRequiredView(source, R.id.iv_ic_card_2, "field 'ivIcCard2' and method 'onViewClicked'");
        target.ivIcCard2 = Utils.castView(view, R.id.iv_ic_card_2, "field 'ivIcCard2'", ImageView.class);
        ivIcCard2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivBtnCard2 = Utils.findRequiredViewAsType(source, R.id.iv_btn_card_2, "field 'ivBtnCard2'", ImageView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        // Third image slot in the same layout as the two card slots, with ivBtnBusinessPic and
        // tvBusinessPic bound without listeners.
        view = Utils.findRequiredView(source, R.id.iv_ic_business_pic, "field 'ivIcBusinessPic' and method 'onViewClicked'");
        target.ivIcBusinessPic = Utils.castView(view, R.id.iv_ic_business_pic, "field 'ivIcBusinessPic'", ImageView.class);
        ivIcBusinessPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivBtnBusinessPic = Utils.findRequiredViewAsType(source, R.id.iv_btn_business_pic, "field 'ivBtnBusinessPic'", ImageView.class);
        target.tvBusinessPic = Utils.findRequiredViewAsType(source, R.id.tv_business_pic, "field 'tvBusinessPic'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        // tvNext is the last listener attached, so if any earlier lookup throws, tvNext and every
        // field after the failure stay unbound.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local before clearing the field, so the activity's view fields can
        // still be nulled after the binding has marked itself released.
        SupplierReviewActivity target = this.target;
        // A second call finds target null and throws, so callers must unbind exactly once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the views be collected while the activity object
        // lives on; any activity code that touches these fields afterwards will see null.
        target.tvStatus = null;
        target.llStatus = null;
        target.tvAdminMsg = null;
        target.llAdminMsg = null;
        target.ivAdminMsg = null;
        target.tvServer = null;
        target.llServer = null;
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
        target.etDetailAddress = null;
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
        target.ivIcCard1 = null;
        target.ivBtnCard1 = null;
        target.tvFront = null;
        target.ivIcCard2 = null;
        target.ivBtnCard2 = null;
        target.tvBack = null;
        target.ivIcBusinessPic = null;
        target.ivBtnBusinessPic = null;
        target.tvBusinessPic = null;
        target.iv = null;
        target.tvNext = null;

        // Listeners are removed through the saved View references because the activity fields were
        // just cleared. Setting a null listener also drops each anonymous listener's reference to
        // target, so the views no longer keep the activity reachable.
        tvServerView.setOnClickListener(null);
        tvServerView = null;
        tvCompanyClassView.setOnClickListener(null);
        tvCompanyClassView = null;
        tvTypesClassView.setOnClickListener(null);
        tvTypesClassView = null;
        tvPositionClassView.setOnClickListener(null);
        tvPositionClassView = null;
        llProvinceView.setOnClickListener(null);
        llProvinceView = null;
        llProvince1View.setOnClickListener(null);
        llProvince1View = null;
        ivIcCard1View.setOnClickListener(null);
        ivIcCard1View = null;
        ivIcCard2View.setOnClickListener(null);
        ivIcCard2View = null;
        ivIcBusinessPicView.setOnClickListener(null);
        ivIcBusinessPicView = null;
        // After this last pair the binding holds no reference to the activity or any of its views.
        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}
