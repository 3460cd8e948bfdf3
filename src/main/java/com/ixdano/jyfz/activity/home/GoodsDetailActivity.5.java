/*
 * Switches the goods detail screen's price area to the promotion layout and fills in an "about to
 * start" banner for a marketing activity that covers one of the goods' skus. will_discount reads
 * two pieces of state that must be filled before it runs: goodsDetailBean, holding the goods, its
 * skus and store flags, and goodsDiscountsBeans1, holding the activities. It walks the activities,
 * their sku ids and the goods' skus in nested order, and stops at the first match whose variant
 * type is seckill, groupbuy or collective. Along the way it writes sku_id and limit_num into
 * fields.
 */
package com.ixdano.jyfz.activity.home;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.BindView;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.GoodsDetailBean;
import com.ixdano.jyfz.bean.GoodsDiscountsBean;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.MyTime;
import com.ixdano.jyfz.weiget.GoodsPriceHintView;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;//限时秒杀父view
    @BindView(R.id.ll_layout1)
    LinearLayout llLayout1;//原普通父view

    @BindView(R.id.tv_markPrice)
    TextView tvMarkPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price_hint)
    ImageView ivPriceHint;
    @BindView(R.id.tv_price_hint)
    TextView tvPriceHint;

    //秒杀开始，拼团开始，集采开始样式
    @BindView(R.id.cl_seckill)
    ConstraintLayout clSeckill;//秒杀view

    @BindView(R.id.tv_will_style)
    TextView tvWillStyle;
    @BindView(R.id.tv_will_seckillPrice)
    TextView tvWillSeckillPrice;
    @BindView(R.id.tv_will_seckillTime)
    TextView tvWillSeckillTime;
    @BindView(R.id.cl_will_seckill)
    ConstraintLayout clWillSeckill;//即将开始秒杀等view

    //秒杀进行中样式
    @BindView(R.id.cl_seckill_progress)
    ConstraintLayout clSeckillProgress;
    @BindView(R.id.tv_seckill_num)
    TextView tvSeckillNum;
    @BindView(R.id.tv_need_buy_num)
    TextView tvNeedBuyNum;
    //集采进行中样式
    @BindView(R.id.cl_collective)
    ConstraintLayout clCollective;

    /**
     * Goods detail response, read by will_discount for its skus, store flags and show_price flag;
     * it must be non-null whenever goodsDiscountsBeans1 has an entry with at least one sku.
     */
    private GoodsDetailBean goodsDetailBean;
    /**
     * Holds the id of the last sku matched against an activity, turned into a string; stays "" if
     * no sku matched.
     */
    private String sku_id = "";
    /**
     * Minimum purchase count of the chosen sku; the seckill and collective branches copy it from
     * the sku when type is 0, and the groupbuy branch leaves it unchanged.
     */
    private int limit_num = 1;
    private List<GoodsDiscountsBean.DataBean> goodsDiscountsBeans1 = new ArrayList<>();//存活的营销活动

    /**
     * type selects how much is refreshed: with 0 the sku's spec, dates, price hint and minimum
     * count are rewritten as well as the banner, with any other value only the banner (and, for
     * collective, the mark price) is rewritten.
     */
    public void will_discount(int type) {
        // The activity layout is shown and the plain one hidden before any match is searched for,
        // so even an empty activity list leaves the screen in the activity layout with nothing
        // else changed.
        llLayout.setVisibility(View.VISIBLE);
        llLayout1.setVisibility(View.GONE);
        // stays true until a matching sku with a known activity type has been shown
        boolean isOk = true;
        // Each of the three loops checks isOk first, so clearing it breaks out of all of them at
        // once rather than only the innermost.
        for (int i = 0; i < goodsDiscountsBeans1.size(); i++) {
            if (!isOk) break;
            for (int j = 0; j < goodsDiscountsBeans1.get(i).getSkus().size(); j++) {
                if (!isOk) break;
                for (int m = 0; m < goodsDetailBean.getData().getSkus().size(); m++) {
                    if (!isOk) break;
                    // An activity covers a sku when one of its sku ids equals the sku's id.
                    // Example: activity skus [12, 15] and goods skus with ids 15 and 20 match at j
                    // = 1, m = 0.
                    if (goodsDiscountsBeans1.get(i).getSkus().get(j) == goodsDetailBean.getData().getSkus().get(m).getSku_id()) {
                        // sku_id is written for every match, including an activity whose variant
                        // type is none of the three handled below; such a match leaves isOk true
                        // and the search goes on, possibly overwriting sku_id again.
                        sku_id = goodsDetailBean.getData().getSkus().get(m).getSku_id() + "";
                        // The variant type is compared with equals on the returned string, so a
                        // null variant type throws NullPointerException here.
                        if (goodsDiscountsBeans1.get(i).getDiscount().getVariant_type().equals("seckill")) {//秒杀即将开始
                            clSeckill.setVisibility(View.GONE);
                            clWillSeckill.setVisibility(View.VISIBLE);
                            // The seckill price string goes to MathUtil.div3 with "100" and scale
                            // 2 to make the banner price text.
                            tvWillSeckillPrice.setText(MathUtil.div3(goodsDiscountsBeans1.get(i).getDiscount().getSeckill().getSeckill_price(), "100", 2));
                            // The start time is shown as month, day and hour from MyTime.toM, toD
                            // and toH, giving text shaped like "6月18日10开始".
                            tvWillSeckillTime.setText(MyTime.toM(goodsDiscountsBeans1.get(i).getDiscount().getSeckill().getStart_at()) + "月" + MyTime.toD(goodsDiscountsBeans1.get(i).getDiscount().getSeckill().getStart_at()) + "日" + MyTime.toH(goodsDiscountsBeans1.get(i).getDiscount().getSeckill().getStart_at()) + "开始");
                            clSeckillProgress.setVisibility(View.GONE);
                            clCollective.setVisibility(View.GONE);
                            tvWillSeckillTime.setText(MyTime.toM(goodsDiscountsBeans1.get(i).getDiscount().getSeckill().getStart_at()) + "月" + MyTime.toD(goodsDiscountsBeans1.get(i).getDiscount().getSeckill().getStart_at()) + "日" + MyTime.toH(goodsDiscountsBeans1.get(i).getDiscount().getSeckill().getStart_at()) + "开始");
                            tvWillStyle.setText("秒杀价");
                            tvSeckillNum.setText("");
                            // Only type 0 rewrites the sku-level fields; the banner above is
                            // rewritten for any type.
                            if (type == 0) {
                                tvMarkPrice.setText(getResources().getString(R.string.rmb) + goodsDetailBean.getData().getSkus().get(m).getSku_price());

                                // A null or empty sku_str shows "无" for both the spec and the
                                // selected-spec labels.
                                if (goodsDetailBean.getData().getSkus().get(m).getSku_str() != null && !TextUtils.isEmpty(goodsDetailBean.getData().getSkus().get(m).getSku_str())) {
                                    tvDesc.setText("规格：" + goodsDetailBean.getData().getSkus().get(m).getSku_str());
                                    tvSpec.setText("已选：" + goodsDetailBean.getData().getSkus().get(m).getSku_str());
                                } else {
                                    tvDesc.setText("规格：无");
                                    tvSpec.setText("已选：无");
                                }

                                // Only the production date is checked for null; the expiry date is
                                // passed to MyTime.getStringToDate as it is.
                                if (goodsDetailBean.getData().getSkus().get(m).getSku_production_date() != null) {
                                    tvDate.setText("生产日期：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(m).getSku_production_date()) + "") + "\n有效期至：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(m).getSku_expiry_date()) + ""));
                                } else {
                                    tvDate.setText("生产日期：\n有效期至：");
                                }
                                tvPriceHint.setText("");
                                // The sku price, the store's buyer-relation and show-price flags
                                // and the goods' show_price flag are handed to GoodsPriceHintView
                                // together with tvPrice and ivPriceHint; the new instance is not
                                // stored.
                                new GoodsPriceHintView(activity, tvPrice, ivPriceHint, goodsDetailBean.getData().getSkus().get(m).getSku_price(), goodsDetailBean.getData().getStore().isIs_buyer_relation(), goodsDetailBean.getData().getStore().getIs_show_price(), goodsDetailBean.getData().isShow_price());
                                limit_num = goodsDetailBean.getData().getSkus().get(m).getSku_limit_num();
                                // The "N起" label appears only for a minimum above one; for example
                                // a limit of 5 shows "5起", while 1 or 0 hides it.
                                if (limit_num > 1) {
                                    tvNeedBuyNum.setVisibility(View.VISIBLE);
                                    tvNeedBuyNum.setText(limit_num + "起");
                                } else {
                                    tvNeedBuyNum.setVisibility(View.GONE);
                                }
                            }
                            // Clearing the flag ends all three loops, so only the first handled
                            // match is displayed.
                            isOk = false;
                        } else if (goodsDiscountsBeans1.get(i).getDiscount().getVariant_type().equals("groupbuy")) {//团购即将开始
                            clSeckill.setVisibility(View.GONE);
                            clWillSeckill.setVisibility(View.VISIBLE);
                            tvWillSeckillPrice.setText(MathUtil.div3(goodsDiscountsBeans1.get(i).getDiscount().getGroupbuy().getPrice(), "100", 2));
                            tvWillSeckillTime.setText(MyTime.toM(goodsDiscountsBeans1.get(i).getDiscount().getGroupbuy().getStart_at()) + "月" + MyTime.toD(goodsDiscountsBeans1.get(i).getDiscount().getGroupbuy().getStart_at()) + "日" + MyTime.toH(goodsDiscountsBeans1.get(i).getDiscount().getGroupbuy().getStart_at()) + "开始");
                            tvWillStyle.setText("拼团价");
                            tvSeckillNum.setText("");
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
                                new GoodsPriceHintView(activity, tvPrice, ivPriceHint, goodsDetailBean.getData().getSkus().get(m).getSku_price(), goodsDetailBean.getData().getStore().isIs_buyer_relation(),
                                        goodsDetailBean.getData().getStore().getIs_show_price(), goodsDetailBean.getData().isShow_price());
                                // The minimum-count label is hidden for group buys regardless of
                                // the sku's limit.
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
                            // The starting price is the activity's base price, lowered below to
                            // the cheapest tier if tiers exist.
                            String price = goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrice();
                            // A null or empty tier list keeps the base price.
                            if (goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrices() != null && goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrices().size() > 0) {
                                for (int t = 0; t < goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrices().size(); t++) {
                                    // Every price string, base and tiers, must parse as a number
                                    // or Double.parseDouble throws NumberFormatException. Example:
                                    // base "5000" with tiers "5200" and "4800" keeps 5000 after
                                    // the first tier and takes 4800 after the second.
                                    if (Double.parseDouble(price) > Double.parseDouble(goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrices().get(t).getPrice())) {
                                        price = goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrices().get(t).getPrice();
                                    }
                                }
                            }
                            // The lowest price found goes through the same MathUtil.div3 call with
                            // "100" and 2 as in the other branches.
                            tvWillSeckillPrice.setText(MathUtil.div3(price, "100", 2));
                            tvWillSeckillTime.setText(MyTime.toM(goodsDiscountsBeans1.get(i).getDiscount().getCollective().getStart_at()) + "月" + MyTime.toD(goodsDiscountsBeans1.get(i).getDiscount().getCollective().getStart_at()) + "日" + MyTime.toH(goodsDiscountsBeans1.get(i).getDiscount().getCollective().getStart_at()) + "开始");
                            tvWillStyle.setText("集采价");
                            tvSeckillNum.setText("");
                            // Unlike the other two branches, the collective branch does not clear
                            // tvPriceHint before rebuilding the price hint.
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
                                // limit_num is overwritten from the matched sku even though the
                                // label was hidden above, and the label becomes visible again when
                                // the limit exceeds one.
                                limit_num = goodsDetailBean.getData().getSkus().get(m).getSku_limit_num();
                                if (limit_num > 1) {
                                    tvNeedBuyNum.setVisibility(View.VISIBLE);
                                    tvNeedBuyNum.setText(limit_num + "起");
                                } else tvNeedBuyNum.setVisibility(View.GONE);
                            }
                            // As in the other branches, this ends the search after the first
                            // collective match.
                            isOk = false;
                        }
                    }
                }
            }
        }
    }

}
