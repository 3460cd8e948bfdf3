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
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.sharesdk.onekeyshare.OnekeyShare;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.AutoGroupBuyAdapter;
import com.ixdano.jyfz.adapter.GoodDetailPagerAdapter;
import com.ixdano.jyfz.adapter.GoodsDetailGroupBuyAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.CouponBean;
import com.ixdano.jyfz.bean.GoodsDetailBean;
import com.ixdano.jyfz.bean.GoodsDiscountsBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.model.OrderModel;
import com.ixdano.jyfz.model.StoreModel;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.utils.WebViewUtil;
import com.ixdano.jyfz.weiget.AutoRecycleView;
import com.ixdano.jyfz.weiget.LoadingDialog;
import com.ixdano.jyfz.weiget.autoscrollviewpager.AutoScrollViewPager;
import com.ixdano.jyfz.weiget.viewpagerindicator.CirclePageIndicator;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.ll_shop_car1)
    LinearLayout llShopCar1;
    private OrderModel orderModel;
    private GoodsModel goodsModel;
    private StoreModel storeModel;

    LoadingDialog loadingDialog;
    @BindView(R.id.bannerLayout)
    RelativeLayout bannerLayout;
    @BindView(R.id.viewpager)
    AutoScrollViewPager viewpager;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    @BindView(R.id.tv_seckill_num)
    TextView tvSeckillNum;
    @BindView(R.id.tv_seckill_time)
    TextView tvSeckillTime;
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
    @BindView(R.id.tv_market_price)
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
    LinearLayout llLayout;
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
    LinearLayout llLayout1;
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
    TextView tvWillSeckillPrice;
    @BindView(R.id.tv_will_style)
    TextView tvWillStyle;
    @BindView(R.id.tv_will_seckill_time)
    TextView tvWillSeckillTime;
    @BindView(R.id.cl_will_seckill)
    ConstraintLayout clWillSeckill;
    @BindView(R.id.cl_seckill)
    ConstraintLayout clSeckill;
    @BindView(R.id.cl_collective)
    ConstraintLayout clCollective;
    private List<GoodsDiscountsBean.DataBean.DiscountBean.GroupBuyBean.CodesBean> codesBeans;
    @BindView(R.id.tv_need_buy_num)
    TextView tvNeedBuyNum;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_kill_hint)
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
     */
    private String goods_id = "", favorite = "", sku_id = "", code_id = "",end_at="";
    private GoodsDetailBean goodsDetailBean;
    private GoodDetailPagerAdapter goodDetailPagerAdapter;
    private AutoGroupBuyAdapter autoGroupBuyAdapter;
    private GoodsDetailGroupBuyAdapter goodsDetailGroupBuyAdapter;
    private GoodsDiscountsBean goodsDiscountsBean,goodsDiscountsBean1;
    boolean isFirst = true, is_buyer_relation = true, is_sale_control_relation = true, is_area = true;
    private WebViewUtil webViewUtil;
    private String share_url = "";
    private int group_num = 0;
    private List<CouponBean> couponBeans = new ArrayList<>();
    /**
     * The default limit is 1 until data loading changes it.
     */
    private int limit_num = 1;

    private List<GoodsDiscountsBean.DataBean> goodsDiscountsBeans1 = new ArrayList<>(),goodsDiscountsBeans = new ArrayList<>();

    @Override
    public String setTopTitle() {
        return getString(R.string.goods_detail);
    }

    @Override
    public void init() {
        // The intent extras are read after this call. "data" is the goods id and "data1" an
        // optional SKU id. Either may be null if the caller leaves it out.
        loadAgain();
        loadingDialog = new LoadingDialog(activity);
        goods_id = getIntent().getStringExtra("data");
        sku_id = getIntent().getStringExtra("data1");
        recyclerViewInfo.setLayoutManager(new LinearLayoutManager(activity));
        // Nested scrolling is turned off on each list, so the lists scroll with the outer page
        // instead of on their own.
        recyclerViewInfo.setNestedScrollingEnabled(false);
        recyclerViewDetail.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewDetail.setNestedScrollingEnabled(false);
        // Collective items are laid out three per row.
        recyclerViewCollective.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerViewCollective.setNestedScrollingEnabled(false);
        recyclerViewGroup.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewGroup.setItemAnimator(new DefaultItemAnimator());
        recyclerViewGroup.start();
        // The tag starts at 0 and stays 0 until data loading sets the collect state.
        ivCollect.setTag(0);
        init_web();
        loadData();
        getRight_img().setVisibility(View.VISIBLE);
        getRight_img().setImageResource(R.mipmap.ic_share);
        getRight_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goodsDetailBean is null until loading finishes, so share before then only shows
                // a toast.
                if (goodsDetailBean != null) {
                    showShare();
                } else {
                    showToast(activity, "没有可分享商品");
                }
            }
        });

        // Every broadcast from this registration reloads the whole page through receiver.
        BroadcastUtil.registerPerson(activity, receiver);
    }

    /**
     * Needs goodsDetailBean loaded and at least one entry in goods_medias, because the image comes
     * from index 0. share_url is empty until something sets it.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(goodsDetailBean.getData().getGoods_name());
        oks.setTitleUrl(share_url);
        oks.setImageUrl(goodsDetailBean.getData().getGoods_medias().get(0).getUrl().getPath());
        // Only the later setSilent(false) takes effect, since the last call before show wins.
        oks.setSilent(true);
        oks.setUrl(share_url);
        oks.setSiteUrl(share_url);
        oks.setSilent(false);
        oks.setSite(getString(R.string.app_name));
        oks.show(this);
    }


    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    /**
     * These settings apply to webView only. webViewTips is set up separately through WebViewUtil.
     */
    private void init_web() {
        webViewUtil = new WebViewUtil(activity, webViewTips);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // No cache is used, and the cache and history are cleared, so each open loads fresh
        // content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webView.clearCache(true);
        webView.clearHistory();
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            // 0: always allow mixed content
            webSettings.setMixedContentMode(0);
        }
    }

    /**
     * Receives the choice made in the spec picker as message 9001. The Handler is built without a
     * Looper, so it runs on the thread that creates the activity, the main thread. Other message
     * codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 9001) {
                Bundle bundle = msg.getData();
                // The "goods_id" key carries the chosen SKU id and replaces sku_id, so later calls
                // on this screen use the picked SKU.
                sku_id = bundle.getString("goods_id");
                String count = bundle.getString("number");
                bundle.getString("sku_str");
                bundle.getString("stock");
                String seckill_id = bundle.getString("seckill_id");
                String seckillType = bundle.getString("buyType");
                // Called for every pick before any branch. The relation and area checks below read
                // the flags as they stand when this line returns.
                getCanBuy(sku_id);
                // "quick" must be present in the bundle, since equals is called on it directly.
                // The value "3" goes straight to discount_data and skips all the relation and area
                // checks.
                if (bundle.getString("quick").equals("3")) {
                    discount_data(sku_id);
                } else {
                    // Order of checks: a store with buy limit type 1 needs a buyer relation first,
                    // then sales control, then sales area. Only when all three pass is the cart or
                    // order action reached.
                    if (goodsDetailBean.getData().getStore().getBuy_limit_type() == 1 && !is_buyer_relation) {
                        DialogUtil.getInstance().ShowDeleteDialog(activity, "不是采购关系？", "您还未建立采购关系，立即申请？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openActivity(StoreActivity.class, "" + goodsDetailBean.getData().getStore().getStore_id());
                            }
                        });
                    } else if (is_sale_control_relation) {
                        if (is_area) {
                            // "0" adds to the cart, "1" is an immediate buy routed by "buyType",
                            // and any other value falls through to a normal submit.
                            if (bundle.getString("quick").equals("0")) {
                                add_shop_cart(sku_id, count);
                            } else if (bundle.getString("quick").equals("1")) {
                                // "buyType" must be non-null when "quick" is "1". The seckill,
                                // collective and groupbuy orders pass the "seckill_id" value, and
                                // groupbuy also passes the current code_id.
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
                                submit(sku_id, count);
                            }
                        } else {
                            // The out-of-area dialog's button does nothing, so the user can only
                            // dismiss it.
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
}
