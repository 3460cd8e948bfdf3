/*
 * Connects GoodsShareActivity to its layout. It looks up each required view under a root view,
 * casts it, and assigns it to the activity's field. It also forwards clicks on the image, the
 * goods name and the button row to the activity's onClick. unbind reverses all of this and may run
 * only once per binding.
 */
package com.ixdano.jyfz.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;

public class GoodsShareActivity_ViewBinding implements Unbinder {
  private GoodsShareActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners after the
   * activity's fields have been cleared.
   */
  private View ivImgClickView;

  private View tvGoodsNameClickView;

  private View llBtnClickView;

  @UiThread
  public GoodsShareActivity_ViewBinding(GoodsShareActivity target) {
    // With no root given, lookups search the activity window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsShareActivity_ViewBinding(final GoodsShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing. The description string names the field and
    // method that need the view in that error.
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'onClick'");
    target.ivImg = Utils.castView(view, R.id.iv_img, "field 'ivImg'", ImageView.class);
    ivImgClickView = view;
    // A debouncing listener is used, so rapid repeat taps do not all reach onClick. Each tap that
    // passes calls the activity's onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views take no clicks, so they are found and cast in one step and are not kept
    // here.
    target.rmb = Utils.findRequiredViewAsType(source, R.id.rmb, "field 'rmb'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName' and method 'onClick'");
    target.tvGoodsName = Utils.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    tvGoodsNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.icCode = Utils.findRequiredViewAsType(source, R.id.ic_code, "field 'icCode'", ImageView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_btn, "field 'llBtn' and method 'onClick'");
    target.llBtn = Utils.castView(view, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    llBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is cleared before anything else. A second call therefore finds null and throws instead
   * of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.rmb = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.tvGoodsName = null;
    target.tvTime = null;
    target.icCode = null;
    target.llCode = null;
    target.llBtn = null;

    // Listeners are removed from the kept views so that those views stop calling the activity's
    // onClick.
    ivImgClickView.setOnClickListener(null);
    ivImgClickView = null;
    tvGoodsNameClickView.setOnClickListener(null);
    tvGoodsNameClickView = null;
    llBtnClickView.setOnClickListener(null);
    llBtnClickView = null;
  }
}
