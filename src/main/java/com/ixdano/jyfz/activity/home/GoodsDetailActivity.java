/*
 * Shows one goods item and turns the buyer's choices on it into cart, order or activity-order
 * requests. loadData fires the detail request together with the attribute, body HTML, share link
 * and instructions requests. The detail reply then fires the current-discount and
 * upcoming-discount requests, whose replies fill two lists and redraw the price area for a sku.
 * The spec picker reports back through handler, which checks the store relation, the sale-control
 * relation and the sales area before it calls add to cart, a plain submit, or a check-out then
 * get-order pair for seckill, collective or groupbuy. sku_id, limit_num, code_id and the groupbuy
 * fields are shared state: the redraw methods write them and later clicks read them.
 */
package com.ixdano.jyfz.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.sharesdk.onekeyshare.OnekeyShare;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.adapter.AutoGroupBuyAdapter;
import com.ixdano.jyfz.adapter.CollectivePriceAdapter;
import com.ixdano.jyfz.adapter.GoodDetailPagerAdapter;
import com.ixdano.jyfz.adapter.GoodsDetailDetailAdapter;
import com.ixdano.jyfz.adapter.GoodsDetailGroupBuyAdapter;
import com.ixdano.jyfz.adapter.GoodsDetailInfoAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.CouponBean;
import com.ixdano.jyfz.bean.GoodAttributeBean;
import com.ixdano.jyfz.bean.GoodsDetailBean;
import com.ixdano.jyfz.bean.GoodsDetailWebBean;
import com.ixdano.jyfz.bean.GoodsDiscountsBean;
import com.ixdano.jyfz.bean.GoodsInstructionsBean;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.bean.SeckillCheckOutOrderBean;
import com.ixdano.jyfz.bean.ShareUrlBean;
import com.ixdano.jyfz.bean.SubmitBean;
import com.ixdano.jyfz.bean.TipsDescBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.model.OrderModel;
import com.ixdano.jyfz.model.StoreModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.AnimalsUtil;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.MyTime;
import com.ixdano.jyfz.utils.MyUtil;
import com.ixdano.jyfz.utils.SeckillCountDownUtils;
import com.ixdano.jyfz.utils.WebViewUtil;
import com.ixdano.jyfz.weiget.AutoRecycleView;
import com.ixdano.jyfz.weiget.CollectiveTipsPopWindow;
import com.ixdano.jyfz.weiget.CouponPopWindow;
import com.ixdano.jyfz.weiget.GoodsGroupBuyDialog;
import com.ixdano.jyfz.weiget.GoodsPriceHintView;
import com.ixdano.jyfz.weiget.LoadingDialog;
import com.ixdano.jyfz.weiget.ShopPopWindow;
import com.ixdano.jyfz.weiget.autoscrollviewpager.AutoScrollViewPager;
import com.ixdano.jyfz.weiget.viewpagerindicator.CirclePageIndicator;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页
 * 商品 详情activity
 *
 * Goods detail screen. discount_data() picks the first discount that covers one of the goods' SKUs
 * and lays out price, stock, countdown and buy controls for its type: seckill, collective,
 * sale_control, groupbuy or normal. discount_data(String) redraws the price, stock, countdown and
 * spec area for one selected sku. will_discount renders the state for a marketing activity that
 * has not started yet. Every branch of discount_data writes to the view fields without null checks.
 */
public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.ll_shop_car1)
    LinearLayout llShopCar1;
    /**
     * These three models are rebuilt on every loadData call, so later requests (collect, cart,
     * orders) go through the instances made by the latest load; they are null until loadData first
     * runs.
     */
    private OrderModel orderModel;
    private GoodsModel goodsModel;
    private StoreModel storeModel;

    /**
     * Only the three get-order methods show and dismiss this dialog; every other request brackets
     * itself with onDialogStart and onDialogEnd from the base class.
     */
    LoadingDialog loadingDialog;
    @BindView(R.id.banner_layout)
    RelativeLayout bannerLayout;
    @BindView(R.id.viewpager)
    AutoScrollViewPager viewpager;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    @BindView(R.id.tv_seckill_num)
    TextView tvSeckillNum;
    @BindView(R.id.tv_seckill_time)
    TextView tvSeckillTime;
    //秒杀进行中样式
    @BindView(R.id.cl_seckill_progress)
    ConstraintLayout clSeckillProgress;
    @BindView(R.id.iv_price_hint)
    ImageView ivPriceHint;
    @BindView(R.id.tv_price_hint)
    TextView tvPriceHint;
    @BindView(R.id.rmb)
    TextView rmb;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_mark_price)
    TextView tvMarkPrice;
    @BindView(R.id.tv_groupbuy_num)
    TextView tvGroupbuyNum;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_jingle)
    TextView tvJingle;
    @BindView(R.id.tv_slsanum)
    TextView tvSlsanum;
    @BindView(R.id.tv_area_price)
    TextView tvAreaPrice;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_tips)
    ImageView ivTips;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.recyclerView_group)
    AutoRecycleView recyclerViewGroup;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_send_tips)
    TextView tvSendTips;
    @BindView(R.id.tv_retail_price)
    TextView tvRetailPrice;
    @BindView(R.id.cl_shop_car)
    ConstraintLayout clShopCar;
    @BindView(R.id.iv_detail)
    ImageView ivDetail;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.iv_info)
    ImageView ivInfo;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_seller_info)
    TextView tvSellerInfo;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;//限时秒杀父view
    @BindView(R.id.recyclerView_info)
    RecyclerView recyclerViewInfo;
    @BindView(R.id.line1)
    ImageView line1;
    @BindView(R.id.line2)
    ImageView line2;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.webView_tips)
    WebView webViewTips;
    @BindView(R.id.ll_web)
    LinearLayout llWeb;
    @BindView(R.id.recyclerView_detail)
    RecyclerView recyclerViewDetail;
    @BindView(R.id.ll_shop_car)
    LinearLayout llShopCar;
    @BindView(R.id.ll_buy_now)
    LinearLayout llBuyNow;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.ll_groupbuy)
    LinearLayout llGroupbuy;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.ll_store_info)
    LinearLayout llStoreInfo;
    @BindView(R.id.iv_collect1)
    ImageView ivCollect1;
    @BindView(R.id.tv_collect1)
    TextView tvCollect1;
    @BindView(R.id.ll_collect1)
    LinearLayout llCollect1;
    @BindView(R.id.ll_buy_now1)
    LinearLayout llBuyNow1;
    @BindView(R.id.ll_add1)
    LinearLayout llAdd1;
    @BindView(R.id.cl_shop_car1)
    ConstraintLayout clShopCar1;
    @BindView(R.id.cl_detail)
    ConstraintLayout clDetail;
    @BindView(R.id.ll_layout1)
    LinearLayout llLayout1;//原普通父view
    @BindView(R.id.line3)
    ImageView line3;
    @BindView(R.id.tv_hint1)
    TextView tvHint1;
    @BindView(R.id.tv_num1)
    TextView tvNum1;
    @BindView(R.id.tv_hint2)
    TextView tvHint2;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.ll_num)
    LinearLayout llNum;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_collective_tips)
    ImageView ivCollectiveTips;
    @BindView(R.id.tv_collective_hint)
    TextView tvCollectiveHint;
    @BindView(R.id.recyclerView_collective)
    RecyclerView recyclerViewCollective;
    @BindView(R.id.line_collective)
    ImageView lineCollective;
    @BindView(R.id.tv_will_seckill_price)
    TextView tvWillSeckillPrice;//没有开始秒杀的价格
    @BindView(R.id.tv_will_style)
    TextView tvWillStyle;
    @BindView(R.id.tv_will_seckill_time)
    TextView tvWillSeckillTime;
    @BindView(R.id.cl_will_seckill)
    ConstraintLayout clWillSeckill;//即将开始秒杀等view
    //秒杀开始，拼团开始，集采开始样式
    @BindView(R.id.cl_seckill)
    ConstraintLayout clSeckill;//秒杀view
    //集采进行中样式
    @BindView(R.id.cl_collective)
    ConstraintLayout clCollective;
    /**
     * Set only by the groupbuy branches of the redraw methods, together with group_num and end_at,
     * and only when the discount lists open group codes. The row that opens the group list dialog
     * is made visible in the same step, so the dialog receives whatever list the latest groupbuy
     * redraw stored here.
     */
    private List<GoodsDiscountsBean.DataBean.DiscountBean.GroupBuyBean.CodesBean> codesBeans;
    @BindView(R.id.tv_need_buy_num)
    TextView tvNeedBuyNum;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvkillhint)
    TextView tvkillhint;
    @BindView(R.id.tv_seckill_buy_nums)
    TextView tvSeckillBuyNums;
    @BindView(R.id.tv_seckill_stock_nums)
    TextView tvSeckillStockNums;
    @BindView(R.id.killrmb)
    TextView killrmb;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;


    /**
     * These are empty strings rather than null until set. goods_id and sku_id are then replaced by
     * intent extras, which can be null.
     * sku_id: discount_data() sets it to the matched SKU, or to the first SKU when there is no
     * current discount; will_discount leaves it as it is until it finds a matching sku.
     * code_id stays "" until a group code is tapped.
     * end_at: the raw string is shown as-is in the join dialog.
     */
    private String goods_id = "", favorite = "", sku_id = "", code_id = "",end_at="";
    /**
     * Null until the first detail reply parses; showShare, the store click and chooseGoodsCreate
     * test for null first, and every redraw method reads it directly.
     */
    private GoodsDetailBean goodsDetailBean;//商品的详情数据
    /**
     * Replaced by a new adapter on each detail reply, built from the banner list of that reply.
     */
    private GoodDetailPagerAdapter goodDetailPagerAdapter;
    private AutoGroupBuyAdapter autoGroupBuyAdapter;
    private GoodsDetailGroupBuyAdapter goodsDetailGroupBuyAdapter;
    /**
     * Raw replies of the two discount requests. loadData sets both to null before it fires the
     * requests, and each callback takes the other field being non-null as the sign that the other
     * reply has already arrived.
     */
    private GoodsDiscountsBean goodsDiscountsBean,goodsDiscountsBean1;//goodsDiscountsBean1: 打折的数据
    /**
     * isFirst is set to false by the first queued submit so automatic retries do not reopen the
     * loading dialog, and set back to true by the submit's final reply. is_buyer_relation stays
     * true until the detail response sets it from the store data. is_sale_control_relation and
     * is_area start as allowed and are recomputed by getCanBuy for each sku.
     */
    boolean isFirst = true, is_buyer_relation = true, is_sale_control_relation = true, is_area = true;
    /**
     * Built in init_web around webViewTips; both web views load HTML passed through its
     * getHtmlData, so it has to exist before the body and instructions replies come back.
     */
    private WebViewUtil webViewUtil;
    /**
     * Filled by get_share_url; a share started before that reply goes out with an empty link.
     */
    private String share_url = "";
    /**
     * Group size of the groupbuy drawn last; the remaining places shown in the join prompt are
     * this value minus a code's order_num.
     */
    private int group_num = 0;
    /**
     * Coupons found among the current discounts. loadData clears the list before each reload, so
     * the coupon popup lists only the latest reply's coupons.
     */
    private List<CouponBean> couponBeans = new ArrayList<>();
    /**
     * 起售数量. The default limit is 1 until data loading changes it.
     * Quantity limit for the selected sku. The seckill and collective branches take it from the
     * discount (a per-order cap or a starting quantity). Every other path takes it from the sku's
     * sku_limit_num. The groupbuy branch leaves it at whatever the previous call set.
     */
    private int limit_num = 1;

    /**
     * goodsDiscountsBeans1 (存活的营销活动): discounts not yet active, searched by will_discount and
     * passed on through it when present. It starts empty, so no banner text is set until it is
     * filled; discount_data only checks it for being non-empty before it calls will_discount.
     * goodsDiscountsBeans: discounts active now, each listing the SKU ids it covers; discount_data
     * looks for the selected sku in each entry's skus.
     */
    private List<GoodsDiscountsBean.DataBean> goodsDiscountsBeans1 = new ArrayList<>(),goodsDiscountsBeans = new ArrayList<>();

    @Override
    public String setTopTitle() {
        return getString(R.string.goods_detail);
    }

    @Override
    public void init() {
        loadAgain();
        loadingDialog = new LoadingDialog(activity);
        // The goods id comes in the extra "data" and an optional preselected sku in "data1". When
        // the sku extra is null or empty the discount callbacks call discount_data() to choose a
        // sku; otherwise they call discount_data(String) for that sku.
        goods_id = getIntent().getStringExtra("data");
        sku_id = getIntent().getStringExtra("data1");
        recyclerViewInfo.setLayoutManager(new LinearLayoutManager(activity));
        // Nested scrolling is turned off on the lists placed inside the page so the page itself
        // takes the scroll gestures.
        recyclerViewInfo.setNestedScrollingEnabled(false);
        recyclerViewDetail.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewDetail.setNestedScrollingEnabled(false);
        // Collective tier prices are laid out three per row.
        recyclerViewCollective.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerViewCollective.setNestedScrollingEnabled(false);
        recyclerViewGroup.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewGroup.setItemAnimator(new DefaultItemAnimator());
        // The group list is started here and stopped in onDestroy; the two calls form a pair.
        recyclerViewGroup.start();
        // Tag 0 means not favorited. Setting it before any reply means the (int) cast in the
        // collect click finds an Integer even when the detail request fails.
        ivCollect.setTag(0);
        // init_web must run before loadData because it creates webViewUtil, which the body and
        // instructions callbacks use when their replies arrive.
        init_web();
        loadData();
        // The share button is shown at once; its click checks that the detail has loaded before
        // building the share.
        getRight_img().setVisibility(View.VISIBLE);
        getRight_img().setImageResource(R.mipmap.ic_share);
        getRight_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsDetailBean != null) {
                    showShare();
                } else {
                    showToast(activity, "没有可分享商品");
                }
            }
        });

        // Any broadcast this receiver gets reloads the whole page; onDestroy unregisters it.
        BroadcastUtil.registerPerson(activity, receiver);
    }

    /**
     * Needs goodsDetailBean loaded. The image comes from the first goods_medias entry, or from the
     * main goods image when there is none. share_url is empty until something sets it.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(goodsDetailBean.getData().getGoods_name());
        oks.setTitleUrl(share_url);
        if (goodsDetailBean.getData().getGoods_medias() != null && goodsDetailBean.getData().getGoods_medias().size() > 0) {
            oks.setImageUrl(goodsDetailBean.getData().getGoods_medias().get(0).getUrl().getPath());
        } else {
            oks.setImageUrl(goodsDetailBean.getData().getUrl().getGoods_image());
        }
        // setSilent is called twice; the later call, false, is the value that stands when show
        // runs.
        oks.setSilent(true);
        oks.setUrl(share_url);
        oks.setSiteUrl(share_url);
        oks.setSilent(false);
        oks.setSite(getString(R.string.app_name));
        oks.show(this);
    }


    /**
     * Calls loadData again, which rebuilds the models and refetches every request. The detail
     * reply clears the discount lists and coupons first, so a reload does not append to the old
     * entries.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    private void init_web() {
        // Only webView gets the settings below; webViewTips is handed to WebViewUtil as it is.
        webViewUtil = new WebViewUtil(activity, webViewTips);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // No cache, together with the clearCache and clearHistory calls below, makes the body HTML
        // load afresh each time the page opens.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // Wide viewport with overview mode lets the web view scale the body HTML to the screen
        // width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webView.clearCache(true);
        webView.clearHistory();
        if (Build.VERSION.SDK_INT >= 21) {
            // 0: always allow mixed content
            webSettings.setMixedContentMode(0);
        }
    }

    /**
     * Receives the choice made in the spec picker as a SUBMIT_PRODUCT message. The Handler is
     * built without a Looper, so it runs on the thread that creates the activity, the main thread.
     * Other message codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ShopPopWindow.SUBMIT_PRODUCT) {
                Bundle bundle = msg.getData();
                // The picker sends the chosen sku under the key "goods_id". It replaces the field
                // sku_id, so the next redraw and the next picker open start from this sku.
                sku_id = bundle.getString("goods_id");
                String count = bundle.getString("number");
                bundle.getString("sku_str");
                bundle.getString("stock");
                // seckill_id and buyType decide which activity order flow a quick "1" purchase
                // takes below.
                String seckill_id = bundle.getString("seckill_id");
                String seckillType = bundle.getString("buyType");
                // Recomputes is_sale_control_relation and is_area for the chosen sku before any
                // branch reads them, and may also replace the shown price with the no-permission
                // text.
                getCanBuy(sku_id);
                // quick "3" only redraws the price area for the chosen sku; no rule check and no
                // request follow.
                if (bundle.getString("quick").equals("3")) {
                    discount_data(sku_id);
                } else {
                    // The store-level check comes first: with buy_limit_type 1 and no buyer
                    // relation, the buyer is offered the store page and nothing is bought,
                    // whatever the sale-control and area results are.
                    if (goodsDetailBean.getData().getStore().getBuy_limit_type() == 1 && !is_buyer_relation) {
                        DialogUtil.getInstance().ShowDeleteDialog(activity, "不是采购关系？", "您还未建立采购关系，立即申请？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openActivity(StoreActivity.class, "" + goodsDetailBean.getData().getStore().getStore_id());
                            }
                        });
                    } else if (is_sale_control_relation) {
                        // Sale control has passed; the sales area is checked last.
                        if (is_area) {
                            // chooseGoodsCreate passes "0", "1" or "2" as the popup status; these
                            // branches test the same strings. "0" adds the count to the cart.
                            if (bundle.getString("quick").equals("0")) {
                                add_shop_cart(sku_id, count);
                            } else if (bundle.getString("quick").equals("1")) {
                                // For "1", buyType picks the order flow. groupbuy also sends
                                // code_id, which stays empty unless a group code was chosen before
                                // the picker opened.
                                if (seckillType.equals("seckill")) {
                                    seckill_check_out_order(seckill_id, count);
                                } else if (seckillType.equals("collective")) {
                                    collective_check_out_order(seckill_id, count);
                                } else if (seckillType.equals("groupbuy")) {
                                    groupbuy_check_out_order(seckill_id, code_id, count);
                                } else {
                                    submit(sku_id, count);
                                }
                            } else {
                                // Any other quick value, such as "2" from the second add button,
                                // goes straight to a plain submit.
                                submit(sku_id, count);
                            }
                        } else {
                            // The listener is empty, so this dialog only tells the buyer that the
                            // goods are not sold in their area.
                            DialogUtil.getInstance().ShowDeleteDialog(activity, "不在销售地区？", "该商品不在销售地区！", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                        }
                    } else {
                        DialogUtil.getInstance().ShowDeleteDialog(activity, "不是控销关系？", "该商品为控销产品，您还未建立控销关系，立即申请？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openActivity(StoreActivity.class, "" + goodsDetailBean.getData().getStore().getStore_id());
                            }
                        });
                    }
                }
            }
        }
    };

    @Override
    public int setLayout() {
        return R.layout.activity_goods_detail;
    }

    /**
     * 这是网络请求失败的点击事件
     */
    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public void loadData() {
        // Models are rebuilt here, so a reload started by the receiver gets fresh instances too.
        orderModel = new OrderModel(activity);
        goodsModel = new GoodsModel(activity);
        storeModel = new StoreModel(activity);
        // The progress started here is ended by either discount callback, or by this request's
        // failure or error callback.
        onDialogStart();
        goodsModel.goods_detail(goods_id, "", new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                goodsDetailBean = new Gson().fromJson(data, GoodsDetailBean.class);
                if (goodsDetailBean != null) {
                    // Both raw replies are nulled and the lists cleared before the discount
                    // requests go out. If a value from an earlier load stayed behind, the first
                    // new reply would take it as the other half and merge too early.
                    goodsDiscountsBean = null;
                    goodsDiscountsBean1 = null;
                    goodsDiscountsBeans.clear();
                    goodsDiscountsBeans1.clear();
                    couponBeans.clear();
                    // The discount requests start only after the detail has parsed, so
                    // goodsDetailBean is set when their callbacks call the redraw methods.
                    goods_discounts();
                    goods_future_discounts();
                    // Replaces the default true with the store's own relation flag; the handler
                    // reads it when the store has buy_limit_type 1.
                    is_buyer_relation = goodsDetailBean.getData().getStore().isIs_buyer_relation();
                    tvGoodsName.setText(goodsDetailBean.getData().getGoods_name());
                    tvJingle.setText(goodsDetailBean.getData().getGoods_jingle());
                    // The test looks at sku_items but the text comes from the first entry of skus,
                    // so skus needs at least one entry whenever sku_items does.
                    if (goodsDetailBean.getData().getSku_items() != null && goodsDetailBean.getData().getSku_items().size() > 0) {
                        tvDesc.setText("规格：" + goodsDetailBean.getData().getSkus().get(0).getSku_str());
                        tvSpec.setText("已选：" + goodsDetailBean.getData().getSkus().get(0).getSku_str());
                    } else {
                        tvDesc.setText("规格：无");
                        tvSpec.setText("已选：默认");
                    }
                    tvSellerInfo.setText(goodsDetailBean.getData().getStore().getStore_name());
                    SpannableString msp = new SpannableString("销量：" + goodsDetailBean.getData().getGoods_salenum());
                    // The colour span starts at index 3, just past the three label characters, so
                    // only the number is coloured: for a sales count of 12 the text has length 5
                    // and characters 3 to 4, "12", take the main colour.
                    msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 3, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvSlsanum.setText(msp);
                    List<String> banner = new ArrayList<>();
                    // Each media path becomes one banner page; with no media, the single main
                    // goods image is used.
                    if (goodsDetailBean.getData().getGoods_medias() != null && goodsDetailBean.getData().getGoods_medias().size() > 0) {
                        for (int i = 0; i < goodsDetailBean.getData().getGoods_medias().size(); i++) {
                            banner.add(goodsDetailBean.getData().getGoods_medias().get(i).getUrl().getPath());
                        }
                    } else {
                        banner.add(goodsDetailBean.getData().getUrl().getGoods_image());
                    }
                    tvRetailPrice.setVisibility(View.VISIBLE);
                    // A retail price that is null or not above zero shows a dash: "0.00" gives the
                    // dash, "12.50" gives the rmb string followed by 12.50.
                    if (goodsDetailBean.getData().getRetail_price() != null && Double.parseDouble(goodsDetailBean.getData().getRetail_price()) > 0) {
                        tvRetailPrice.setText("零售指导价：" + getString(R.string.rmb) + goodsDetailBean.getData().getRetail_price());
                    } else {
                        tvRetailPrice.setText("零售指导价：—");
                    }

                    goodDetailPagerAdapter = new GoodDetailPagerAdapter(activity, banner, true);
                    viewpager.setAdapter(goodDetailPagerAdapter);
                    // The favorite state from the reply is shown only when logged in; a logged-out
                    // view always starts grey with tag 0.
                    if (LoginUtil.isLogin(activity)) {
                        if (goodsDetailBean.getData().isIs_favorite()) {
                            ivCollect.setTag(1);
                            ivCollect.setColorFilter(ContextCompat.getColor(activity, R.color.main_color));
                            tvCollect.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                            tvCollect.setText("已收藏");
                        } else {
                            ivCollect.setTag(0);
                            ivCollect.setColorFilter(ContextCompat.getColor(activity, R.color.main_tab_gray));
                            tvCollect.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                            tvCollect.setText("收藏");
                        }
                    } else {
                        ivCollect.setTag(0);
                        ivCollect.setColorFilter(ContextCompat.getColor(activity, R.color.main_tab_gray));
                        tvCollect.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                        tvCollect.setText("收藏");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed detail request only ends the progress; the discount requests are not
                // fired and the page keeps what it showed before.
                onDialogEnd();
            }

            @Override
            public void onError(String error) {
                onDialogEnd();
            }
        });
        // These four requests depend only on goods_id and go out at once, in parallel with the
        // detail request rather than after it.
        goods_attribute();
        goods_web();
        get_share_url();
        get_goods_instructions();

    }

    private void get_goods_instructions() {
        goodsModel.goods_instructions(goods_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {

                // The key and name list decoded from AppConfig.json decides which instruction
                // fields become table rows and what each row is labelled.
                TipsDescBean tipsDescBean = new Gson().fromJson(AppConfig.json, TipsDescBean.class);
                // An empty JSON array under ypk_instructions is rewritten as an empty object, so
                // that both Gson and getJSONObject below can read the field as an object:
                // "ypk_instructions":[] becomes "ypk_instructions":{}.
                String param = data.replaceAll("\"ypk_instructions\":\\[\\]", "\"ypk_instructions\":{}");
                GoodsInstructionsBean goodsInstructionsBean = new Gson().fromJson(param, GoodsInstructionsBean.class);

                // Kept so that free-form mobile instructions, when present, can replace the table
                // built below.
                String mobile_instructions = goodsInstructionsBean.getData().getMobile_instructions();

                String table = "";
                // Rows follow the order of the key and name list, not the order of keys in the
                // reply. The reply is parsed again on every pass of this loop.
                for (int i = 0; i < tipsDescBean.getData().size(); i++) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(param).getJSONObject("data").getJSONObject("ypk_instructions");
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String json = iterator.next();
                            // A row is added only for a key that appears both in the reply and in
                            // the key and name list.
                            if (tipsDescBean.getData().get(i).getKey().equals(json)) {
                                String ypk_indications = null;
                                try {
                                    ypk_indications = jsonObject.getString(json);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (ypk_indications != "null") {
                                    // Each match appends one two-cell row: the label from the list
                                    // and the value text from the reply.
                                    table += "<tr><td style='width: 150px;'>" + tipsDescBean.getData().get(i).getName() + "</td><td  style='width: 150px;'>" + ypk_indications + "</td></tr>";
                                }
                                // The web view is reloaded after every match, so the load after
                                // the last match, which holds the full table with the fixed notice
                                // row above it, is the one left on screen.
                                webViewTips.loadDataWithBaseURL(null, webViewUtil.getHtmlData("<table style='color:#eb5f20;font-size:12px;margin-bottom: 5px;'><tbody><tr><td>如以下商品信息如与商品(药品)说明书内容不符，以商品(药品)说明书内容为准</td></tr></tbody></table><table><tbody>" + table + "</tbody></table>"), "text/html", "UTF-8", null);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Non-empty mobile instructions are loaded after the table and replace it in the
                // same web view.
                if (mobile_instructions != null && !TextUtils.isEmpty(mobile_instructions)) {
                    webViewTips.loadData(webViewUtil.getHtmlData(goodsInstructionsBean.getData().getMobile_instructions()), "text/html;charset=UTF-8", "UTF-8");
                }
            }

            // Failure and error leave the instructions view as it was.
            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void get_share_url() {
        storeModel.share("goods", goods_id, "", new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                // On success the link replaces the empty default; failures keep the empty link.
                ShareUrlBean shareUrlBean = new Gson().fromJson(data, ShareUrlBean.class);
                if (shareUrlBean != null) {
                    share_url = shareUrlBean.getData().getUrl();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void goods_future_discounts() {
        goodsModel.goods_future_discounts(goods_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                // Both discount callbacks end the progress, so it closes when the first of the two
                // replies arrives.
                onDialogEnd();
                goodsDiscountsBean1 = new Gson().fromJson(data, GoodsDiscountsBean.class);

                // The discount and future-discount requests run in parallel, and each callback
                // only merges once the other's result is stored, so the merge and the
                // discount_data call happen in whichever callback finishes second. A failed
                // request counts as an empty result.
                if (goodsDiscountsBean != null) {
                    if (goodsDiscountsBean.getData() != null && goodsDiscountsBean.getData().size() > 0) {
                        for (int i = 0; i < goodsDiscountsBean.getData().size(); i++) {
                            // Only current discounts can add coupons: a coupon entry reveals the
                            // coupon button and goes into couponBeans, while every other type goes
                            // into the list of current discounts.
                            if (!goodsDiscountsBean.getData().get(i).getDiscount().getVariant_type().equals("coupon")) {
                                // Serialising the entry with Gson and reading it back gives the
                                // list its own DataBean object, separate from the one inside the
                                // raw reply.
                                String mov = new Gson().toJson(goodsDiscountsBean.getData().get(i));
                                GoodsDiscountsBean.DataBean dataBean = new Gson().fromJson(mov, GoodsDiscountsBean.DataBean.class);
                                goodsDiscountsBeans.add(dataBean);
                            } else {
                                tvGetCoupon.setVisibility(View.VISIBLE);
                                String var = new Gson().toJson(goodsDiscountsBean.getData().get(i).getDiscount().getCoupon());
                                CouponBean couponBean = new Gson().fromJson(var, CouponBean.class);
                                couponBeans.add(couponBean);
                            }
                        }
                    }

                    // Upcoming coupons are dropped; only upcoming activities of other types are
                    // kept for will_discount.
                    if (goodsDiscountsBean1.getData() != null && goodsDiscountsBean1.getData().size() > 0) {
                        for (int i = 0; i < goodsDiscountsBean1.getData().size(); i++) {
                            if (!goodsDiscountsBean1.getData().get(i).getDiscount().getVariant_type().equals("coupon")) {
                                String mov = new Gson().toJson(goodsDiscountsBean1.getData().get(i));
                                GoodsDiscountsBean.DataBean dataBean = new Gson().fromJson(mov, GoodsDiscountsBean.DataBean.class);
                                goodsDiscountsBeans1.add(dataBean);
                            }
                        }
                    }

                    // A preselected sku redraws for that sku; otherwise discount_data() chooses
                    // one itself.
                    if (sku_id != null && !TextUtils.isEmpty(sku_id)) {
                        discount_data(sku_id);
                    } else {
                        discount_data();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                onSuccess("{}");
            }

            // An error reply stores nothing here, so goodsDiscountsBean1 stays null and the
            // current-discount callback will not merge when it comes second.
            @Override
            public void onError(String error) {

            }
        });
    }

    private void goods_discounts() {
        goodsModel.goods_discounts(goods_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                // Mirrors the upcoming-discount callback: whichever of the two runs second sees
                // the other's field set and does the merge and the redraw.
                onDialogEnd();
                goodsDiscountsBean = new Gson().fromJson(data, GoodsDiscountsBean.class);

                if (goodsDiscountsBean1 != null) {
                    if (goodsDiscountsBean1.getData() != null && goodsDiscountsBean1.getData().size() > 0) {
                        for (int i = 0; i < goodsDiscountsBean1.getData().size(); i++) {
                            if (!goodsDiscountsBean1.getData().get(i).getDiscount().getVariant_type().equals("coupon")) {
                                String mov = new Gson().toJson(goodsDiscountsBean1.getData().get(i));
                                GoodsDiscountsBean.DataBean dataBean = new Gson().fromJson(mov, GoodsDiscountsBean.DataBean.class);
                                goodsDiscountsBeans1.add(dataBean);
                            }
                        }
                    }
                    // Coupon entries of the current reply show the coupon button and fill
                    // couponBeans; the other types fill the current-discount list.
                    if (goodsDiscountsBean.getData() != null && goodsDiscountsBean.getData().size() > 0) {
                        for (int i = 0; i < goodsDiscountsBean.getData().size(); i++) {
                            if (!goodsDiscountsBean.getData().get(i).getDiscount().getVariant_type().equals("coupon")) {
                                String mov = new Gson().toJson(goodsDiscountsBean.getData().get(i));
                                GoodsDiscountsBean.DataBean dataBean = new Gson().fromJson(mov, GoodsDiscountsBean.DataBean.class);
                                goodsDiscountsBeans.add(dataBean);
                            } else {
                                tvGetCoupon.setVisibility(View.VISIBLE);
                                String var = new Gson().toJson(goodsDiscountsBean.getData().get(i).getDiscount().getCoupon());
                                CouponBean couponBean = new Gson().fromJson(var, CouponBean.class);
                                couponBeans.add(couponBean);
                            }
                        }
                    }
                    if (sku_id != null && !TextUtils.isEmpty(sku_id)) {
                        discount_data(sku_id);
                    } else {
                        discount_data();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                onSuccess("{}");
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void goods_web() {
        goodsModel.goods_web(goods_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                // The body HTML is wrapped by webViewUtil and loaded into the detail web view;
                // failure and error leave it blank.
                GoodsDetailWebBean goodsDetailWebBean = new Gson().fromJson(data, GoodsDetailWebBean.class);
                if (goodsDetailWebBean != null)
                    webView.loadData(webViewUtil.getHtmlData(goodsDetailWebBean.getData().getMobile_body()), "text/html;charset=UTF-8", "UTF-8");
            }

            @Override
            public void onError(String data) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    private void goods_attribute() {
        goodsModel.goods_attribute(goods_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                GoodAttributeBean goodAttributeBean = new Gson().fromJson(data, GoodAttributeBean.class);
                if (goodAttributeBean != null) {
                    if (goodAttributeBean.getData() != null && goodAttributeBean.getData().size() > 0) {
                        // The detail tab lists the attributes as they arrive.
                        recyclerViewDetail.setAdapter(new GoodsDetailDetailAdapter(goodAttributeBean.getData()));
                        List<GoodAttributeBean.DataBean> data2 = new ArrayList<GoodAttributeBean.DataBean>();
                        // The info tab gets one row more than there are attributes. Row 0 is
                        // labelled with the goods-name label but takes its value from the first
                        // attribute, and row i copies attribute i minus 1. With attributes A and B
                        // the rows are: the goods-name label with A's value, then A, then B.
                        for (int i = 0; i < goodAttributeBean.getData().size() + 1; i++) {
                            GoodAttributeBean.DataBean dataBean = new GoodAttributeBean.DataBean();
                            if (i == 0) {
                                dataBean.setName("商品名称");
                                dataBean.setValue(goodAttributeBean.getData().get(i).getValue());
                            } else {
                                dataBean.setName(goodAttributeBean.getData().get(i - 1).getName());
                                dataBean.setValue(goodAttributeBean.getData().get(i - 1).getValue());
                            }
                            data2.add(dataBean);
                        }
                        recyclerViewInfo.setAdapter(new GoodsDetailInfoAdapter(data2));
                    }
                }
            }

            @Override
            public void onError(String data) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * One click handler serves every bound control and routes by view id.
     */
    @OnClick({R.id.tv_price, R.id.ll_desc, R.id.ll_store_info, R.id.tv_info, R.id.tv_detail, R.id.ll_collect, R.id.cl_shop_car, R.id.ll_add, R.id.ll_buy_now, R.id.iv_price_hint,
            R.id.iv_collective_tips, R.id.tv_get_coupon, R.id.tv_apply, R.id.tv_tips, R.id.ll_collect1, R.id.cl_shop_car1, R.id.ll_add1, R.id.ll_buy_now1, R.id.ll_btn, R.id.ll_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_collective_tips:
                // The window is dimmed to half opacity while the popup is up, and the dismiss
                // listener puts it back to full.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 0.5f;
                getWindow().setAttributes(params);
                CollectiveTipsPopWindow window = new CollectiveTipsPopWindow(this);
                window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 1f;
                        getWindow().setAttributes(params);
                    }
                });
                break;
            // The three tabs (tips, info, detail) are switched by hand: the chosen tab gets the
            // main colour and its panel is shown, and the other two go grey and their panels are
            // hidden.
            case R.id.tv_tips:
                tvInfo.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                ivInfo.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                tvDetail.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                ivDetail.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                tvTips.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                ivTips.setBackgroundColor(ContextCompat.getColor(activity, R.color.main_color));
                llWeb.setVisibility(View.GONE);
                llDetail.setVisibility(View.GONE);
                llTips.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_store_info:
            case R.id.tv_apply:
                // Needs the loaded detail for the store id; the page finishes after opening the
                // store.
                if (goodsDetailBean == null) break;
                openActivity(StoreActivity.class, goodsDetailBean.getData().getStore().getStore_id() + "");
                finish();
                break;
            case R.id.tv_info:
                tvInfo.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                ivInfo.setBackgroundColor(ContextCompat.getColor(activity, R.color.main_color));
                tvDetail.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                ivDetail.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                tvTips.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                ivTips.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                llTips.setVisibility(View.GONE);
                llWeb.setVisibility(View.GONE);
                llDetail.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_detail:
                tvInfo.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                ivInfo.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                tvDetail.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                ivDetail.setBackgroundColor(ContextCompat.getColor(activity, R.color.main_color));
                tvTips.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                ivTips.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                llWeb.setVisibility(View.VISIBLE);
                llDetail.setVisibility(View.GONE);
                llTips.setVisibility(View.GONE);
                break;
            case R.id.tv_get_coupon:
                // The coupon popup opens only when the last discount reply held at least one
                // coupon.
                if (couponBeans != null && couponBeans.size() > 0) {
                    WindowManager.LayoutParams params3 = getWindow().getAttributes();
                    params3.alpha = 0.5f;
                    getWindow().setAttributes(params3);
                    CouponPopWindow window3 = new CouponPopWindow(this, couponBeans);
                    window3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    window3.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams params3 = getWindow().getAttributes();
                            params3.alpha = 1f;
                            getWindow().setAttributes(params3);
                        }
                    });
                }
                break;
            case R.id.ll_num:
                // llNum is made visible only in the groupbuy branches, after codesBeans, group_num
                // and end_at are set, so the dialog gets the values of the groupbuy drawn last.
                GoodsGroupBuyDialog goodsGroupBuyDialog = new GoodsGroupBuyDialog(activity, codesBeans, group_num, end_at);
                goodsGroupBuyDialog.show();
                goodsGroupBuyDialog.setClickItemListener(new GoodsGroupBuyDialog.ClickItemListener() {
                    @Override
                    public void onItemClickListener(int position, String code_id2) {
                        // The first callback argument is shown as the number of remaining places,
                        // and end_at is shown as its raw string.
                        DialogUtil.getInstance().ShowDeleteDialog(activity, "参与拼单", "是否参与拼单？仅剩 " + position + " 个名额，将于" + end_at + "后结束。", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                goodsGroupBuyDialog.dismiss();
                                // The chosen group code is stored only after the buyer confirms;
                                // the picker then opens with status "1", which sends the order to
                                // the groupbuy flow with this code.
                                code_id = code_id2;
                                chooseGoodsCreate(view, "1");
                            }
                        });
                    }
                });
                break;
            case R.id.ll_collect:
            case R.id.ll_collect1:
                // Both collect buttons read the tag of ivCollect, and only ivCollect and tvCollect
                // are updated by goods_collect.
                if (LoginUtil.isLogin(activity)) {
                    goods_collect((int) ivCollect.getTag());
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_btn:
                openActivity(GroupBuyTipsActivity.class);
                break;
            case R.id.ll_add:
                if (LoginUtil.isLogin(activity)) {
                    // Status "0" makes the picker's result add to the cart.
                    chooseGoodsCreate(view, "0");
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_add1:
                if (LoginUtil.isLogin(activity)) {
                    // Status "2" falls through to the plain submit in the handler.
                    chooseGoodsCreate(view, "2");
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_desc:
            case R.id.ll_buy_now:
            case R.id.ll_buy_now1:
                if (LoginUtil.isLogin(activity)) {
                    // A plain buy clears any earlier group code, so the groupbuy flow does not
                    // join a group picked before.
                    code_id = "";
                    chooseGoodsCreate(view, "1");
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.cl_shop_car:
            case R.id.cl_shop_car1:
                if (LoginUtil.isLogin(activity))
                    openActivity(ShopCartActivity.class, "goods");
                else
                    openActivity(LoginActivity.class);
                break;
        }
    }

    private void goods_collect(final int tagImgs) {
        // Tag 1 means favorited, so the request sends "0" to remove it; any other tag sends "1" to
        // add it.
        if (tagImgs == 1) {
            favorite = "0";
        } else {
            favorite = "1";
        }
        goodsModel.goods_collect(goods_id, favorite, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                MsgBean msgBean = new Gson().fromJson(data, MsgBean.class);
                if (msgBean != null) {
                    // The icon, text and tag change only when the reply reports success; a failed
                    // or unparsable reply leaves the old state.
                    if (msgBean.isStatus()) {
                        if (tagImgs == 1) {
                            ivCollect.setTag(0);
                            ivCollect.setColorFilter(ContextCompat.getColor(activity, R.color.main_tab_gray));
                            tvCollect.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                            tvCollect.setText("收藏");
                        } else {
                            ivCollect.setTag(1);
                            ivCollect.setColorFilter(ContextCompat.getColor(activity, R.color.main_color));
                            tvCollect.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                            tvCollect.setText("已收藏");
                            // The scale effect plays only when a favorite is added.
                            AnimalsUtil.setScalse(ivCollect);
                        }
                    }
                }
            }

            @Override
            public void onError(String data) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    private void chooseGoodsCreate(View view, String status) {
        // Nothing opens before the detail has loaded.
        if (goodsDetailBean == null) return;

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        // The picker gets the handler for its result, the detail data, the current discounts, the
        // status string that the handler later tests, and the current sku_id so it opens on the
        // sku already shown.
        ShopPopWindow window = new ShopPopWindow(this, handler, goodsDetailBean.getData(), goodsDiscountsBeans, status, sku_id);
        //显示PopupWindow
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    private void getCanBuy(String sku_id2) {
        // Both flags start as allowed for each sku; only a matching sale_control discount can turn
        // them off.
        is_sale_control_relation = true;
        is_area = true;
        if (goodsDiscountsBeans != null && goodsDiscountsBeans.size() > 0) {
            for (int i = 0; i < goodsDiscountsBeans.size(); i++) {
                for (int j = 0; j < goodsDiscountsBeans.get(i).getSkus().size(); j++) {
                    // Discount sku ids are compared as strings against the given id. The loop does
                    // not stop at a match, so when several discounts cover the sku, the last
                    // sale_control match sets the flags.
                    if (sku_id2.equals("" + goodsDiscountsBeans.get(i).getSkus().get(j))) {
                        if (goodsDiscountsBeans.get(i).getDiscount().getSale_control() != null) {
                            is_sale_control_relation = goodsDiscountsBeans.get(i).getDiscount().getSale_control().isIs_buyer_relation();
                            // With a non-empty area list, the buyer is in the area only when
                            // area_price is non-null. With no area list the area check passes.
                            if (goodsDiscountsBeans.get(i).getDiscount().getSale_control().getAreas() != null && goodsDiscountsBeans.get(i).getDiscount().getSale_control().getAreas().size() > 0) {
                                if (goodsDiscountsBeans.get(i).getDiscount().getSale_control().getArea_price() != null) {
                                    is_area = true;
                                } else {
                                    is_area = false;
                                }
                            } else {
                                is_area = true;
                            }
                        }
                    }
                }
            }
        }

        // Out of area, the price is replaced by the no-permission text and the area price view is
        // shown; any earlier price text is overwritten.
        if (!is_area) {
            tvPrice.setText("无权查看");
            tvAreaPrice.setVisibility(View.VISIBLE);
        } else {
            tvAreaPrice.setVisibility(View.GONE);
        }
    }

    public void discount_data(){
        if (goodsDiscountsBeans != null&&goodsDiscountsBeans.size()>0)
        {
            // Cleared once one discount has been drawn, which ends all three loops at their next
            // test.
            boolean is = true;
            for (int i=0;i<goodsDiscountsBeans.size()&&is;i++){
                for (int j=0;j<goodsDiscountsBeans.get(i).getSkus().size()&&is;j++){
                    for (int k=0;k<goodsDetailBean.getData().getSkus().size()&&is;k++){
                        // A discount is drawn when any of its sku ids equals any sku of the goods.
                        // Discounts are tried in list order, and for each one its sku ids in
                        // order, so the first covered sku of the first drawable discount wins.
                        if (goodsDiscountsBeans.get(i).getSkus().get(j).intValue() ==  goodsDetailBean.getData().getSkus().get(k).getSku_id()){
                            // sku_id is set before the type is checked. An unknown type therefore
                            // still moves sku_id even though nothing is drawn.
                            sku_id = goodsDetailBean.getData().getSkus().get(k).getSku_id()+"";
                            if (goodsDiscountsBeans.get(i).getDiscount().getVariant_type().equals("seckill")){
                                //秒杀
                                if (AppConfig.siteInfoBean.getData().getShow_cart_btn_with_special_discount()==0){
                                    llAdd.setVisibility(View.GONE);
                                    llAdd1.setVisibility(View.GONE);
                                }else {
                                    llAdd.setVisibility(View.VISIBLE);
                                    llAdd1.setVisibility(View.VISIBLE);
                                }

                                llLayout.setVisibility(View.VISIBLE);
                                llLayout1.setVisibility(View.GONE);
                                if (goodsDetailBean.getData().getSkus().get(k).getSku_str()!=null&&!TextUtils.isEmpty(goodsDetailBean.getData().getSkus().get(k).getSku_str())){
                                    tvDesc.setText("规格："+goodsDetailBean.getData().getSkus().get(k).getSku_str());
                                    tvSpec.setText("已选："+goodsDetailBean.getData().getSkus().get(k).getSku_str());
                                }else {
                                    tvDesc.setText("规格：无");
                                    tvSpec.setText("已选：无");
                                }
                                // For seckill the limit is the per-order cap of the activity, not
                                // the sku's own limit.
                                limit_num = goodsDiscountsBeans.get(i).getDiscount().getSeckill().getLimit_num();
                                clSeckill.setVisibility(View.VISIBLE);
                                clWillSeckill.setVisibility(View.GONE);
                                tvNeedBuyNum.setVisibility(View.VISIBLE);
                                tvNeedBuyNum.setText("单次限购："+goodsDiscountsBeans.get(i).getDiscount().getSeckill().getLimit_num());
                                clCollective.setVisibility(View.GONE);

                                // Dates come from the matched sku; when its production date is
                                // null both labels are left empty.
                                if (goodsDetailBean.getData().getSkus().get(k).getSku_production_date()!=null) {
                                    tvDate.setText("生产日期：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(k).getSku_production_date()) + "") + "\n有效期至：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(k).getSku_expiry_date()) + ""));
                                }else {
                                    tvDate.setText("生产日期："+ "\n有效期至："  );
                                }

                                tvPriceHint.setText("秒杀价");
                                // The activity price is divided by 100 to two places, so a stored
                                // 1990 shows as 19.90.
                                String price = MathUtil.div3(goodsDiscountsBeans.get(i).getDiscount().getSeckill().getSeckill_price(),"100",2)+"";
                                // The price string goes to GoodsPriceHintView with the price
                                // views, the store relation and the two show-price flags from the
                                // detail.
                                new GoodsPriceHintView(activity,tvPrice,ivPriceHint,price,goodsDetailBean.getData().getStore().isIs_buyer_relation(),goodsDetailBean.getData().getStore().getIs_show_price(),goodsDetailBean.getData().isShow_price());

                                int a = goodsDiscountsBeans.get(i).getDiscount().getSeckill().getStock();
                                int b = goodsDetailBean.getData().getSkus().get(k).getSku_stock();
                                int c;
                                // The remaining count is the smaller of the activity stock and the
                                // sku stock: activity stock 50 and sku stock 30 show 30.
                                if (a>b){
                                    //a   b   取b 展示
                                    c = b;
                                }else {
                                    // a   b    展示a
                                    c = a;
                                }

                                // Indices 2 to length minus 1 cover just the digits: "剩余15件" has
                                // length 5, so characters 2 to 4, "15", are coloured.
                                SpannableString spannableString = new SpannableString(
                                        "剩余"+c+"件");
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.buy_btn2)), 2, spannableString.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                SpannableString spannableString1= new SpannableString(
                                        "已抢购"+goodsDiscountsBeans.get(i).getDiscount().getSeckill().getSaled_num()+"件");
                                // The span starts at 3 because the sold label is three characters
                                // long, and stops before the trailing unit character.
                                spannableString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.buy_btn2)), 3, spannableString1.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvSeckillStockNums.setText(spannableString);
                                tvSeckillNum.setText("剩余"+c+"件");
                                tvSeckillBuyNums.setText(spannableString1);
                                tvMarkPrice.setText(getResources().getString(R.string.rmb)+
                                        goodsDetailBean.getData().getSkus().get(k).getSku_price());
                                MyUtil.setTextLine(tvMarkPrice);
                                clSeckillProgress.setVisibility(View.VISIBLE);
                                // Time left is the end time from getStringToDate minus
                                // getTimeData, cast to int and handed to the countdown on
                                // tvSeckillTime.
                                int time = (int) MathUtil.sub(MyTime.getStringToDate(goodsDiscountsBeans.get(i).getDiscount().getSeckill().getEnd_at())+"", MyTime.getTimeData());
                                new SeckillCountDownUtils(tvSeckillTime,1).getTimeExpend(time);

                                // Progress is the sold count over sold plus remaining, to scale 3,
                                // times 100: 20 sold and 30 left give 20 over 50, 0.4, shown as
                                // 40.0%.
                                Double xx = MathUtil.div(Double.parseDouble(goodsDiscountsBeans.get(i).getDiscount().getSeckill().getSaled_num()+""),Double.parseDouble(MathUtil.add(goodsDiscountsBeans.get(i).getDiscount().getSeckill().getSaled_num()+"",c+"")+""),3);
                                double a2 = Double.parseDouble(MathUtil.mul(xx+"","100")+"") ;
                                tvProgress.setText(a2+"%");
                                // The percentage is rounded half up to a whole number for the bar,
                                // so 33.3 gives 33 and 66.7 gives 67.
                                progressBar.setProgress(Integer.parseInt((new BigDecimal(a2).setScale(0,BigDecimal.ROUND_HALF_UP)+"")));
                                is =false;
                            }else if (goodsDiscountsBeans.get(i).getDiscount().getVariant_type().equals("collective")){
                                //集采
                                if (AppConfig.siteInfoBean.getData().getShow_cart_btn_with_special_discount()==0){
                                    llAdd.setVisibility(View.GONE);
                                    llAdd1.setVisibility(View.GONE);
                                }else {
                                    llAdd.setVisibility(View.VISIBLE);
                                    llAdd1.setVisibility(View.VISIBLE);
                                }
                                llLayout.setVisibility(View.VISIBLE);
                                llLayout1.setVisibility(View.GONE);
                                clWillSeckill.setVisibility(View.GONE);
                                // will_discount is called while clSeckill is still hidden;
                                // clSeckill is made visible after it, so the running collective
                                // panel shows alongside the upcoming banner that will_discount may
                                // draw.
                                if(goodsDiscountsBeans1 != null && goodsDiscountsBeans1.size()>0){
                                    will_discount(1);
                                }
                                clSeckill.setVisibility(View.VISIBLE);
                                // The activity's own limit is used only when it is above 1;
                                // otherwise the sku's limit applies. Either way, a limit above 1
                                // is shown as a starting quantity.
                                if (goodsDiscountsBeans.get(i).getDiscount().getCollective().getLimit_num()>1){
                                    limit_num = goodsDiscountsBeans.get(i).getDiscount().getCollective().getLimit_num();
                                }else {
                                    limit_num = goodsDetailBean.getData().getSkus().get(k).getSku_limit_num();
                                }
                                if (limit_num>1){
                                    tvNeedBuyNum.setVisibility(View.VISIBLE);
                                    tvNeedBuyNum.setText("起售："+limit_num);
                                }else {
                                    tvNeedBuyNum.setVisibility(View.GONE);
                                }

                                tvPriceHint.setText("集采价");
                                if (goodsDetailBean.getData().getSkus().get(k).getSku_production_date()!=null) {
                                    tvDate.setText("生产日期：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(k).getSku_production_date()) + "") + "\n有效期至：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(k).getSku_expiry_date()) + ""));
                                }else {
                                    tvDate.setText("生产日期：" + "\n有效期至：");
                                }
                                String price = MathUtil.div3(goodsDiscountsBeans.get(i).getDiscount().getCollective().getPrice(),"100",2)+"";
                                new GoodsPriceHintView(activity,tvPrice,ivPriceHint,price,goodsDetailBean.getData().getStore().isIs_buyer_relation(),goodsDetailBean.getData().getStore().getIs_show_price(),goodsDetailBean.getData().isShow_price());

                                int a = goodsDiscountsBeans.get(i).getDiscount().getCollective().getStock();
                                int b = goodsDetailBean.getData().getSkus().get(k).getSku_stock();
                                int c;
                                if (a>b){
                                    //a   b   取b 展示
                                    c = b;
                                }else {
                                    // a   b    展示a
                                    c = a;
                                }

                                SpannableString spannableString = new SpannableString(
                                        "剩余"+c+"件");
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.buy_btn2)),2, spannableString.length()-1,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                SpannableString spannableString1= new SpannableString(
                                        "已抢购"+goodsDiscountsBeans.get(i).getDiscount().getCollective().getSaled_num()+"件");
                                spannableString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.buy_btn2)), 3, spannableString1.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                tvSeckillStockNums.setText(spannableString);
                                tvSeckillNum.setText("剩余" + c);
                                tvSeckillBuyNums.setText(spannableString1);
                                tvMarkPrice.setText(getResources().getString(R.string.rmb)+goodsDetailBean.getData().getSkus().get(k).getSku_price());
                                MyUtil.setTextLine(tvMarkPrice);
                                int time = (int) MathUtil.sub(MyTime.getStringToDate(goodsDiscountsBeans.get(i).getDiscount().getCollective().getEnd_at())+"",MyTime.getTimeData());
                                clCollective.setVisibility(View.VISIBLE);
                                new SeckillCountDownUtils(tvSeckillTime,1).getTimeExpend(time);
                                // Tier prices get the three-column grid; with none the grid is
                                // hidden.
                                if(goodsDiscountsBeans.get(i).getDiscount().getCollective().getPrices()!=null&&goodsDiscountsBeans.get(i).getDiscount().getCollective().getPrices().size()>0){
                                    recyclerViewCollective.setVisibility(View.VISIBLE);
                                    CollectivePriceAdapter collectivePriceAdapter = new CollectivePriceAdapter(goodsDiscountsBeans.get(i).getDiscount().getCollective().getPrices());
                                    recyclerViewCollective.setAdapter(collectivePriceAdapter);
                                }else {
                                    recyclerViewCollective.setVisibility(View.GONE);
                                }
                                is = false;
                            }else if (goodsDiscountsBeans.get(i).getDiscount().getVariant_type().equals("sale_control")){
                                llLayout.setVisibility(View.VISIBLE);
                                llLayout1.setVisibility(View.GONE);
                                clWillSeckill.setVisibility(View.GONE);
                                if(goodsDiscountsBeans1 != null && goodsDiscountsBeans1.size()>0){
                                    will_discount(1);
                                }
                                // With a sale-control relation the controlled price is drawn;
                                // without one the plain sku price is drawn and the apply button
                                // appears.
                                if (goodsDiscountsBeans.get(i).getDiscount().getSale_control().isIs_buyer_relation()){
                                    clSeckill.setVisibility(View.GONE);
                                    tvPriceHint.setText("控销价");
                                    clCollective.setVisibility(View.GONE);
                                    if (goodsDetailBean.getData().getSkus().get(k).getSku_production_date()!=null) {
                                        tvDate.setText("生产日期：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(k).getSku_production_date()) + "") + "\n有效期至：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(k).getSku_expiry_date()) + ""));
                                    }else {
                                        tvDate.setText("生产日期：" + "\n有效期至："  );
                                    }
                                    tvMarkPrice.setText(getResources().getString(R.string.rmb)+
                                            goodsDetailBean.getData().getSkus().get(k).getSku_price());
                                    MyUtil.setTextLine(tvMarkPrice);
                                    clSeckillProgress.setVisibility(View.GONE);
                                    // The first buyer-relation price wins when it is non-null;
                                    // otherwise the discount's own price is used. Both are divided
                                    // by 100 to two places.
                                    if (goodsDiscountsBeans.get(i).getDiscount().getSale_control().getBuyer_relation()!=null&&goodsDiscountsBeans.get(i).getDiscount().getSale_control().getBuyer_relation().size()>0){
                                        if (goodsDiscountsBeans.get(i).getDiscount().getSale_control().getBuyer_relation().get(0).getPrice()!=null){
                                            String price = MathUtil.div3(goodsDiscountsBeans.get(i).getDiscount().getSale_control().getBuyer_relation().get(0).getPrice(),"100",2)+"";
                                            new GoodsPriceHintView(activity,tvPrice,ivPriceHint,price,goodsDetailBean.getData().getStore().isIs_buyer_relation(),goodsDetailBean.getData().getStore().getIs_show_price(),goodsDetailBean.getData().isShow_price());
                                        }else {
                                            String price = MathUtil.div3(goodsDiscountsBeans.get(i).getDiscount().getSale_control().getPrice(),"100",2)+"";
                                            new GoodsPriceHintView(activity,tvPrice,ivPriceHint,price,goodsDetailBean.getData().getStore().isIs_buyer_relation(),goodsDetailBean.getData().getStore().getIs_show_price(),goodsDetailBean.getData().isShow_price());
                                        }
                                    }else {
                                        String price = MathUtil.div3(goodsDiscountsBeans.get(i).getDiscount().getSale_control().getPrice(),"100",2)+"";
                                        new GoodsPriceHintView(activity,tvPrice,ivPriceHint,price,goodsDetailBean.getData().getStore().isIs_buyer_relation(),goodsDetailBean.getData().getStore().getIs_show_price(),goodsDetailBean.getData().isShow_price());
                                    }

                                    // getCanBuy runs after the price is drawn, so an out-of-area
                                    // result overwrites the controlled price with the
                                    // no-permission text.
                                    getCanBuy(goodsDetailBean.getData().getSkus().get(k).getSku_id()+"");
                                    limit_num = goodsDetailBean.getData().getSkus().get(k).getSku_limit_num();
                                    if (limit_num>1){
                                        tvNeedBuyNum.setVisibility(View.VISIBLE);
                                        tvNeedBuyNum.setText(limit_num+"起");
                                    }else {
                                        tvNeedBuyNum.setVisibility(View.GONE);
                                    }
                                    tvApply.setVisibility(View.GONE);
                                    is = false;
                                }else {
                                    // The non-related view takes its dates from the goods, not the
                                    // sku, and shows the sku price unchanged without dividing by
                                    // 100.
                                    tvApply.setVisibility(View.VISIBLE);
                                    clSeckill.setVisibility(View.GONE);
                                    tvPriceHint.setText("");
                                    clCollective.setVisibility(View.GONE);
                                    tvMarkPrice.setText(getResources().getString(R.string.rmb)+
                                            goodsDetailBean.getData().getSkus().get(k).getSku_price());
                                    if (goodsDetailBean.getData().getProduction_date()!=null) {
                                        tvDate.setText("生产日期：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getProduction_date()) + "") + "\n有效期至：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getExpiry_date()) + ""));
                                    }else {
                                        tvDate.setText("生产日期："+ "\n有效期至："  );
                                    }
                                    clSeckillProgress.setVisibility(View.GONE);
                                    new GoodsPriceHintView(activity,tvPrice,ivPriceHint,goodsDetailBean.getData().getSkus().get(k).getSku_price(),goodsDetailBean.getData().getStore().isIs_buyer_relation(),goodsDetailBean.getData().getStore().getIs_show_price(),goodsDetailBean.getData().isShow_price());

                                    if (goodsDetailBean.getData().getSkus().get(k).getSku_str()!=null&&!TextUtils.isEmpty(goodsDetailBean.getData().getSkus().get(k).getSku_str())){
                                        tvDesc.setText("规格："+goodsDetailBean.getData().getSkus().get(k).getSku_str());
                                        tvSpec.setText("已选："+goodsDetailBean.getData().getSkus().get(k).getSku_str());
                                    }else {
                                        tvDesc.setText("规格：无");
                                        tvSpec.setText("已选：无");
                                    }

                                    limit_num = goodsDetailBean.getData().getSkus().get(k).getSku_limit_num();
                                    if (limit_num>1){
                                        tvNeedBuyNum.setVisibility(View.VISIBLE);
                                        tvNeedBuyNum.setText(limit_num+"起");
                                    }else {
                                        tvNeedBuyNum.setVisibility(View.GONE);
                                    }

                                    is =false;
                                }

                            }else if(goodsDiscountsBeans.get(i).getDiscount().getVariant_type().equals("groupbuy")){
                                //拼团
                                llLayout.setVisibility(View.GONE);
                                // Groupbuy swaps to the second parent layout with the separate buy
                                // and group buttons; limit_num is not touched here.
                                llLayout1.setVisibility(View.VISIBLE);
                                if (goodsDetailBean.getData().getSkus().get(k).getSku_str()!=null&&!TextUtils.isEmpty(goodsDetailBean.getData().getSkus().get(k).getSku_str())){
                                    tvDesc.setText("规格："+goodsDetailBean.getData().getSkus().get(k).getSku_str());
                                    tvSpec.setText("已选："+goodsDetailBean.getData().getSkus().get(k).getSku_str());
                                }else {
                                    tvDesc.setText("规格：无");
                                    tvSpec.setText("已选：无");
                                }
                                tvPriceHint.setText("拼单价");
                                clSeckill.setVisibility(View.VISIBLE);
                                if (goodsDetailBean.getData().getSkus().get(k).getSku_production_date()!=null) {
                                    tvDate.setText("生产日期：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(k).getSku_production_date()) + "") + "\n有效期至：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(k).getSku_expiry_date()) + ""));
                                }else {
                                    tvDate.setText("生产日期："+ "\n有效期至："  );
                                }
                                String price = MathUtil.div3(goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getPrice(),"100",2)+"";
                                new GoodsPriceHintView(activity,tvPrice,ivPriceHint,price,goodsDetailBean.getData().getStore().isIs_buyer_relation(),goodsDetailBean.getData().getStore().getIs_show_price(),goodsDetailBean.getData().isShow_price());
                                // Logged in, both buttons carry a price: the sku price for buying
                                // alone and the activity price for starting a group. Logged out
                                // they carry labels only.
                                if (LoginUtil.isLogin(activity)){
                                    tvAdd.setText(getString(R.string.rmb)+goodsDetailBean.getData().getSkus().get(k).getSku_price()+"\n单独购买");
                                    tvBuy.setText(getString(R.string.rmb)+price+"\n发起拼团");
                                }else {
                                    tvAdd.setText("单独购买");
                                    tvBuy.setText("发起拼团");
                                }

                                int a = goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getStock();
                                int b = goodsDetailBean.getData().getSkus().get(k).getSku_stock();
                                int c;
                                if (a>b){
                                    //a   b   取b 展示
                                    c = b;
                                }else {
                                    // a   b    展示a
                                    c = a;
                                }
                                tvSeckillNum.setText("剩余" + c+"件");
                                tvMarkPrice.setText(getResources().getString(R.string.rmb)+goodsDetailBean.getData().getSkus().get(k).getSku_price());
                                MyUtil.setTextLine(tvMarkPrice);
                                int time = (int) MathUtil.sub(MyTime.getStringToDate(goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getEnd_at()) +"",MyTime.getTimeData());
                                new SeckillCountDownUtils(tvSeckillTime,1).getTimeExpend(time);
                                llGroupbuy.setVisibility(View.VISIBLE);
                                if (goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getCodes()!=null&&goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getCodes().size()>0){
                                    llNum.setVisibility(View.VISIBLE);
                                    // The codes, group size and end time are stored in fields
                                    // because the click listeners and the list dialog read them
                                    // later.
                                    codesBeans = goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getCodes();
                                    tvGroupbuyNum.setText(goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getCodes_count()+"人在拼单，可直接参与");
                                    group_num = goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getGroup_num();
                                    end_at = goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getEnd_at();
                                    if (codesBeans != null&&codesBeans.size()>0){
                                        autoGroupBuyAdapter = new AutoGroupBuyAdapter(activity,codesBeans,goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getGroup_num(),goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getEnd_at());
                                        recyclerViewGroup.setAdapter(autoGroupBuyAdapter);
                                        autoGroupBuyAdapter.setItemClickListener(new AutoGroupBuyAdapter.ItemClickListener() {
                                            @Override
                                            public void onItemClick(final View view, int position) {
                                                // The group list may report positions past the end
                                                // of the list, so the index wraps: with 3 codes,
                                                // position 7 maps to index 1. With a group of 5 and
                                                // that code's order_num 3, the prompt shows 2
                                                // places.
                                                int num = group_num-codesBeans.get(position % codesBeans.size()).getOrder_num();
                                                // code_id is set when the row is tapped, before the
                                                // buyer answers the dialog; the picker opened on
                                                // confirm anchors to the tapped row.
                                                code_id = codesBeans.get(position % codesBeans.size()).getId()+"";
                                                DialogUtil.getInstance().ShowDeleteDialog(activity,"参与拼单", "是否参与拼单？仅剩 "+num+" 个名额，将于"+end_at+"后结束。", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        chooseGoodsCreate(view,"1");
                                                    }
                                                });
                                            }
                                        });

                                    }else {
                                        llNum.setVisibility(View.GONE);
                                    }
                                }else {
                                    llNum.setVisibility(View.GONE);
                                }
                                is = false;
                            }else {
                                // Only "normal" is drawn in this last arm; other unknown types
                                // leave is set and the search goes on.
                                if (goodsDiscountsBeans.get(i).getDiscount().getVariant_type().equals("normal")){
                                    llLayout.setVisibility(View.VISIBLE);
                                    llLayout1.setVisibility(View.GONE);
                                    //正常
                                    clSeckill.setVisibility(View.GONE);
                                    clWillSeckill.setVisibility(View.GONE);
                                    if(goodsDiscountsBeans1 != null && goodsDiscountsBeans1.size()>0){
                                        // Called before tvPriceHint and the panels are reset
                                        // below, so the normal price hint and hidden panels are
                                        // drawn over whatever the upcoming call set, except
                                        // clWillSeckill, which it may show.
                                        will_discount(1);
                                    }
                                    tvPriceHint.setText("");
                                    clCollective.setVisibility(View.GONE);
                                    if (goodsDetailBean.getData().getProduction_date()!=null) {
                                        tvDate.setText("生产日期：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getProduction_date()) + "") + "\n有效期至：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getExpiry_date()) + ""));
                                    }else {
                                        tvDate.setText("生产日期："+ "\n有效期至："  );
                                    }
                                    tvMarkPrice.setText(getResources().getString(R.string.rmb)+
                                            goodsDetailBean.getData().getSkus().get(k).getSku_price());
                                    clSeckillProgress.setVisibility(View.GONE);
                                    new GoodsPriceHintView(activity,tvPrice,ivPriceHint,goodsDetailBean.getData().getSkus().get(k).getSku_price(),goodsDetailBean.getData().getStore().isIs_buyer_relation(),goodsDetailBean.getData().getStore().getIs_show_price(),goodsDetailBean.getData().isShow_price());

                                    if (goodsDetailBean.getData().getSkus().get(k).getSku_str()!=null&&!TextUtils.isEmpty(goodsDetailBean.getData().getSkus().get(k).getSku_str())){
                                        tvDesc.setText("规格："+goodsDetailBean.getData().getSkus().get(k).getSku_str());
                                        tvSpec.setText("已选："+goodsDetailBean.getData().getSkus().get(k).getSku_str());
                                    }else {
                                        tvDesc.setText("规格：无");
                                        tvSpec.setText("已选：无");
                                    }

                                    limit_num = goodsDetailBean.getData().getSkus().get(k).getSku_limit_num();
                                    if (limit_num>1){
                                        tvNeedBuyNum.setVisibility(View.VISIBLE);
                                        tvNeedBuyNum.setText(limit_num+"起");
                                    }else {
                                        tvNeedBuyNum.setVisibility(View.GONE);
                                    }

                                    is = false;
                                }
                            }

                        }

                    }
                }
            }

        }else {
            // With no current discount, an upcoming one takes over the whole price area through
            // will_discount(0); only when both lists are empty is the plain goods price drawn.
            if(goodsDiscountsBeans1 != null && goodsDiscountsBeans1.size()>0){
                will_discount(0);
            }else {
                clSeckill.setVisibility(View.GONE);
                tvPriceHint.setText("");
                clSeckillProgress.setVisibility(View.GONE);
                if (goodsDetailBean.getData().getProduction_date()!=null) {
                    tvDate.setText("生产日期：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getProduction_date())+"") + "\n有效期至：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getExpiry_date())+"") );
                }else {
                    tvDate.setText("生产日期："+ "\n有效期至："  );
                }
                clCollective.setVisibility(View.GONE);
                // The mark price is filled with the retail price and then hidden.
                tvMarkPrice.setText(getResources().getString(R.string.rmb)+goodsDetailBean.getData().getRetail_price());
                tvMarkPrice.setVisibility(View.GONE);
                // The goods-level price is shown here, not a sku price.
                new GoodsPriceHintView(activity,tvPrice,ivPriceHint,goodsDetailBean.getData().getGoods_price(),goodsDetailBean.getData().getStore().isIs_buyer_relation(),goodsDetailBean.getData().getStore().getIs_show_price(),goodsDetailBean.getData().isShow_price());

                if (goodsDetailBean.getData().getSkus().get(0).getSku_str()!=null&&!TextUtils.isEmpty(goodsDetailBean.getData().getSkus().get(0).getSku_str())) {
                    tvDesc.setText("规格："+goodsDetailBean.getData().getSkus().get(0).getSku_str());
                    tvSpec.setText("已选："+goodsDetailBean.getData().getSkus().get(0).getSku_str());
                }else {
                    tvDesc.setText("规格：无");
                    tvSpec.setText("已选：无");
                }
                // The first sku becomes the selection, and its limit applies.
                sku_id = goodsDetailBean.getData().getSkus().get(0).getSku_id()+"";
                limit_num = goodsDetailBean.getData().getSkus().get(0).getSku_limit_num();
                if (limit_num>1){
                    tvNeedBuyNum.setVisibility(View.VISIBLE);
                    tvNeedBuyNum.setText(limit_num+"起");
                }else {
                    tvNeedBuyNum.setVisibility(View.GONE);
                }
            }
        }


    }

    /**
     * Draws the upcoming-activity banner for the first goods sku covered by an upcoming discount.
     * With type 0 there is no current discount, so it also draws that sku's spec, dates, price and
     * limit; with type 1 only the banner and its price and start time are set, over the layout the
     * current discount drew.
     */
    public void will_discount(int type) {
        llLayout.setVisibility(View.VISIBLE);
        llLayout1.setVisibility(View.GONE);
        // stays true until a matching sku with a known activity type has been shown
        boolean isOk = true;
        for (int i = 0; i < goodsDiscountsBeans1.size(); i++) {
            if (!isOk) break;
            for (int j = 0; j < goodsDiscountsBeans1.get(i).getSkus().size(); j++) {
                if (!isOk) break;
                for (int m = 0; m < goodsDetailBean.getData().getSkus().size(); m++) {
                    if (!isOk) break;
                    // Any goods sku listed by the upcoming discount matches, not just the selected
                    // one.
                    if (goodsDiscountsBeans1.get(i).getSkus().get(j) == goodsDetailBean.getData().getSkus().get(m).getSku_id()) {
                        // sku_id is overwritten with the matched sku, also when type 1 is called
                        // from inside discount_data, so the picker opens on this sku afterwards.
                        sku_id = goodsDetailBean.getData().getSkus().get(m).getSku_id() + "";
                        if (goodsDiscountsBeans1.get(i).getDiscount().getVariant_type().equals("seckill")) {//秒杀即将开始
                            clSeckill.setVisibility(View.GONE);
                            clWillSeckill.setVisibility(View.VISIBLE);
                            // The upcoming price is divided by 100 to two places, and the start
                            // time is built from its month, day and hour parts.
                            tvWillSeckillPrice.setText(MathUtil.div3(goodsDiscountsBeans1.get(i).getDiscount().getSeckill().getSeckill_price(), "100", 2));
                            tvWillSeckillTime.setText(MyTime.toM(goodsDiscountsBeans1.get(i).getDiscount().getSeckill().getStart_at()) + "月" + MyTime.toD(goodsDiscountsBeans1.get(i).getDiscount().getSeckill().getStart_at()) + "日" + MyTime.toH(goodsDiscountsBeans1.get(i).getDiscount().getSeckill().getStart_at()) + "开始");
                            clSeckillProgress.setVisibility(View.GONE);
                            clCollective.setVisibility(View.GONE);
                            tvWillSeckillTime.setText(MyTime.toM(goodsDiscountsBeans1.get(i).getDiscount().getSeckill().getStart_at()) + "月" + MyTime.toD(goodsDiscountsBeans1.get(i).getDiscount().getSeckill().getStart_at()) + "日" + MyTime.toH(goodsDiscountsBeans1.get(i).getDiscount().getSeckill().getStart_at()) + "开始");
                            tvWillStyle.setText("秒杀价");
                            tvSeckillNum.setText("");
                            // Only type 0 draws sku details; the plain sku price is shown because
                            // the activity has not started.
                            if (type == 0) {
                                tvMarkPrice.setText(getResources().getString(R.string.rmb) + goodsDetailBean.getData().getSkus().get(m).getSku_price());

                                if (goodsDetailBean.getData().getSkus().get(m).getSku_str() != null && !TextUtils.isEmpty(goodsDetailBean.getData().getSkus().get(m).getSku_str())) {
                                    tvDesc.setText("规格：" + goodsDetailBean.getData().getSkus().get(m).getSku_str());
                                    tvSpec.setText("已选：" + goodsDetailBean.getData().getSkus().get(m).getSku_str());
                                } else {
                                    tvDesc.setText("规格：无");
                                    tvSpec.setText("已选：无");
                                }

                                if (goodsDetailBean.getData().getSkus().get(m).getSku_production_date() != null) {
                                    tvDate.setText("生产日期：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(m).getSku_production_date()) + "") + "\n有效期至：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(m).getSku_expiry_date()) + ""));
                                } else {
                                    tvDate.setText("生产日期：\n有效期至：");
                                }
                                tvPriceHint.setText("");
                                new GoodsPriceHintView(activity, tvPrice, ivPriceHint, goodsDetailBean.getData().getSkus().get(m).getSku_price(), goodsDetailBean.getData().getStore().isIs_buyer_relation(), goodsDetailBean.getData().getStore().getIs_show_price(), goodsDetailBean.getData().isShow_price());
                                limit_num = goodsDetailBean.getData().getSkus().get(m).getSku_limit_num();
                                if (limit_num > 1) {
                                    tvNeedBuyNum.setVisibility(View.VISIBLE);
                                    tvNeedBuyNum.setText(limit_num + "起");
                                } else {
                                    tvNeedBuyNum.setVisibility(View.GONE);
                                }
                            }
                            isOk = false;
                        } else if (goodsDiscountsBeans1.get(i).getDiscount().getVariant_type().equals("groupbuy")) {//团购即将开始
                            clSeckill.setVisibility(View.GONE);
                            clWillSeckill.setVisibility(View.VISIBLE);
                            tvWillSeckillPrice.setText(MathUtil.div3(goodsDiscountsBeans1.get(i).getDiscount().getGroupbuy().getPrice(), "100", 2));
                            tvWillSeckillTime.setText(MyTime.toM(goodsDiscountsBeans1.get(i).getDiscount().getGroupbuy().getStart_at()) + "月" + MyTime.toD(goodsDiscountsBeans1.get(i).getDiscount().getGroupbuy().getStart_at()) + "日" + MyTime.toH(goodsDiscountsBeans1.get(i).getDiscount().getGroupbuy().getStart_at()) + "开始");
                            tvWillStyle.setText("拼团价");
                            tvSeckillNum.setText("");
                            if (type == 0) {
                                if (goodsDetailBean.getData().getSkus().get(m).getSku_str() != null && !TextUtils.isEmpty(goodsDetailBean.getData().getSkus().get(m).getSku_str())) {
                                    tvDesc.setText("规格：" + goodsDetailBean.getData().getSkus().get(m).getSku_str());
                                    tvSpec.setText("已选：" + goodsDetailBean.getData().getSkus().get(m).getSku_str());
                                } else {
                                    tvDesc.setText("规格：无");
                                    tvSpec.setText("已选：无");
                                }

                                if (goodsDetailBean.getData().getSkus().get(m).getSku_production_date() != null) {
                                    tvDate.setText("生产日期：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(m).getSku_production_date()) + "") + "\n有效期至：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(m).getSku_expiry_date()) + ""));
                                } else {
                                    tvDate.setText("生产日期：\n有效期至：");
                                }
                                tvPriceHint.setText("");
                                new GoodsPriceHintView(activity, tvPrice, ivPriceHint, goodsDetailBean.getData().getSkus().get(m).getSku_price(), goodsDetailBean.getData().getStore().isIs_buyer_relation(),
                                        goodsDetailBean.getData().getStore().getIs_show_price(), goodsDetailBean.getData().isShow_price());
                                // Upcoming groupbuy hides the quantity hint and leaves limit_num
                                // as it was.
                                tvNeedBuyNum.setVisibility(View.GONE);
                            }
                            isOk = false;
                        } else if (goodsDiscountsBeans1.get(i).getDiscount().getVariant_type().equals("collective")) {//集采即将开始
                            clSeckill.setVisibility(View.GONE);
                            clWillSeckill.setVisibility(View.VISIBLE);
                            tvNeedBuyNum.setVisibility(View.GONE);
                            clSeckillProgress.setVisibility(View.GONE);
                            clCollective.setVisibility(View.GONE);
                            tvMarkPrice.setText(getResources().getString(R.string.rmb) + goodsDetailBean.getData().getSkus().get(m).getSku_price());
                            // The banner shows the lowest of the base price and all tier prices:
                            // base "1000" with tiers "900" and "950" shows 9.00.
                            String price = goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrice();
                            if (goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrices() != null && goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrices().size() > 0) {
                                for (int t = 0; t < goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrices().size(); t++) {
                                    if (Double.parseDouble(price) > Double.parseDouble(goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrices().get(t).getPrice())) {
                                        price = goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrices().get(t).getPrice();
                                    }
                                }
                            }
                            tvWillSeckillPrice.setText(MathUtil.div3(price, "100", 2));
                            tvWillSeckillTime.setText(MyTime.toM(goodsDiscountsBeans1.get(i).getDiscount().getCollective().getStart_at()) + "月" + MyTime.toD(goodsDiscountsBeans1.get(i).getDiscount().getCollective().getStart_at()) + "日" + MyTime.toH(goodsDiscountsBeans1.get(i).getDiscount().getCollective().getStart_at()) + "开始");
                            tvWillStyle.setText("集采价");
                            tvSeckillNum.setText("");
                            if (type == 0) {
                                if (goodsDetailBean.getData().getSkus().get(m).getSku_str() != null && !TextUtils.isEmpty(goodsDetailBean.getData().getSkus().get(m).getSku_str())) {
                                    tvDesc.setText("规格：" + goodsDetailBean.getData().getSkus().get(m).getSku_str());
                                    tvSpec.setText("已选：" + goodsDetailBean.getData().getSkus().get(m).getSku_str());
                                } else {
                                    tvDesc.setText("规格：无");
                                    tvSpec.setText("已选：无");
                                }

                                if (goodsDetailBean.getData().getSkus().get(m).getSku_production_date() != null) {
                                    tvDate.setText("生产日期：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(m).getSku_production_date()) + "") + "\n有效期至："
                                            + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(m).getSku_expiry_date()) + ""));
                                } else {
                                    tvDate.setText("生产日期：\n有效期至：");
                                }
                                new GoodsPriceHintView(activity, tvPrice, ivPriceHint, goodsDetailBean.getData().getSkus().get(m).getSku_price(), goodsDetailBean.getData().getStore().isIs_buyer_relation(), goodsDetailBean.getData().getStore().getIs_show_price(), goodsDetailBean.getData().isShow_price());
                                limit_num = goodsDetailBean.getData().getSkus().get(m).getSku_limit_num();
                                if (limit_num > 1) {
                                    tvNeedBuyNum.setVisibility(View.VISIBLE);
                                    tvNeedBuyNum.setText(limit_num + "起");
                                } else tvNeedBuyNum.setVisibility(View.GONE);
                            }
                            // A drawn seckill, groupbuy or collective ends the search; any other
                            // type leaves isOk set and the loops go on.
                            isOk = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Like discount_data() but only for the given sku, which has to parse as an int. The parameter
     * hides the field of the same name, so the field sku_id is not changed here.
     */
    public void discount_data(String sku_id) {
        if ((goodsDiscountsBeans != null) && (goodsDiscountsBeans.size() > 0)) {
            boolean isOne = true;
            for (int k = 0; k < goodsDiscountsBeans.size(); k++) {
                if (!isOne) {
                    break;
                }
                //判断是否有规格对应的优惠区域
                for (int h = 0; h < goodsDiscountsBeans.get(k).getSkus().size(); h++) {
                    if (!isOne) {
                        break;
                    }
                    for (int i = 0; i < goodsDetailBean.getData().getSkus().size(); i++) {
                        if (!isOne) {
                            break;
                        }
                        // The discount has to list this sku and goods sku i has to be it, so only
                        // this sku's entry in the detail is read.
                        if (goodsDiscountsBeans.get(k).getSkus().get(h) == Integer.parseInt(sku_id) &&
                                goodsDetailBean.getData().getSkus().get(i).getSku_id() == Integer.parseInt(sku_id)) {
                            // The mark price is made visible again because the no-relation
                            // sale_control branch and the no-discount path hide it.
                            tvMarkPrice.setVisibility(View.VISIBLE);


                            //判断当前商品是否存在秒杀信息
                            if (goodsDiscountsBeans.get(k).getDiscount().getVariant_type().equals("seckill")) {
                                if (AppConfig.siteInfoBean.getData().getShow_cart_btn_with_special_discount() == 0) {
                                    llAdd.setVisibility(View.GONE);
                                    llAdd1.setVisibility(View.GONE);
                                } else {
                                    llAdd.setVisibility(View.VISIBLE);
                                    llAdd1.setVisibility(View.VISIBLE);
                                }


                                // Every branch except groupbuy hides the group list, so switching
                                // sku away from a groupbuy clears it.
                                llGroupbuy.setVisibility(View.GONE);
                                llLayout.setVisibility(View.VISIBLE);
                                llLayout1.setVisibility(View.GONE);

                                clSeckill.setVisibility(View.VISIBLE);
                                clWillSeckill.setVisibility(View.GONE);
                                clCollective.setVisibility(View.GONE);
                                tvPriceHint.setText("秒杀价");


                                if (goodsDetailBean.getData().getSkus().get(i).getSku_production_date() != null) {
                                    tvDate.setText("生产日期：" + MyTime.totime("" + MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(i).getSku_production_date())) + "\n有效期至：" + MyTime.totime("" + MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(i).getSku_expiry_date())));
                                } else {
                                    tvDate.setText("生产日期：\n有效期至：");
                                }
                                //设置商品价格
                                new GoodsPriceHintView(activity, tvPrice, ivPriceHint
                                        , "" + (MathUtil.div3(goodsDiscountsBeans.get(k).getDiscount().getSeckill().getSeckill_price(), "100", 2))
                                        , goodsDetailBean.getData().getStore().isIs_buyer_relation(), goodsDetailBean.getData().getStore().getIs_show_price(), goodsDetailBean.getData().isShow_price());
                                //设置商品库存以及已抢购数量
                                int stock_num;
                                if (goodsDiscountsBeans.get(k).getDiscount().getSeckill().getStock() > goodsDetailBean.getData().getSkus().get(i).getSku_stock()) {
                                    stock_num = goodsDetailBean.getData().getSkus().get(i).getSku_stock();
                                } else {
                                    stock_num = goodsDiscountsBeans.get(k).getDiscount().getSeckill().getStock();
                                }
                                SpannableString driverName = new SpannableString("剩余" + stock_num + "件");
                                driverName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.buy_btn2)), 2, driverName.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                SpannableString spannableString = new SpannableString("已抢购" + goodsDiscountsBeans.get(k).getDiscount().getSeckill().getSaled_num() + "件");
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.buy_btn2)), 3, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvSeckillStockNums.setText(driverName);
                                tvSeckillNum.setText("剩余" + stock_num);
                                tvSeckillBuyNums.setText(spannableString);

                                //设置市场价
                                tvMarkPrice.setText(getResources().getString(R.string.rmb) + goodsDetailBean.getData().getSkus().get(i).getSku_price());
                                MyUtil.setTextLine(tvMarkPrice);
                                clSeckillProgress.setVisibility(View.VISIBLE);

                                //设置秒杀倒计时和进度
                                int time = (int) MathUtil.sub("" + MyTime.getStringToDate(goodsDiscountsBeans.get(k).getDiscount().getSeckill().getEnd_at()), MyTime.getTimeData());
                                new SeckillCountDownUtils(tvSeckillTime, 1).getTimeExpend(time);
                                String progress = "" + MathUtil.div(Double.parseDouble("" + goodsDiscountsBeans.get(k).getDiscount().getSeckill().getSaled_num()), Double.parseDouble("" + MathUtil.add("" + goodsDiscountsBeans.get(k).getDiscount().getSeckill().getSaled_num(), "" + stock_num)), 3);
                                Double progress1 = MathUtil.mul(progress, "100");
                                tvProgress.setText(progress1 + "%");
                                BigDecimal bigDecimal = new BigDecimal(progress1);
                                progressBar.setProgress(Integer.parseInt("" + bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP)));

                                //设置规格
                                if (goodsDetailBean.getData().getSkus().get(i).getSku_str() == null || TextUtils.isEmpty(goodsDetailBean.getData().getSkus().get(i).getSku_str())) {
                                    tvDesc.setText("规格：无");
                                    tvSpec.setText("已选：无");
                                } else {
                                    tvDesc.setText("规格：" + goodsDetailBean.getData().getSkus().get(i).getSku_str());
                                    tvSpec.setText("已选：" + goodsDetailBean.getData().getSkus().get(i).getSku_str());
                                }


                                //单次购买数量
                                limit_num = goodsDiscountsBeans.get(k).getDiscount().getSeckill().getLimit_num();
                                tvNeedBuyNum.setVisibility(View.VISIBLE);
                                tvNeedBuyNum.setText("单次限购：" + limit_num);
                                isOne = false;
                                // isOne is now false, so continue leads straight to the break at
                                // the top of each loop.
                                continue;
                            } else if (goodsDiscountsBeans.get(k).getDiscount().getVariant_type().equals("collective")) {
                                if (AppConfig.siteInfoBean.getData().getShow_cart_btn_with_special_discount() == 0) {
                                    llAdd.setVisibility(View.GONE);
                                    llAdd1.setVisibility(View.GONE);
                                } else {
                                    llAdd.setVisibility(View.VISIBLE);
                                    llAdd1.setVisibility(View.VISIBLE);
                                }


                                llGroupbuy.setVisibility(View.GONE);
                                llLayout.setVisibility(View.VISIBLE);
                                llLayout1.setVisibility(View.GONE);

                                clWillSeckill.setVisibility(View.GONE);
                                if ((goodsDiscountsBeans1 != null) && (goodsDiscountsBeans1.size() > 0)) {
                                    // Called before clSeckill is set visible, so the running
                                    // collective panel shows even when the upcoming banner is
                                    // drawn.
                                    will_discount(sku_id, 1);

                                }

                                clSeckill.setVisibility(View.VISIBLE);


                                if (goodsDetailBean.getData().getSkus().get(i).getSku_production_date() != null) {
                                    tvDate.setText("生产日期：" + MyTime.totime("" + MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(i).getSku_production_date())) + "\n有效期至：" + MyTime.totime("" + MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(i).getSku_expiry_date())));
                                } else {
                                    tvDate.setText("生产日期：\n有效期至：");
                                }
                                //设置介绍
                                tvPriceHint.setText("集采价");

//                设置商品价格

                                String price = "" + MathUtil.div3(goodsDiscountsBeans.get(k).getDiscount().getCollective().getPrice(), "100", 2);
                                new GoodsPriceHintView(activity, tvPrice, ivPriceHint
                                        , price
                                        , goodsDetailBean.getData().getStore().isIs_buyer_relation(), goodsDetailBean.getData().getStore().getIs_show_price(), goodsDetailBean.getData().isShow_price());
//                设置商品库存以及已抢购数量
                                int stock_num;
                                if (goodsDiscountsBeans.get(k).getDiscount().getCollective().getStock() > goodsDetailBean.getData().getSkus().get(i).getSku_stock()) {
                                    stock_num = goodsDetailBean.getData().getSkus().get(i).getSku_stock();
                                } else {
                                    stock_num = goodsDiscountsBeans.get(k).getDiscount().getCollective().getStock();
                                }


                                SpannableString driverName = new SpannableString("剩余" + stock_num + "件");
                                driverName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.buy_btn2)), 2, driverName.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                SpannableString spannableString = new SpannableString("已抢购" + goodsDiscountsBeans.get(k).getDiscount().getCollective().getSaled_num() + "件");
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.buy_btn2)), 3, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvSeckillStockNums.setText(driverName);
                                tvSeckillNum.setText("剩余" + stock_num + "件");
                                tvSeckillBuyNums.setText(spannableString);


//                设置市场价
                                tvMarkPrice.setText(getResources().getString(R.string.rmb) + goodsDetailBean.getData().getSkus().get(i).getSku_price());
                                MyUtil.setTextLine(tvMarkPrice);
                                //设置倒计时
                                int time1 = (int) MathUtil.sub("" + MyTime.getStringToDate(goodsDiscountsBeans.get(k).getDiscount().getCollective().getEnd_at()), MyTime.getTimeData());
                                new SeckillCountDownUtils(tvSeckillTime, 1).getTimeExpend(time1);
                                clCollective.setVisibility(View.VISIBLE);
//                设置阶梯价
                                if ((goodsDiscountsBeans.get(k).getDiscount().getCollective().getPrices() != null)
                                        && (goodsDiscountsBeans.get(k).getDiscount().getCollective().getPrices().size() > 0)) {
                                    recyclerViewCollective.setVisibility(View.VISIBLE);
                                    CollectivePriceAdapter collectivePriceAdapter = new CollectivePriceAdapter(goodsDiscountsBeans.get(k).getDiscount().getCollective().getPrices());
                                    recyclerViewCollective.setAdapter(collectivePriceAdapter);
                                } else {
                                    recyclerViewCollective.setVisibility(View.GONE);
                                }
                                //起售数量
                                limit_num = goodsDiscountsBeans.get(k).getDiscount().getCollective().getLimit_num();
                                if (limit_num > 1) {
                                    tvNeedBuyNum.setVisibility(View.VISIBLE);
                                    tvNeedBuyNum.setText("起售" + limit_num);
                                } else {
                                    tvNeedBuyNum.setVisibility(View.GONE);
                                }
                                isOne = false;
                                continue;
                            } else if (goodsDiscountsBeans.get(k).getDiscount().getVariant_type().equals("sale_control")) {
                                llGroupbuy.setVisibility(View.GONE);
                                llLayout.setVisibility(View.VISIBLE);
                                llLayout1.setVisibility(View.GONE);
                                clWillSeckill.setVisibility(View.GONE);

                                if ((goodsDiscountsBeans1 != null) && (goodsDiscountsBeans1.size() > 0)) {
                                    // The upcoming banner is drawn first; the sale-control fields
                                    // set below then override the parts they share.
                                    will_discount(sku_id, 1);

                                }
                                if (goodsDiscountsBeans.get(k).getDiscount().getSale_control().isIs_buyer_relation()) {
                                    clSeckill.setVisibility(View.GONE);
                                    clCollective.setVisibility(View.GONE);

//                                    商品市场价
                                    tvMarkPrice.setText(getResources().getString(R.string.rmb) + goodsDetailBean.getData().getSkus().get(i).getSku_price());
                                    if (goodsDetailBean.getData().getSkus().get(i).getSku_production_date() != null) {
                                        tvDate.setText("生产日期：" + MyTime.totime("" + MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(i).getSku_production_date())) + "\n有效期至：" + MyTime.totime("" + MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(i).getSku_expiry_date())));
                                    } else {
                                        tvDate.setText("生产日期：\n有效期至：");
                                    }
                                    //设置介绍
                                    tvPriceHint.setText("控销价");

                                    tvMarkPrice.setText(getResources().getString(R.string.rmb) + goodsDetailBean.getData().getSkus().get(i).getSku_price());
                                    MyUtil.setTextLine(tvMarkPrice);
                                    clSeckillProgress.setVisibility(View.GONE);
                                    if ((goodsDiscountsBeans.get(k).getDiscount().getSale_control().getBuyer_relation() != null) && (goodsDiscountsBeans.get(k).getDiscount().getSale_control().getBuyer_relation().size() > 0)) {
                                        if (goodsDiscountsBeans.get(k).getDiscount().getSale_control().getBuyer_relation().get(0).getPrice() != null) {
                                            //设置商品价格
                                            new GoodsPriceHintView(activity, tvPrice, ivPriceHint,
                                                    "" + (MathUtil.div3(goodsDiscountsBeans.get(k).getDiscount().getSale_control().getBuyer_relation().get(0).getPrice(), "100", 2))
                                                    , goodsDetailBean.getData().getStore().isIs_buyer_relation(), goodsDetailBean.getData().getStore().getIs_show_price(), goodsDetailBean.getData().isShow_price());
                                        } else {
                                            //设置商品价格
                                            new GoodsPriceHintView(activity, tvPrice, ivPriceHint
                                                    , "" + (MathUtil.div3(goodsDiscountsBeans.get(k).getDiscount().getSale_control().getPrice(), "100", 2))
                                                    , goodsDetailBean.getData().getStore().isIs_buyer_relation(), goodsDetailBean.getData().getStore().getIs_show_price(), goodsDetailBean.getData().isShow_price());
                                        }
                                    } else {//设置商品价格
                                        new GoodsPriceHintView(activity, tvPrice, ivPriceHint
                                                , "" + (MathUtil.div3(goodsDiscountsBeans.get(k).getDiscount().getSale_control().getPrice(), "100", 2))
                                                , goodsDetailBean.getData().getStore().isIs_buyer_relation(), goodsDetailBean.getData().getStore().getIs_show_price(), goodsDetailBean.getData().isShow_price());
                                    }
                                    // Runs after the price is drawn, so an out-of-area result
                                    // replaces the controlled price with the no-permission text.
                                    getCanBuy(sku_id);
                                    //设置规格
                                    if (goodsDetailBean.getData().getSkus().get(i).getSku_str() == null || TextUtils.isEmpty(goodsDetailBean.getData().getSkus().get(i).getSku_str())) {
                                        tvDesc.setText("规格：无");
                                        tvSpec.setText("已选：无");
                                    } else {
                                        tvDesc.setText("规格：" + goodsDetailBean.getData().getSkus().get(i).getSku_str());
                                        tvSpec.setText("已选：" + goodsDetailBean.getData().getSkus().get(i).getSku_str());
                                    }
                                    //起售数量
                                    limit_num = goodsDetailBean.getData().getSkus().get(i).getSku_limit_num();
                                    if (limit_num > 1) {
                                        tvNeedBuyNum.setVisibility(View.VISIBLE);
                                        tvNeedBuyNum.setText("起售" + limit_num);
                                    } else {
                                        tvNeedBuyNum.setVisibility(View.GONE);
                                    }
                                    tvApply.setVisibility(View.GONE);
                                } else {
                                    tvApply.setVisibility(View.VISIBLE);

                                    clSeckill.setVisibility(View.GONE);
                                    clCollective.setVisibility(View.GONE);
                                    if (goodsDetailBean.getData().getProduction_date() != null) {
                                        tvDate.setText("生产日期：" + MyTime.totime("" + MyTime.getStringToDate(goodsDetailBean.getData().getProduction_date())) + "\n有效期至：" + MyTime.totime("" + MyTime.getStringToDate(goodsDetailBean.getData().getExpiry_date())));
                                    } else {
                                        tvDate.setText("生产日期：\n有效期至：");
                                    }

                                    //设置介绍
                                    tvPriceHint.setText("");
                                    // Without the relation the mark price is hidden and the sku
                                    // price is shown unchanged.
                                    tvMarkPrice.setVisibility(View.GONE);
                                    clSeckillProgress.setVisibility(View.GONE);
                                    //设置商品价格
                                    new GoodsPriceHintView(activity, tvPrice, ivPriceHint
                                            , goodsDetailBean.getData().getSkus().get(i).getSku_price()
                                            , goodsDetailBean.getData().getStore().isIs_buyer_relation(), goodsDetailBean.getData().getStore().getIs_show_price(), goodsDetailBean.getData().isShow_price());
                                    //设置规格
                                    if (goodsDetailBean.getData().getSkus().get(i).getSku_str() == null || TextUtils.isEmpty(goodsDetailBean.getData().getSkus().get(i).getSku_str())) {
                                        tvDesc.setText("规格：无");
                                        tvSpec.setText("已选：无");
                                    } else {
                                        tvDesc.setText("规格：" + goodsDetailBean.getData().getSkus().get(i).getSku_str());
                                        tvSpec.setText("已选：" + goodsDetailBean.getData().getSkus().get(i).getSku_str());
                                    }
                                    //起售数量
                                    limit_num = goodsDetailBean.getData().getSkus().get(i).getSku_limit_num();
                                    if (limit_num > 1) {
                                        tvNeedBuyNum.setVisibility(View.VISIBLE);
                                        tvNeedBuyNum.setText("起售" + limit_num);
                                    } else {
                                        tvNeedBuyNum.setVisibility(View.GONE);
                                    }
                                }
                                isOne = false;
                                continue;
                            } else if (goodsDiscountsBeans.get(k).getDiscount().getVariant_type().equals("groupbuy")) {
                                llLayout.setVisibility(View.GONE);
                                llLayout1.setVisibility(View.VISIBLE);

                                //设置规格
                                if (goodsDetailBean.getData().getSkus().get(i).getSku_str() == null || TextUtils.isEmpty(goodsDetailBean.getData().getSkus().get(i).getSku_str())) {
                                    tvDesc.setText("规格：无");
                                    tvSpec.setText("已选：无");
                                } else {
                                    tvDesc.setText("规格：" + goodsDetailBean.getData().getSkus().get(i).getSku_str());
                                    tvSpec.setText("已选：" + goodsDetailBean.getData().getSkus().get(i).getSku_str());
                                }
                                tvPriceHint.setText("拼单价");
                                clSeckill.setVisibility(View.VISIBLE);

                                if (goodsDetailBean.getData().getSkus().get(i).getSku_production_date() != null) {
                                    tvDate.setText("生产日期：" + MyTime.totime("" + MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(i).getSku_production_date())) + "\n有效期至：" + MyTime.totime("" + MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(i).getSku_expiry_date())));
                                } else {
                                    tvDate.setText("生产日期：\n有效期至：");
                                }

                                String price = "" + MathUtil.div3(goodsDiscountsBeans.get(k).getDiscount().getGroupbuy().getPrice(), "100", 2);
                                //设置商品价格
                                new GoodsPriceHintView(activity, tvPrice, ivPriceHint,
                                        price
                                        , goodsDetailBean.getData().getStore().isIs_buyer_relation(), goodsDetailBean.getData().getStore().getIs_show_price(), goodsDetailBean.getData().isShow_price());

                                if (LoginUtil.isLogin(activity)) {
                                    tvAdd.setText(getString(R.string.rmb) + goodsDetailBean.getData().getSkus().get(i).getSku_price() + "\n单独购买");
                                    tvBuy.setText(getString(R.string.rmb) + price + "\n发起拼团");
                                } else {
                                    tvAdd.setText("单独购买");
                                    tvBuy.setText("发起拼团");
                                }

                                //设置商品库存
                                int stock_num;
                                if (goodsDiscountsBeans.get(k).getDiscount().getGroupbuy().getStock() > goodsDetailBean.getData().getSkus().get(i).getSku_stock()) {
                                    stock_num = goodsDetailBean.getData().getSkus().get(i).getSku_stock();
                                } else {
                                    stock_num = goodsDiscountsBeans.get(k).getDiscount().getGroupbuy().getStock();
                                }
                                tvSeckillNum.setText("剩余" + stock_num + "件");
                                //                商品市场价
                                tvMarkPrice.setText(getResources().getString(R.string.rmb) + goodsDetailBean.getData().getSkus().get(i).getSku_price());
                                MyUtil.setTextLine(tvMarkPrice);
                                //设置倒计时
                                int time2 = (int) MathUtil.sub("" + MyTime.getStringToDate(goodsDiscountsBeans.get(k).getDiscount().getGroupbuy().getEnd_at()), MyTime.getTimeData());
                                new SeckillCountDownUtils(tvSeckillTime, 1).getTimeExpend(time2);
                                llGroupbuy.setVisibility(View.VISIBLE);
                                //设置拼团列表
                                if ((goodsDiscountsBeans.get(k).getDiscount().getGroupbuy().getCodes() != null) && (goodsDiscountsBeans.get(k).getDiscount().getGroupbuy().getCodes().size() > 0)) {
                                    llNum.setVisibility(View.VISIBLE);
                                    // The same group fields as in discount_data() are refreshed
                                    // for this sku, so the list dialog and row taps use this sku's
                                    // groupbuy.
                                    codesBeans = goodsDiscountsBeans.get(k).getDiscount().getGroupbuy().getCodes();
                                    tvGroupbuyNum.setText(goodsDiscountsBeans.get(k).getDiscount().getGroupbuy().getCodes_count() + "人在拼单，可直接参与");
                                    group_num = goodsDiscountsBeans.get(k).getDiscount().getGroupbuy().getGroup_num();
                                    end_at = goodsDiscountsBeans.get(k).getDiscount().getGroupbuy().getEnd_at();
                                    if ((codesBeans != null) && (codesBeans.size() > 0)) {
                                        autoGroupBuyAdapter = new AutoGroupBuyAdapter(activity, codesBeans, goodsDiscountsBeans.get(k).getDiscount().getGroupbuy().getGroup_num(), goodsDiscountsBeans.get(k).getDiscount().getGroupbuy().getEnd_at());
                                        recyclerViewGroup.setAdapter(autoGroupBuyAdapter);
                                        autoGroupBuyAdapter.setItemClickListener(new AutoGroupBuyAdapter.ItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                // Same wrap-around as above: position modulo the
                                                // code count picks the code, and group_num minus its
                                                // order_num gives the places left.
                                                int num = group_num - codesBeans.get(position % codesBeans.size()).getOrder_num();
                                                code_id = "" + codesBeans.get(position % codesBeans.size()).getId();
                                                DialogUtil.getInstance().ShowDeleteDialog(activity, "参与拼单", "是否参与拼单？仅剩 " + num + " 个名额，将于" + end_at + "后结束。", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        chooseGoodsCreate(view, "1");
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        llNum.setVisibility(View.GONE);
                                    }
                                } else {
                                    llNum.setVisibility(View.GONE);
                                }

                                isOne = false;
                                continue;
                            } else if (goodsDiscountsBeans.get(k).getDiscount().getVariant_type().equals("normal")) {
                                llGroupbuy.setVisibility(View.GONE);
                                llLayout.setVisibility(View.VISIBLE);
                                llLayout1.setVisibility(View.GONE);
                                clWillSeckill.setVisibility(View.GONE);

                                if ((goodsDiscountsBeans1 != null) && (goodsDiscountsBeans1.size() > 0)) {
                                    // Upcoming info for this sku is drawn before the normal
                                    // fields, which then reset the hint and the panels.
                                    will_discount(sku_id, 1);

                                }
                                clSeckill.setVisibility(View.GONE);

                                if (goodsDetailBean.getData().getProduction_date() != null) {
                                    tvDate.setText("生产日期：" + MyTime.totime("" + MyTime.getStringToDate(goodsDetailBean.getData().getProduction_date())) + "\n有效期至：" + MyTime.totime("" + MyTime.getStringToDate(goodsDetailBean.getData().getExpiry_date())));
                                } else {
                                    tvDate.setText("生产日期：\n有效期至：");
                                }
                                //设置介绍
                                tvPriceHint.setText("");

                                clCollective.setVisibility(View.GONE);
                                clSeckillProgress.setVisibility(View.GONE);
                                //设置商品价格
                                new GoodsPriceHintView(activity, tvPrice, ivPriceHint
                                        , goodsDetailBean.getData().getSkus().get(i).getSku_price()
                                        , goodsDetailBean.getData().getStore().isIs_buyer_relation(), goodsDetailBean.getData().getStore().getIs_show_price(), goodsDetailBean.getData().isShow_price());
                                //设置规格
                                if (goodsDetailBean.getData().getSkus().get(i).getSku_str() == null || TextUtils.isEmpty(goodsDetailBean.getData().getSkus().get(i).getSku_str())) {
                                    tvDesc.setText("规格：无");
                                    tvSpec.setText("已选：无");
                                } else {
                                    tvDesc.setText("规格：" + goodsDetailBean.getData().getSkus().get(i).getSku_str());
                                    tvSpec.setText("已选：" + goodsDetailBean.getData().getSkus().get(i).getSku_str());
                                }
                                //起售数量
                                limit_num = goodsDetailBean.getData().getSkus().get(i).getSku_limit_num();
                                if (limit_num > 1) {
                                    tvNeedBuyNum.setVisibility(View.VISIBLE);
                                    tvNeedBuyNum.setText("起售" + limit_num);
                                } else {
                                    tvNeedBuyNum.setVisibility(View.GONE);
                                }
                                isOne = false;
                            }
                        }
                    }

                }

            }
        } else {
            // No current discount: an upcoming activity for this sku takes over through
            // will_discount with type 0; with none, the plain goods price and this sku's spec and
            // limit are shown.
            if ((goodsDiscountsBeans1 != null) && (goodsDiscountsBeans1.size() > 0)) {
                will_discount(sku_id, 0);
            } else {
                clSeckill.setVisibility(View.GONE);
                tvPriceHint.setText("");
                clSeckillProgress.setVisibility(View.GONE);
                clCollective.setVisibility(View.GONE);
                //设置商品价格
                new GoodsPriceHintView(activity, tvPrice, ivPriceHint
                        , goodsDetailBean.getData().getGoods_price()
                        , goodsDetailBean.getData().getStore().isIs_buyer_relation(), goodsDetailBean.getData().getStore().getIs_show_price(), goodsDetailBean.getData().isShow_price());
                // Looks for the sku in the detail; if it is absent, the spec text and limit stay
                // as they were.
                boolean isOne = true;

                for (int i = 0; i < goodsDetailBean.getData().getSkus().size(); i++) {
                    if (!isOne) {
                        break;
                    }
                    if (goodsDetailBean.getData().getSkus().get(i).getSku_id() == Integer.parseInt(sku_id)) {
                        //设置规格
                        if (goodsDetailBean.getData().getSkus().get(i).getSku_str() == null || TextUtils.isEmpty(goodsDetailBean.getData().getSkus().get(i).getSku_str())) {
                            tvDesc.setText("规格：无");
                            tvSpec.setText("已选：无");
                        } else {
                            tvDesc.setText("规格：" + goodsDetailBean.getData().getSkus().get(i).getSku_str());
                            tvSpec.setText("已选：" + goodsDetailBean.getData().getSkus().get(i).getSku_str());
                        }
                        //起售数量
                        limit_num = goodsDetailBean.getData().getSkus().get(i).getSku_limit_num();
                        if (limit_num > 1) {
                            tvNeedBuyNum.setVisibility(View.VISIBLE);
                            tvNeedBuyNum.setText("起售" + limit_num);
                        } else {
                            tvNeedBuyNum.setVisibility(View.GONE);
                        }

                        isOne = false;
                        continue;
                    }
                }
            }
        }

    }

    /**
     * Same as will_discount(int) but for the given sku only, parsed as an int, and it does not
     * change the field sku_id.
     */
    public void will_discount(String desp, int type) {

        llLayout.setVisibility(View.VISIBLE);
        llLayout1.setVisibility(View.GONE);


        boolean isbr = true;//是否继续查找
        for (int i = 0; i < goodsDiscountsBeans1.size(); i++) {
            if (!isbr) {
                break;
            }
            for (int j = 0; j < goodsDiscountsBeans1.get(i).getSkus().size(); j++) {
                if (!isbr) {
                    break;
                }
                for (int k = 0; k < goodsDetailBean.getData().getSkus().size(); k++) {
                    if (!isbr) {
                        break;
                    }
                    // The upcoming discount has to list this sku and goods sku k has to be it.
                    if (goodsDiscountsBeans1.get(i).getSkus().get(j) == Integer.parseInt(desp) && goodsDetailBean.getData().getSkus().get(k).getSku_id() == Integer.parseInt(desp)) {//如果被选中
                        if (goodsDiscountsBeans1.get(i).getDiscount().getVariant_type().equals("seckill")) {//如果是秒杀

                            clSeckill.setVisibility(View.GONE);
                            clWillSeckill.setVisibility(View.VISIBLE);
                            clSeckillProgress.setVisibility(View.GONE);
                            clCollective.setVisibility(View.GONE);
                            tvWillSeckillPrice.setText(MathUtil.div3(goodsDiscountsBeans1.get(i).getDiscount().getSeckill().getSeckill_price(), "100", 2));
                            tvWillSeckillTime.setText(MyTime.toM(goodsDiscountsBeans1.get(i).getDiscount().getSeckill().getStart_at()) + "月" +
                                    MyTime.toD(goodsDiscountsBeans1.get(i).getDiscount().getSeckill().getStart_at()) + "日" + MyTime.toH(goodsDiscountsBeans1.get(i).getDiscount().getSeckill().getStart_at()) + "开始");
                            tvWillStyle.setText("秒杀价");
                            tvSeckillNum.setText("");

                            // With type 0 the sku's spec, dates and plain price are drawn too;
                            // with type 1 the current discount's fields stay.
                            if (type == 0) {
                                if (goodsDetailBean.getData().getSkus().get(k).getSku_str() != null && !TextUtils.isEmpty(goodsDetailBean.getData().getSkus().get(k).getSku_str())) {
                                    tvDesc.setText("规格：" + goodsDetailBean.getData().getSkus().get(k).getSku_str());
                                    tvSpec.setText("已选：" + goodsDetailBean.getData().getSkus().get(k).getSku_str());
                                } else {
                                    tvDesc.setText("规格：无");
                                    tvSpec.setText("已选：无");
                                }
                                if (goodsDetailBean.getData().getSkus().get(k).getSku_production_date() != null) {
                                    tvDate.setText("生产日期：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(k).getSku_production_date()) + "") +
                                            "\n有效期至：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(k).getSku_expiry_date()) + ""));
                                } else {
                                    tvDate.setText("生产日期：\n有效期至：");
                                }

                                tvPriceHint.setText("");
                                new GoodsPriceHintView(activity, tvPrice, ivPriceHint, goodsDetailBean.getData().getSkus().get(k).getSku_price(),
                                        goodsDetailBean.getData().getStore().isIs_buyer_relation(), goodsDetailBean.getData().getStore().getIs_show_price(), goodsDetailBean.getData().isShow_price());


                                limit_num = goodsDetailBean.getData().getSkus().get(k).getSku_limit_num();
                                if (limit_num > 1) {
                                    tvNeedBuyNum.setVisibility(View.VISIBLE);
                                    tvNeedBuyNum.setText("起售" + limit_num);
                                } else {
                                    tvNeedBuyNum.setVisibility(View.GONE);
                                }
                            }

                        } else if (goodsDiscountsBeans1.get(i).getDiscount().getVariant_type().equals("groupbuy")) {//如果是拼团


                            clSeckill.setVisibility(View.GONE);
                            clWillSeckill.setVisibility(View.VISIBLE);
                            tvWillSeckillPrice.setText(MathUtil.div3(goodsDiscountsBeans1.get(i).getDiscount().getGroupbuy().getPrice(), "100", 2));
                            tvWillSeckillTime.setText(MyTime.toM(goodsDiscountsBeans1.get(i).getDiscount().getGroupbuy().getStart_at()) + "月" +
                                    MyTime.toD(goodsDiscountsBeans1.get(i).getDiscount().getGroupbuy().getStart_at()) + "日" + MyTime.toH(goodsDiscountsBeans1.get(i).getDiscount().getGroupbuy().getStart_at()) + "开始");
                            tvWillStyle.setText("拼团价");
                            tvSeckillNum.setText("");

                            if (type == 0) {
                                if (goodsDetailBean.getData().getSkus().get(k).getSku_str() != null && !TextUtils.isEmpty(goodsDetailBean.getData().getSkus().get(k).getSku_str())) {
                                    tvDesc.setText("规格：" + goodsDetailBean.getData().getSkus().get(k).getSku_str());
                                    tvSpec.setText("已选：" + goodsDetailBean.getData().getSkus().get(k).getSku_str());
                                } else {
                                    tvDesc.setText("规格：无");
                                    tvSpec.setText("已选：无");
                                }


                                if (goodsDetailBean.getData().getSkus().get(k).getSku_production_date() != null) {
                                    tvDate.setText("生产日期：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(k).getSku_production_date()) + "") +
                                            "\n有效期至：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(k).getSku_expiry_date()) + ""));
                                } else {
                                    tvDate.setText("生产日期：\n有效期至：");
                                }

                                tvPriceHint.setText("");
                                new GoodsPriceHintView(activity, tvPrice, ivPriceHint, goodsDetailBean.getData().getSkus().get(k).getSku_price(),
                                        goodsDetailBean.getData().getStore().isIs_buyer_relation(), goodsDetailBean.getData().getStore().getIs_show_price(), goodsDetailBean.getData().isShow_price());


                                // Upcoming groupbuy only hides the quantity hint; limit_num keeps
                                // its last value.
                                tvNeedBuyNum.setVisibility(View.GONE);
                            }
                        } else if (goodsDiscountsBeans1.get(i).getDiscount().getVariant_type().equals("collective")) {//如果是集采


                            clSeckill.setVisibility(View.GONE);
                            clWillSeckill.setVisibility(View.VISIBLE);
                            clSeckillProgress.setVisibility(View.GONE);
                            clCollective.setVisibility(View.GONE);


                            String price = goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrice();//价格

                            if (goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrices() != null && goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrices().size() > 0) {
                                // Keeps the lowest of the base price and the tier prices, compared
                                // as doubles, then divides by 100 for display: base "800" and tier
                                // "750" show 7.50.
                                for (int j1 = 0; j1 < goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrices().size(); j1++) {//对集采拼团价比较，最低输出
                                    if (Double.parseDouble(price) > Double.parseDouble(goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrices().get(j1).getPrice())) {
                                        price = goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrices().get(j1).getPrice();
                                    }
                                }
                            }

                            tvWillSeckillPrice.setText(MathUtil.div3(price, "100", 2));
                            tvWillSeckillTime.setText(MyTime.toM(goodsDiscountsBeans1.get(i).getDiscount().getCollective().getStart_at()) + "月" +
                                    MyTime.toD(goodsDiscountsBeans1.get(i).getDiscount().getCollective().getStart_at()) + "日" + MyTime.toH(goodsDiscountsBeans1.get(i).getDiscount().getCollective().getStart_at()) + "开始");
                            tvWillStyle.setText("集采价");
                            tvSeckillNum.setText("");

                            if (type == 0) {
                                if (goodsDetailBean.getData().getSkus().get(k).getSku_str() != null && !TextUtils.isEmpty(goodsDetailBean.getData().getSkus().get(k).getSku_str())) {
                                    tvDesc.setText("规格：" + goodsDetailBean.getData().getSkus().get(k).getSku_str());
                                    tvSpec.setText("已选：" + goodsDetailBean.getData().getSkus().get(k).getSku_str());
                                } else {
                                    tvDesc.setText("规格：无");
                                    tvSpec.setText("已选：无");
                                }


                                if (goodsDetailBean.getData().getSkus().get(k).getSku_production_date() != null) {
                                    tvDate.setText("生产日期：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(k).getSku_production_date()) + "") +
                                            "\n有效期至：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(k).getSku_expiry_date()) + ""));
                                } else {
                                    tvDate.setText("生产日期：\n有效期至：");
                                }
                                new GoodsPriceHintView(activity, tvPrice, ivPriceHint, goodsDetailBean.getData().getSkus().get(k).getSku_price(),
                                        goodsDetailBean.getData().getStore().isIs_buyer_relation(), goodsDetailBean.getData().getStore().getIs_show_price(), goodsDetailBean.getData().isShow_price());


                                limit_num = goodsDetailBean.getData().getSkus().get(k).getSku_limit_num();
                                if (limit_num > 1) {
                                    tvNeedBuyNum.setVisibility(View.VISIBLE);
                                    tvNeedBuyNum.setText("起售" + limit_num);
                                } else {
                                    tvNeedBuyNum.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            //未知的活动类型，继续查找
                            continue;
                        }

                        // Reached only after one of the three known types has been drawn; an
                        // unknown type skips this line and the search goes on.
                        isbr = false;//当前循环结束
                    }

                }
            }
        }

    }

    private void submit(String skuiid, String quantity) {


        // The base progress runs until the reply; a success with status true opens order
        // confirmation, and any other parsed reply shows its message.
        onDialogStart();
        goodsModel.submit(skuiid, quantity, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                Gson gson = new Gson();
                SubmitBean submitBean = gson.fromJson(result, SubmitBean.class);
                if (submitBean != null) {
                    if (submitBean.isStatus()) {
                        // The parsed SubmitBean is passed whole to the confirmation screen as a
                        // Serializable extra under "bean".
                        Intent intent = new Intent(activity, OrderConfirmActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", submitBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        showToast(activity, submitBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();
            }
        });
    }

    /**
     * 拼团订单确认
     * @param seckill_id 活动id
     */
    private void groupbuy_check_out_order(String seckill_id,String num,String spec_id){
        // The handler calls this with the activity id, code_id and the count, in that order, and
        // they go to the order model in the same order.
        orderModel.groupbuy_check_out_order(seckill_id, num, spec_id,new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                SeckillCheckOutOrderBean bean=new Gson().fromJson(result,SeckillCheckOutOrderBean.class);
                if(bean!=null){

                    // Code 0 moves on to the get-order step with the random_token the server
                    // returned.
                    switch (bean.getCode()){
                        case 0:
                            groupbuy_getorder(seckill_id,bean.getData().getRandom_token());
                            break;
                        case 40509://还有拼团订单未提交：
                            // The buyer can go on with the pending order, which calls get-order
                            // with the returned token, or cancel it, which closes that order by id
                            // and token and shows nothing afterwards.
                            DialogUtil.getInstance().ShowDeleteDialogCancel(activity, "温馨提示", "您已经参与过拼团，但订单还未提交，请提交或者取消订单。", new DialogUtil.OnClickDialogListener() {
                                @Override
                                public void onClick() {
                                    groupbuy_getorder(seckill_id,bean.getData().getRandom_token());
                                }

                                @Override
                                public void onCancel() {
                                    // The close request has empty callbacks, so the screen does
                                    // not change after it.
                                    orderModel.groupbuy_close_order(bean.getData().getOrder_id(), bean.getData().getRandom_token(), new IHttpCallBack() {
                                        @Override
                                        public void onFailure(Throwable t) {

                                        }

                                        @Override
                                        public void onSuccess(String result) {

                                        }

                                        @Override
                                        public void onError(String result) {

                                        }
                                    });
                                }
                            });
                            break;
                        default:
                            showToast(activity,bean.getMessage());
                            break;
                    }
                }

            }
            @Override
            public void onError(String result) {
                //拼团活动部分特殊处理
                SeckillCheckOutOrderBean bean=new Gson().fromJson(result,SeckillCheckOutOrderBean.class);
                // The same reply codes can come through the error callback, so it is parsed and
                // handled the same way; with no code 0 case here, other codes only show the
                // message.
                if(bean!=null){

                    switch (bean.getCode()){
                        case 40509://还有拼团订单未提交：
                            DialogUtil.getInstance().ShowDeleteDialogCancel(activity, "温馨提示", "您已经参与过拼团，但订单还未提交，请提交或者取消订单。", new DialogUtil.OnClickDialogListener() {
                                @Override
                                public void onClick() {
                                    groupbuy_getorder(seckill_id,bean.getData().getRandom_token());
                                }

                                @Override
                                public void onCancel() {
                                    orderModel.groupbuy_close_order(bean.getData().getOrder_id(), bean.getData().getRandom_token(),new IHttpCallBack() {
                                        @Override
                                        public void onFailure(Throwable t) {

                                        }

                                        @Override
                                        public void onSuccess(String result) {

                                        }

                                        @Override
                                        public void onError(String result) {

                                        }
                                    });
                                }
                            });
                            break;
                        default:
                            showToast(activity,bean.getMessage());
                            break;
                    }
                }
            }

            // A transport failure at check-out shows nothing and leaves no progress open.
            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 秒杀订单确认
     */
    private void seckill_check_out_order(String seckill_id, String item_id){
        // The handler passes the activity id and the count; code 0 moves on to the seckill
        // get-order with the returned token, other codes show the message, and error or failure
        // shows nothing.
        orderModel.seckill_check_out_order(seckill_id,item_id,new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                SeckillCheckOutOrderBean bean=new Gson().fromJson(result,SeckillCheckOutOrderBean.class);
                if(bean!=null){
                    switch (bean.getCode()){
                        case 0:
                            seckill_getorder(seckill_id,bean.getData().getRandom_token());
                            break;
                        default:
                            showToast(activity,bean.getMessage());
                            break;
                    }
                }

            }

            @Override
            public void onError(String result) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 拼团订单提交
     */
    private void groupbuy_getorder(String seckill_id,String random_token){
        // Only the first attempt shows the dialog; a retry comes in with isFirst false.
        if(isFirst){
            loadingDialog.setText("正在下单，请稍后…");
            loadingDialog.show();
        }
        orderModel.groupbuy_getorder(seckill_id,random_token, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                // A final reply dismisses the dialog and puts isFirst back, so the next purchase
                // shows the dialog again.
                loadingDialog.dismiss();
                isFirst=true;
                SubmitBean bean=new Gson().fromJson(result,SubmitBean.class);
                if(bean!=null){
                    if(bean.isStatus()){
                        Intent intent=new Intent(activity,OrderConfirmActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("bean",bean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        showToast(activity,bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(String result) {
                // Retries with the same random_token as soon as the server reports the order as
                // queued, with no delay or cap. isFirst turns false so the retry does not re-show
                // the loading dialog. The dialog opened by the first attempt stays up until the
                // final reply dismisses it.
                isFirst=false;
                groupbuy_getorder(seckill_id,random_token);
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure ends the flow: the dialog closes and the flag is reset, with
                // no retry.
                loadingDialog.dismiss();
                isFirst=true;
            }
        });

    }

    /**
     * 秒杀订单提交
     */
    private void seckill_getorder(String goods_id,String random_token){
        // Same pattern as the groupbuy get-order: the dialog shows only on the first attempt and
        // is dismissed by the final reply or a failure.
        if(isFirst){
            loadingDialog.setText("正在下单，请稍后…");
            loadingDialog.show();
        }
        orderModel.seckill_getorder(goods_id,random_token,new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                isFirst=true;
                SubmitBean bean=new Gson().fromJson(result,SubmitBean.class);
                if(bean!=null){
                    if(bean.isStatus()){
                        Intent intent=new Intent(activity,OrderConfirmActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("bean",bean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        showToast(activity,bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(String result) {
                // An error reply repeats the request with the same token, keeping the dialog open
                // from the first attempt.
                isFirst=false;
                seckill_getorder(goods_id,random_token);
            }

            @Override
            public void onFailure(Throwable t) {
                loadingDialog.dismiss();
                isFirst=true;
            }
        });




    }



    /**
     * 集卡订单确认
     */
    private void collective_check_out_order(String goods_id, String item_id){
        // The handler passes the activity id and the count; code 0 moves on to the collective
        // get-order with the returned token, and other codes show the message.
        orderModel.collective_check_out_order( goods_id,item_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                SeckillCheckOutOrderBean bean = new Gson().fromJson(result, SeckillCheckOutOrderBean.class);
                if (bean != null) {
                    switch (bean.getCode()) {
                        case 0:
                            collective_getorder(goods_id,bean.getData().getRandom_token());
                            break;
                        default:
                            showToast(activity, bean.getMessage());
                            break;
                    }
                }

            }

            @Override
            public void onError(String result) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 集卡订单提交
     */
    private void collective_getorder(String goods_id, String random_token){
        // Same single-dialog pattern as the other get-order methods: shown on the first attempt
        // only, with isFirst reset by success or failure.
        if(isFirst){
            loadingDialog.setText("正在下单，请稍后…");
            loadingDialog.show();
        }
        orderModel.collective_getorder(goods_id,random_token,new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                isFirst=true;
                SubmitBean bean=new Gson().fromJson(result,SubmitBean.class);
                if(bean!=null){
                    if(bean.isStatus()){
                        Intent intent=new Intent(activity,OrderConfirmActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("bean",bean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        showToast(activity,bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(String result) {
                // An error repeats the same request with the same token, without showing the
                // dialog again.
                isFirst=false;
                collective_getorder(goods_id,random_token);
            }

            @Override
            public void onFailure(Throwable t) {
                loadingDialog.dismiss();
                isFirst=true;
            }
        });




    }

    /**
     * 购物车增加商品
     * @param goods_id 商品id
     * @param number 数量
     */
    private void add_shop_cart(String goods_id,String number){
        // Any parsed reply, success or not, shows its message; errors and failures show nothing.
        goodsModel.add_shop_cart(goods_id,number,new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                MsgBean bean=new Gson().fromJson(result,MsgBean.class);
                if(bean!=null){
                    showToast(activity,bean.getMessage());
                }
            }

            @Override
            public void onError(String result) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init, so reload broadcasts stop reaching a finished
        // page.
        unregisterReceiver(receiver);
        // Stops the group list that init started; the null check covers views that were never
        // bound.
        if(recyclerViewGroup!=null)
            recyclerViewGroup.stop();
    }
}
