/*
 * Wires GoodsDetailActivity's view fields to the views of its layout and sends taps on twenty of
 * those views to the activity's single onViewClicked method. The constructor looks up each id
 * under a root view, checks and casts it to the field's declared type, and writes it into the
 * activity. For each clickable view it also keeps its own reference, so the listener can be
 * detached later. unbind reverses the work: it nulls every view field on the activity, then
 * removes the listeners through those saved references, and it may succeed only once per binding.
 */
package com.ixdano.jyfz.activity.home;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.weiget.AutoRecycleView;
import com.ixdano.jyfz.weiget.autoscrollviewpager.AutoScrollViewPager;
import com.ixdano.jyfz.weiget.viewpagerindicator.CirclePageIndicator;
import com.tencent.smtt.sdk.WebView;

/**
 * Holds two kinds of state: the activity whose fields it fills, and one saved handle per clickable
 * view. The saved handles exist so unbind can still reach the views after the activity's own
 * fields have been cleared.
 */
public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value here is how a repeated
   * unbind is detected and rejected.
   */
  private GoodsDetailActivity target;

  /**
   * Same object as target.tvPrice, kept here because unbind nulls the activity field before it
   * detaches this view's listener.
   */
  private View tvPriceView;

  private View llDescView;

  private View llStoreInfoView;

  private View tvInfoView;

  private View tvDetailView;

  private View llCollectView;

  private View clShopCarView;

  private View llAddView;

  private View llBuyNowView;

  private View ivPriceHintView;

  private View ivCollectiveTipsView;

  private View tvGetCouponView;

  private View tvApplyView;

  private View tvTipsView;

  private View llCollect1View;

  private View clShopCar1View;

  private View llAdd1View;

  private View llBuyNow1View;

  private View llBtnView;

  /**
   * Twenty saved handles in all, one for each view given a click listener below; views bound
   * without a listener get no handle.
   */
  private View llNumView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs; otherwise every required lookup fails and construction throws.
   */
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id below is resolved under source; a view outside that subtree counts as missing even if
   * it exists elsewhere on screen.
   */
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, so the same instance receives the field,
    // the saved handle and the listener.
    View view;
    // findRequiredViewAsType combines lookup and type check; the quoted text only names the field
    // in the exception thrown when the id is absent or the view has another type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", AutoScrollViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", RelativeLayout.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.rmb = Utils.findRequiredViewAsType(source, R.id.rmb, "field 'rmb'", TextView.class);
    // Clickable views are first fetched as plain View so the single instance can serve as the
    // field, the saved handle and the listener host; the description names both the field and the
    // handler for error messages.
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onViewClicked'");
    // Throws if the view at this id is not a TextView, leaving the fields assigned so far in
    // place.
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    tvPriceView = view;
    // ButterKnife's debouncing listener drops a click that arrives while another debounced click
    // is still being handled in the same frame, so a fast double tap, even across two different
    // views, reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes the tapped view itself, so onViewClicked must tell the twenty
        // sources apart, typically by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Same find, cast, save and listen pattern as the price view; only the id, field type and
    // saved handle change.
    view = Utils.findRequiredView(source, R.id.ll_desc, "field 'llDesc' and method 'onViewClicked'");
    target.llDesc = Utils.castView(view, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    llDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups like this one bind a field with no listener, so taps on these views do nothing
    // through this class.
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", ImageView.class);
    target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tvHint1'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", ImageView.class);
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
    // Clickable store info row; the line and hint views bound just above get no listener.
    view = Utils.findRequiredView(source, R.id.ll_store_info, "field 'llStoreInfo' and method 'onViewClicked'");
    target.llStoreInfo = Utils.castView(view, R.id.ll_store_info, "field 'llStoreInfo'", LinearLayout.class);
    llStoreInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", ImageView.class);
    // The info and detail text views are clickable, while the image views beside them are bound
    // without listeners.
    view = Utils.findRequiredView(source, R.id.tv_info, "field 'tvInfo' and method 'onViewClicked'");
    target.tvInfo = Utils.castView(view, R.id.tv_info, "field 'tvInfo'", TextView.class);
    tvInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'ivInfo'", ImageView.class);
    // Tapping tvDetail reaches the handler, but its neighbour ivDetail does not.
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onViewClicked'");
    target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDetail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
    target.clDetail = Utils.findRequiredViewAsType(source, R.id.cl_detail, "field 'clDetail'", ConstraintLayout.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    // Must be the Tencent X5 WebView type from com.tencent.smtt.sdk; a plain Android WebView in
    // the layout would fail the type check here.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
    // Start of the first bottom bar group: the collect, shop car, add and buy now views each get a
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClicked'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the enclosing clShopCar receives clicks; this inner layout and the count text are bound
    // as plain fields.
    target.llShopCar = Utils.findRequiredViewAsType(source, R.id.ll_shop_car, "field 'llShopCar'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // Cast to ConstraintLayout, so the layout element at this id must be of that class or a
    // subclass.
    view = Utils.findRequiredView(source, R.id.cl_shop_car, "field 'clShopCar' and method 'onViewClicked'");
    target.clShopCar = Utils.castView(view, R.id.cl_shop_car, "field 'clShopCar'", ConstraintLayout.class);
    clShopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Add and buy now buttons of the first group share the single handler with every other
    // clickable view.
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    llAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy_now, "field 'llBuyNow' and method 'onViewClicked'");
    target.llBuyNow = Utils.castView(view, R.id.ll_buy_now, "field 'llBuyNow'", LinearLayout.class);
    llBuyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A long run of plain lookups follows; each still fails construction if its id is missing from
    // the layout.
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.recyclerViewInfo = Utils.findRequiredViewAsType(source, R.id.recyclerView_info, "field 'recyclerViewInfo'", RecyclerView.class);
    target.recyclerViewDetail = Utils.findRequiredViewAsType(source, R.id.recyclerView_detail, "field 'recyclerViewDetail'", RecyclerView.class);
    target.tvSlsanum = Utils.findRequiredViewAsType(source, R.id.tv_slsanum, "field 'tvSlsanum'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvSellerInfo = Utils.findRequiredViewAsType(source, R.id.tv_seller_info, "field 'tvSellerInfo'", TextView.class);
    target.tvSeckillTime = Utils.findRequiredViewAsType(source, R.id.tv_seckill_time, "field 'tvSeckillTime'", TextView.class);
    target.tvSeckillNum = Utils.findRequiredViewAsType(source, R.id.tv_seckill_num, "field 'tvSeckillNum'", TextView.class);
    target.clSeckill = Utils.findRequiredViewAsType(source, R.id.cl_seckill, "field 'clSeckill'", ConstraintLayout.class);
    target.tvJingle = Utils.findRequiredViewAsType(source, R.id.tv_jingle, "field 'tvJingle'", TextView.class);
    target.tvPriceHint = Utils.findRequiredViewAsType(source, R.id.tv_price_hint, "field 'tvPriceHint'", TextView.class);
    target.tvMarkPrice = Utils.findRequiredViewAsType(source, R.id.tv_mark_price, "field 'tvMarkPrice'", TextView.class);
    target.tvNeedBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_need_buy_num, "field 'tvNeedBuyNum'", TextView.class);
    // Bound as ProgressBar, so the view at this id must be a ProgressBar or a subclass.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvSeckillBuyNums = Utils.findRequiredViewAsType(source, R.id.tv_seckill_buy_nums, "field 'tvSeckillBuyNums'", TextView.class);
    target.tvSeckillStockNums = Utils.findRequiredViewAsType(source, R.id.tv_seckill_stock_nums, "field 'tvSeckillStockNums'", TextView.class);
    target.clSeckillProgress = Utils.findRequiredViewAsType(source, R.id.cl_seckill_progress, "field 'clSeckillProgress'", ConstraintLayout.class);
    // An ImageView that is clickable, unlike most image fields here.
    view = Utils.findRequiredView(source, R.id.iv_price_hint, "field 'ivPriceHint' and method 'onViewClicked'");
    target.ivPriceHint = Utils.castView(view, R.id.iv_price_hint, "field 'ivPriceHint'", ImageView.class);
    ivPriceHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCollectiveHint = Utils.findRequiredViewAsType(source, R.id.tv_collective_hint, "field 'tvCollectiveHint'", TextView.class);
    // Clickable tips icon; the recycler view and labels of the same block below are plain fields.
    view = Utils.findRequiredView(source, R.id.iv_collective_tips, "field 'ivCollectiveTips' and method 'onViewClicked'");
    target.ivCollectiveTips = Utils.castView(view, R.id.iv_collective_tips, "field 'ivCollectiveTips'", ImageView.class);
    ivCollectiveTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewCollective = Utils.findRequiredViewAsType(source, R.id.recyclerView_collective, "field 'recyclerViewCollective'", RecyclerView.class);
    target.lineCollective = Utils.findRequiredViewAsType(source, R.id.line_collective, "field 'lineCollective'", ImageView.class);
    target.tvSendTips = Utils.findRequiredViewAsType(source, R.id.tv_send_tips, "field 'tvSendTips'", TextView.class);
    target.clCollective = Utils.findRequiredViewAsType(source, R.id.cl_collective, "field 'clCollective'", ConstraintLayout.class);
    // Coupon text view, routed to the shared handler.
    view = Utils.findRequiredView(source, R.id.tv_get_coupon, "field 'tvGetCoupon' and method 'onViewClicked'");
    target.tvGetCoupon = Utils.castView(view, R.id.tv_get_coupon, "field 'tvGetCoupon'", TextView.class);
    tvGetCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvRetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_retail_price, "field 'tvRetailPrice'", TextView.class);
    // Apply and tips text views both get listeners; the ivTips image next to them does not.
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onViewClicked'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    tvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'onViewClicked'");
    target.tvTips = Utils.castView(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
    tvTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    // A second X5 WebView with the same type rule as webView above.
    target.webViewTips = Utils.findRequiredViewAsType(source, R.id.webView_tips, "field 'webViewTips'", WebView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
    target.tvkillhint = Utils.findRequiredViewAsType(source, R.id.tvkillhint, "field 'tvkillhint'", TextView.class);
    target.killrmb = Utils.findRequiredViewAsType(source, R.id.killrmb, "field 'killrmb'", TextView.class);
    target.tvWillSeckillPrice = Utils.findRequiredViewAsType(source, R.id.tv_will_seckill_price, "field 'tvWillSeckillPrice'", TextView.class);
    target.tvWillSeckillTime = Utils.findRequiredViewAsType(source, R.id.tv_will_seckill_time, "field 'tvWillSeckillTime'", TextView.class);
    target.clWillSeckill = Utils.findRequiredViewAsType(source, R.id.cl_will_seckill, "field 'clWillSeckill'", ConstraintLayout.class);
    target.tvWillStyle = Utils.findRequiredViewAsType(source, R.id.tv_will_style, "field 'tvWillStyle'", TextView.class);
    target.tvAreaPrice = Utils.findRequiredViewAsType(source, R.id.tv_area_price, "field 'tvAreaPrice'", TextView.class);
    // Suffix 1 fields form a second bottom bar set that mirrors the first: the collect, shop car,
    // add and buy now views are bound again under different ids.
    target.ivCollect1 = Utils.findRequiredViewAsType(source, R.id.iv_collect1, "field 'ivCollect1'", ImageView.class);
    target.tvCollect1 = Utils.findRequiredViewAsType(source, R.id.tv_collect1, "field 'tvCollect1'", TextView.class);
    // Clickable like llCollect, yet it passes its own view, so the handler can tell the two sets
    // apart by id.
    view = Utils.findRequiredView(source, R.id.ll_collect1, "field 'llCollect1' and method 'onViewClicked'");
    target.llCollect1 = Utils.castView(view, R.id.ll_collect1, "field 'llCollect1'", LinearLayout.class);
    llCollect1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llShopCar1 = Utils.findRequiredViewAsType(source, R.id.ll_shop_car1, "field 'llShopCar1'", LinearLayout.class);
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'tvNum1'", TextView.class);
    // Mirrors clShopCar: the container is clickable, while llShopCar1 and tvNum1 are not.
    view = Utils.findRequiredView(source, R.id.cl_shop_car1, "field 'clShopCar1' and method 'onViewClicked'");
    target.clShopCar1 = Utils.castView(view, R.id.cl_shop_car1, "field 'clShopCar1'", ConstraintLayout.class);
    clShopCar1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Add and buy now of the second set, each with its own saved handle so unbind can detach both.
    view = Utils.findRequiredView(source, R.id.ll_add1, "field 'llAdd1' and method 'onViewClicked'");
    target.llAdd1 = Utils.castView(view, R.id.ll_add1, "field 'llAdd1'", LinearLayout.class);
    llAdd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy_now1, "field 'llBuyNow1' and method 'onViewClicked'");
    target.llBuyNow1 = Utils.castView(view, R.id.ll_buy_now1, "field 'llBuyNow1'", LinearLayout.class);
    llBuyNow1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields for the second bar's layouts and labels; tvAdd and tvBuy are not clickable
    // themselves.
    target.llLayout1 = Utils.findRequiredViewAsType(source, R.id.ll_layout1, "field 'llLayout1'", LinearLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
    // The llBtn container is clickable as a whole.
    view = Utils.findRequiredView(source, R.id.ll_btn, "field 'llBtn' and method 'onViewClicked'");
    target.llBtn = Utils.castView(view, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    llBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGroupbuyNum = Utils.findRequiredViewAsType(source, R.id.tv_groupbuy_num, "field 'tvGroupbuyNum'", TextView.class);
    // Last clickable view; after it there are twenty listeners and twenty saved handles.
    view = Utils.findRequiredView(source, R.id.ll_num, "field 'llNum' and method 'onViewClicked'");
    target.llNum = Utils.castView(view, R.id.ll_num, "field 'llNum'", LinearLayout.class);
    llNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Typed as the app's AutoRecycleView rather than RecyclerView, so the layout must use that
    // class at this id.
    target.recyclerViewGroup = Utils.findRequiredViewAsType(source, R.id.recyclerView_group, "field 'recyclerViewGroup'", AutoRecycleView.class);
    // If any lookup above throws, fields and listeners set before it remain on the activity, and
    // no binding object is returned to unbind them.
    target.llGroupbuy = Utils.findRequiredViewAsType(source, R.id.ll_groupbuy, "field 'llGroupbuy'", LinearLayout.class);
  }

  /**
   * Must run at most once, after construction succeeds; the activity must not touch its bound
   * fields afterwards.
   */
  @Override
  public void unbind() {
    // Works on a local copy so the field can be cleared before the activity's view fields are
    // nulled.
    GoodsDetailActivity target = this.target;
    // A second call finds target already null and throws rather than silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree; any later access
    // through these fields throws NullPointerException.
    target.viewpager = null;
    target.indicator = null;
    target.bannerLayout = null;
    target.tvGoodsName = null;
    target.tvDesc = null;
    target.rmb = null;
    target.tvPrice = null;
    target.llDesc = null;
    target.line1 = null;
    target.tvHint1 = null;
    target.llInfo = null;
    target.line2 = null;
    target.tvHint2 = null;
    target.llStoreInfo = null;
    target.line3 = null;
    target.tvInfo = null;
    target.ivInfo = null;
    target.tvDetail = null;
    target.ivDetail = null;
    target.clDetail = null;
    target.llDetail = null;
    target.webView = null;
    target.llWeb = null;
    target.llCollect = null;
    target.llShopCar = null;
    target.tvNum = null;
    target.clShopCar = null;
    target.llAdd = null;
    target.llBuyNow = null;
    target.llLayout = null;
    target.tvSpec = null;
    target.recyclerViewInfo = null;
    target.recyclerViewDetail = null;
    target.tvSlsanum = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.tvSellerInfo = null;
    target.tvSeckillTime = null;
    target.tvSeckillNum = null;
    target.clSeckill = null;
    target.tvJingle = null;
    target.tvPriceHint = null;
    target.tvMarkPrice = null;
    target.tvNeedBuyNum = null;
    target.progressBar = null;
    target.tvProgress = null;
    target.tvSeckillBuyNums = null;
    target.tvSeckillStockNums = null;
    target.clSeckillProgress = null;
    target.ivPriceHint = null;
    target.tvCollectiveHint = null;
    target.ivCollectiveTips = null;
    target.recyclerViewCollective = null;
    target.lineCollective = null;
    target.tvSendTips = null;
    target.clCollective = null;
    target.tvGetCoupon = null;
    target.tvDate = null;
    target.tvRetailPrice = null;
    target.tvApply = null;
    target.tvTips = null;
    target.ivTips = null;
    target.webViewTips = null;
    target.llTips = null;
    target.tvkillhint = null;
    target.killrmb = null;
    target.tvWillSeckillPrice = null;
    target.tvWillSeckillTime = null;
    target.clWillSeckill = null;
    target.tvWillStyle = null;
    target.tvAreaPrice = null;
    target.ivCollect1 = null;
    target.tvCollect1 = null;
    target.llCollect1 = null;
    target.llShopCar1 = null;
    target.tvNum1 = null;
    target.clShopCar1 = null;
    target.llAdd1 = null;
    target.llBuyNow1 = null;
    target.llLayout1 = null;
    target.tvAdd = null;
    target.tvBuy = null;
    target.clLayout = null;
    target.llBtn = null;
    target.tvGroupbuyNum = null;
    target.llNum = null;
    target.recyclerViewGroup = null;
    target.llGroupbuy = null;

    // Listeners are removed through the saved handles because the activity's fields are already
    // null at this point. Each anonymous listener captured target, so a view that keeps its
    // listener also keeps the activity reachable.
    tvPriceView.setOnClickListener(null);
    // Clearing the handle after removing the listener leaves the binding holding no view.
    tvPriceView = null;
    llDescView.setOnClickListener(null);
    llDescView = null;
    llStoreInfoView.setOnClickListener(null);
    llStoreInfoView = null;
    tvInfoView.setOnClickListener(null);
    tvInfoView = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    clShopCarView.setOnClickListener(null);
    clShopCarView = null;
    llAddView.setOnClickListener(null);
    llAddView = null;
    llBuyNowView.setOnClickListener(null);
    llBuyNowView = null;
    // Same detach order as above: remove the listener, then forget the handle.
    ivPriceHintView.setOnClickListener(null);
    ivPriceHintView = null;
    ivCollectiveTipsView.setOnClickListener(null);
    ivCollectiveTipsView = null;
    tvGetCouponView.setOnClickListener(null);
    tvGetCouponView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
    tvTipsView.setOnClickListener(null);
    tvTipsView = null;
    llCollect1View.setOnClickListener(null);
    llCollect1View = null;
    clShopCar1View.setOnClickListener(null);
    clShopCar1View = null;
    llAdd1View.setOnClickListener(null);
    llAdd1View = null;
    llBuyNow1View.setOnClickListener(null);
    llBuyNow1View = null;
    llBtnView.setOnClickListener(null);
    llBtnView = null;
    // The last handle is cleared, so neither the binding nor the activity's bound fields still
    // refer to any view from the layout.
    llNumView.setOnClickListener(null);
    llNumView = null;
  }
}
