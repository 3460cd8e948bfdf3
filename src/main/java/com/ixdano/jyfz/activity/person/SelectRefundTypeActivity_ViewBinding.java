/*
 * Binds SelectRefundTypeActivity's ten view fields to the layout and attaches click handling to
 * the two service buttons, cl_btn1 and cl_btn2, both of which call the activity's onViewClicked.
 * The other eight views are only looked up and assigned. unbind clears every field and both
 * listeners, and it can succeed only once.
 */
package com.ixdano.jyfz.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;

public class SelectRefundTypeActivity_ViewBinding implements Unbinder {
    private SelectRefundTypeActivity target;

    private View clBtn1View;
    private View clBtn2View;

    @UiThread
    public SelectRefundTypeActivity_ViewBinding(SelectRefundTypeActivity target) {
        // Searches the decor view of the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectRefundTypeActivity_ViewBinding(final SelectRefundTypeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, with the field name in its message, when the id is missing
        // or the view is not of the requested type.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
        target.ivRightBack = Utils.findRequiredViewAsType(source, R.id.iv_right_back, "field 'ivRightBack'", ImageView.class);
        // Clickable views use findRequiredView followed by castView because the untyped View is
        // also needed to set the listener and to remember it for unbind.
        view = Utils.findRequiredView(source, R.id.cl_btn1, "field 'clBtn1' and method 'onViewClicked'");
        target.clBtn1 = Utils.castView(view, R.id.cl_btn1, "field 'clBtn1'", ConstraintLayout.class);
        clBtn1View = view;
        // Debounced click, so a repeat tap arriving before the first is handled is dropped instead
        // of calling onViewClicked again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
        target.ivRightBack1 = Utils.findRequiredViewAsType(source, R.id.iv_right_back1, "field 'ivRightBack1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cl_btn2, "field 'clBtn2' and method 'onViewClicked'");
        target.clBtn2 = Utils.castView(view, R.id.cl_btn2, "field 'clBtn2'", ConstraintLayout.class);
        clBtn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectRefundTypeActivity target = this.target;
        // Guards against a double unbind. target is cleared before the fields, so a repeat call
        // hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImg = null;
        target.tvGoodsName = null;
        target.tvNum = null;
        target.clLayout = null;
        target.iv1 = null;
        target.ivRightBack = null;
        target.clBtn1 = null;
        target.iv2 = null;
        target.ivRightBack1 = null;
        target.clBtn2 = null;

        // Detaching the listeners releases the activity they captured, and the stored view
        // references are then nulled too.
        clBtn1View.setOnClickListener(null);
        clBtn1View = null;
        clBtn2View.setOnClickListener(null);
        clBtn2View = null;
    }
}
