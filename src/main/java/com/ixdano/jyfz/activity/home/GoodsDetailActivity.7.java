package com.ixdano.jyfz.activity.home;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.GoodsDetailBean;
import com.ixdano.jyfz.bean.GoodsDiscountsBean;
import com.ixdano.jyfz.bean.SubmitBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.MyTime;
import com.ixdano.jyfz.weiget.GoodsPriceHintView;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity {
    private GoodsModel goodsModel;

    private GoodsDiscountsBean goodsDiscountsBean1;//打折的数据

    private GoodsDetailBean goodsDetailBean;//商品的详情数据

    ConstraintLayout clSeckill;
    ConstraintLayout clSeckillProgress;
    ConstraintLayout clWillSeckill, clCollective;
    TextView tvWillStyle;

    LinearLayout llLayout;
    LinearLayout llLayout1;
    ImageView ivPriceHint;
    TextView tvDate;
    TextView tvDesc;
    TextView tvNeedBuyNum;
    TextView tvPrice;
    TextView tvPriceHint;
    TextView tvSeckillNum;
    TextView tvSpec;

    TextView tvWillSeckillPrice;//没有开始秒杀的价格
    TextView tvWillSeckillTime;
    /**
     * Discount entries searched by will_discount; starts empty, so no banner text is set until it
     * is filled.
     */
    private List<GoodsDiscountsBean.DataBean> goodsDiscountsBeans1 = new ArrayList<>();

    private int limit_num = 1;//起售数量
    /**
     * Shows the upcoming activity banner for the SKU id in desp. goodsDetailBean and
     * goodsDiscountsBeans1 must be loaded first; with an empty discount list or no detail SKUs
     * only the two layouts below switch and no text changes.
     */
    public void will_discount(String desp, int type) {

        llLayout.setVisibility(View.VISIBLE);
        llLayout1.setVisibility(View.GONE);


        // Shared stop flag for the three nested loops; each loop checks it first, since a plain
        // break would only leave the innermost one.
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
                    // desp is parsed again on every pass, so it must be a numeric SKU id; a null
                    // or non-numeric value throws NumberFormatException as soon as any discount
                    // lists a SKU.
                    if (goodsDiscountsBeans1.get(i).getSkus().get(j) == Integer.parseInt(desp)) {//如果被选中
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

                            // Only type 0 refreshes the SKU block (spec, dates, price, minimum
                            // quantity); other types update just the banner above.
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
                                    // Empty labels are still set so dates from a previously
                                    // selected SKU do not linger.
                                    tvDate.setText("生产日期：\n有效期至：");
                                }

                                tvPriceHint.setText("");
                                new GoodsPriceHintView(activity, tvPrice, ivPriceHint, goodsDetailBean.getData().getSkus().get(k).getSku_price(),
                                        goodsDetailBean.getData().getStore().isIs_buyer_relation(), goodsDetailBean.getData().getStore().getIs_show_price(), goodsDetailBean.getData().isShow_price());


                                // A limit of 1 or less hides the hint; limit_num starts at 1 until
                                // a SKU sets it.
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


                                // Group buys never show a minimum quantity, and limit_num keeps
                                // whatever value it held before.
                                tvNeedBuyNum.setVisibility(View.GONE);
                            }
                        } else if (goodsDiscountsBeans1.get(i).getDiscount().getVariant_type().equals("collective")) {//如果是集采


                            clSeckill.setVisibility(View.GONE);
                            clWillSeckill.setVisibility(View.VISIBLE);
                            clSeckillProgress.setVisibility(View.GONE);
                            clCollective.setVisibility(View.GONE);


                            // Starting value for the lowest-price search; it stays as is when the
                            // tier list is null or empty.
                            String price = goodsDiscountsBean1.getData().get(i).getDiscount().getCollective().getPrice();//价格

                            if (goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrices() != null && goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrices().size() > 0) {
                                for (int j1 = 0; j1 < goodsDiscountsBeans1.get(i).getDiscount().getCollective().getPrices().size(); j1++) {//对集采拼团价比较，最低输出
                                    // Compare as numbers, not strings: as text "900" would rank
                                    // above "1000". With a base of "5000" and tiers "4800" and
                                    // "4500", price ends as "4500". Each price must parse as a
                                    // double or this throws.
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

                        // Set only after a known activity type has filled the banner, so the first
                        // match ends all three loops; an unknown type reaches the continue above
                        // and the search goes on.
                        isbr = false;//当前循环结束
                    }

                }
            }
        }

    }


    /**
     * Sends the chosen SKU and quantity; on a true status opens the order confirmation screen with
     * the server's reply.
     */
    private void submit(String skuiid, String quantity) {


        onDialogStart();
        goodsModel.submit(skuiid, quantity, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                // The dialog is closed first in every callback, so it never stays open whatever
                // the outcome.
                onDialogEnd();
                Gson gson = new Gson();
                // Gson returns null for an empty body, which the check below skips silently;
                // malformed JSON throws here after the dialog is already closed.
                SubmitBean submitBean = gson.fromJson(result, SubmitBean.class);
                if (submitBean != null) {
                    if (submitBean.isStatus()) {
                        Intent intent = new Intent(activity, OrderConfirmActivity.class);
                        Bundle bundle = new Bundle();
                        // Passed as Serializable under "bean"; the receiving screen must read the
                        // same key.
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
                // Errors and failures only close the dialog; the user gets no message.
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();
            }
        });
    }
}
