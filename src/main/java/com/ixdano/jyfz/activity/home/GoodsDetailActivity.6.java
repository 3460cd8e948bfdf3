package com.ixdano.jyfz.activity.home;

import android.content.DialogInterface;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.AutoGroupBuyAdapter;
import com.ixdano.jyfz.adapter.CollectivePriceAdapter;
import com.ixdano.jyfz.adapter.GoodsDetailGroupBuyAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.GoodsDetailBean;
import com.ixdano.jyfz.bean.GoodsDiscountsBean;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.MyTime;
import com.ixdano.jyfz.utils.MyUtil;
import com.ixdano.jyfz.utils.SeckillCountDownUtils;
import com.ixdano.jyfz.weiget.AutoRecycleView;
import com.ixdano.jyfz.weiget.GoodsPriceHintView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods detail screen. discount_data redraws the price, stock, countdown and spec area for one
 * selected sku.
 */
public class GoodsDetailActivity extends BaseActivity {


    /**
     * Quantity limit for the selected sku. It starts at 1. The seckill and collective branches
     * take it from the discount (a per-order cap or a starting quantity). Every other path takes
     * it from the sku's sku_limit_num. The groupbuy branch leaves it at whatever the previous call
     * set.
     */
    private int limit_num = 1;


    private GoodsDetailBean goodsDetailBean;

    /**
     * The shown code only checks this second list for being non-empty before it calls
     * will_discount.
     */
    private List<GoodsDiscountsBean.DataBean> goodsDiscountsBeans1 = new ArrayList<>();
    /**
     * Discounts for the current goods. discount_data looks for the selected sku in each entry's
     * skus.
     */
    private List<GoodsDiscountsBean.DataBean> goodsDiscountsBeans = new ArrayList<>();



    /**
     * Shows the first discount whose skus contain sku_id and that also matches a sku in
     * goodsDetailBean. It branches on variant_type "seckill", "collective", "sale_control",
     * "groupbuy" or "normal". An entry with any other variant_type runs no branch, and the search
     * moves on. sku_id must parse as an int, or Integer.parseInt throws. If discounts exist but
     * none matches, no view is touched. If the list is empty, will_discount(sku_id, 0) or the
     * plain goods price is shown instead. goodsDetailBean and every view field must be non-null
     * before this runs.
     */
    public void discount_data(String sku_id) {
        if ((goodsDiscountsBeans != null) && (goodsDiscountsBeans.size() > 0)) {
            // isOne becomes false once a branch has drawn the views. Each loop level checks it, so
            // only the first match is shown and later discounts for the same sku are ignored.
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
                        // Both sides must equal sku_id. h finds the sku in the discount, and i
                        // picks the same sku in the goods detail, whose stock, price and dates the
                        // branches read. sku_id is parsed again on every comparison.
                        if (goodsDiscountsBeans.get(k).getSkus().get(h) == Integer.parseInt(sku_id) &&
                                goodsDetailBean.getData().getSkus().get(i).getSku_id() == Integer.parseInt(sku_id)) {


                            //判断当前商品是否存在秒杀信息
                            if (goodsDiscountsBeans.get(k).getDiscount().getVariant_type().equals("seckill")) {
                                // A value of 0 hides both add-to-cart rows while a seckill is
                                // shown. Any other value shows them.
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

                                clSeckill.setVisibility(View.VISIBLE);
                                clWillSeckill.setVisibility(View.GONE);
                                clCollective.setVisibility(View.GONE);
                                tvPriceHint.setText("秒杀价");


                                // Only the production date is null-checked. The expiry date is
                                // formatted whenever a production date exists.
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
                                // The stock shown is the smaller of the discount stock and the sku
                                // stock. For example, a seckill stock of 50 and a sku stock of 30
                                // give 30.
                                if (goodsDiscountsBeans.get(k).getDiscount().getSeckill().getStock() > goodsDetailBean.getData().getSkus().get(i).getSku_stock()) {
                                    stock_num = goodsDetailBean.getData().getSkus().get(i).getSku_stock();
                                } else {
                                    stock_num = goodsDiscountsBeans.get(k).getDiscount().getSeckill().getStock();
                                }
                                SpannableString driverName = new SpannableString("剩余" + stock_num + "件");
                                // "剩余" is two characters and "件" is one, so the span from 2 to
                                // length-1 colours only the number. In "剩余30件" it covers "30".
                                driverName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.buy_btn2)), 2, driverName.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                SpannableString spannableString = new SpannableString("已抢购" + goodsDiscountsBeans.get(k).getDiscount().getSeckill().getSaled_num() + "件");
                                // The same applies to the three-character prefix "已抢购": only the
                                // sold count is coloured.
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
                                // The sold share is saled_num / (saled_num + stock_num) to 3
                                // places, multiplied by 100 for the label. For example, 20 sold
                                // and 30 left give 0.4, shown as "40.0%".
                                String progress = "" + MathUtil.div(Double.parseDouble("" + goodsDiscountsBeans.get(k).getDiscount().getSeckill().getSaled_num()), Double.parseDouble("" + MathUtil.add("" + goodsDiscountsBeans.get(k).getDiscount().getSeckill().getSaled_num(), "" + stock_num)), 3);
                                Double progress1 = MathUtil.mul(progress, "100");
                                tvProgress.setText(progress1 + "%");
                                BigDecimal bigDecimal = new BigDecimal(progress1);
                                // setScale(0) produces a plain integer string, which
                                // Integer.parseInt accepts. Halves round up, so 33.3 becomes 33
                                // and 66.7 becomes 67.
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
                                // Ends the search. The isOne checks at the top of every loop then
                                // break out.
                                isOne = false;
                                continue;
                            } else if (goodsDiscountsBeans.get(k).getDiscount().getVariant_type().equals("collective")) {
                                // Same add-to-cart rule as the seckill branch. Only seckill and
                                // collective apply this setting.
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

                                // clWillSeckill is hidden before will_discount runs, so it stays
                                // hidden unless that call shows it again.
                                clWillSeckill.setVisibility(View.GONE);
                                if ((goodsDiscountsBeans1 != null) && (goodsDiscountsBeans1.size() > 0)) {
                                    will_discount(sku_id, 1);

                                }

                                // This is set after will_discount, so clSeckill is visible at this
                                // point whatever that call did.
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
                                // Sale control leaves the add-to-cart rows as they were and does
                                // not read the cart-button setting.
                                llGroupbuy.setVisibility(View.GONE);
                                llLayout.setVisibility(View.VISIBLE);
                                llLayout1.setVisibility(View.GONE);
                                clWillSeckill.setVisibility(View.GONE);

                                if ((goodsDiscountsBeans1 != null) && (goodsDiscountsBeans1.size() > 0)) {
                                    will_discount(sku_id, 1);

                                }
                                // This flag on sale_control picks the case. With a buyer relation
                                // the control price is shown. Without one, the plain sku price is
                                // shown and tvApply becomes visible.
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
                                    // Price source order: the first buyer_relation entry's price
                                    // if it is set, otherwise the sale_control price. Entries
                                    // after the first are never read.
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
                                    // getCanBuy runs only in the buyer-relation case.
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
                                    // Dates here come from the goods-level production and expiry
                                    // dates, not from the sku.
                                    if (goodsDetailBean.getData().getProduction_date() != null) {
                                        tvDate.setText("生产日期：" + MyTime.totime("" + MyTime.getStringToDate(goodsDetailBean.getData().getProduction_date())) + "\n有效期至：" + MyTime.totime("" + MyTime.getStringToDate(goodsDetailBean.getData().getExpiry_date())));
                                    } else {
                                        tvDate.setText("生产日期：\n有效期至：");
                                    }

                                    //设置介绍
                                    tvPriceHint.setText("");
                                    // This is the only case that hides the market price.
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
                                // Groupbuy swaps llLayout for llLayout1. Unlike the other
                                // branches, it does not touch limit_num, tvNeedBuyNum,
                                // clCollective or clSeckillProgress.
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

                                // The two buttons carry prices only when logged in. Logged out,
                                // they show the labels alone.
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
                                    // codesBeans, group_num and end_at are kept in fields because
                                    // the click listener reads them at click time. A later
                                    // groupbuy call replaces what an earlier list's taps will see.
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
                                                // Free places are group_num minus the tapped code's
                                                // order_num. For example, a group of 5 with 3
                                                // ordered leaves 2.
                                                int num = group_num - goodsDetailGroupBuyAdapter.getItem(position).getOrder_num();
                                                // code_id is stored on tap, before the user
                                                // confirms, and keeps that value if the dialog is
                                                // dismissed.
                                                code_id = "" + goodsDetailGroupBuyAdapter.getItem(position).getId();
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
                                    will_discount(sku_id, 1);

                                }
                                // In the normal case clSeckill stays hidden after will_discount,
                                // unlike in collective.
                                clSeckill.setVisibility(View.GONE);

                                // Goods-level dates, as in the sale_control case without a buyer
                                // relation.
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
                                if (goodsDetailBean.getData().getSkus().get(0).getSku_str() == null || TextUtils.isEmpty(goodsDetailBean.getData().getSkus().get(0).getSku_str())) {
                                    tvDesc.setText("规格：无");
                                    tvSpec.setText("已选：无");
                                } else {
                                    tvDesc.setText("规格：" + goodsDetailBean.getData().getSkus().get(0).getSku_str());
                                    tvSpec.setText("已选：" + goodsDetailBean.getData().getSkus().get(0).getSku_str());
                                }
                                //起售数量
                                limit_num = goodsDetailBean.getData().getSkus().get(i).getSku_limit_num();
                                if (limit_num > 1) {
                                    tvNeedBuyNum.setVisibility(View.VISIBLE);
                                    tvNeedBuyNum.setText("起售" + limit_num);
                                } else {
                                    tvNeedBuyNum.setVisibility(View.GONE);
                                }
                                // No continue is needed here. The isOne checks break out on the
                                // next pass.
                                isOne = false;
                            }
                        }
                    }

                }

            }
        } else {
            // With no discounts, will_discount(sku_id, 0) takes over when the second list has
            // entries. Otherwise the goods-level price is shown.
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
                // If no sku matches sku_id, the spec text, limit_num and tvNeedBuyNum keep their
                // earlier values.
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
     * Every branch of discount_data writes to these views without null checks.
     */
    ConstraintLayout clWillSeckill, clSeckill, clCollective, clSeckillProgress;
    TextView tvSeckillStockNums, tvSeckillBuyNums, tvSeckillNum, tvSeckillTime, tvMarkPrice, tvProgress, tvNeedBuyNum;
    TextView tvDate, tvDesc, tvSpec;
    ProgressBar progressBar;
    RecyclerView recyclerViewCollective;
    ImageView ivPriceHint;
    TextView tvPriceHint, tvPrice, rmb, tvAdd, tvBuy, tvGroupbuyNum, tvApply;
    AutoRecycleView recyclerViewGroup;
    LinearLayout llNum, llAdd, llAdd1, llLayout, llLayout1, llGroupbuy;
    /**
     * Rebuilt on every groupbuy call with the current codes, group_num and end_at.
     */
    private AutoGroupBuyAdapter autoGroupBuyAdapter;
    /**
     * Stays "" until a group code is tapped.
     */
    private String code_id = "";
    /**
     * The raw end_at string is shown as-is in the join dialog.
     */
    private String end_at = "";
    private int group_num = 0;
    private List<GoodsDiscountsBean.DataBean.DiscountBean.GroupBuyBean.CodesBean> codesBeans;
    private GoodsDetailGroupBuyAdapter goodsDetailGroupBuyAdapter;

}
