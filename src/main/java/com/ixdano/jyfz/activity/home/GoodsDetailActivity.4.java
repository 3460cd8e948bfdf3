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
 * Goods detail screen. discount_data() picks the first discount that covers one of the goods' SKUs
 * and lays out price, stock, countdown and buy controls for its type: seckill, collective,
 * sale_control, groupbuy or normal.
 */
public class GoodsDetailActivity extends BaseActivity{
    ConstraintLayout clSeckill;
    TextView tvDesc;
    TextView tvSpec;
    TextView tvDate;
    TextView tvPrice;
    ImageView ivPriceHint;
    TextView tvPriceHint;
    TextView tvMarkPrice;
    LinearLayout llLayout;
    TextView tvSeckillTime;
    ConstraintLayout clSeckillProgress;
    TextView tvSeckillStockNums;
    TextView tvSeckillBuyNums;
    ProgressBar progressBar;
    TextView tvProgress;
    ConstraintLayout clWillSeckill;
    TextView tvNeedBuyNum;
    TextView tvBuy;
    LinearLayout llLayout1;
    TextView tvSeckillNum;
    ConstraintLayout clCollective;
    RecyclerView recyclerViewCollective;
    TextView tvApply;
    TextView rmb;
    LinearLayout llAdd;
    LinearLayout llAdd1;
    TextView tvAdd;
    LinearLayout llGroupbuy;
    AutoRecycleView recyclerViewGroup;
    LinearLayout llNum;
    TextView tvGroupbuyNum;
    /**
     * Starts empty. discount_data() sets it to the matched SKU, or to the first SKU when there is
     * no current discount.
     */
    private String sku_id = "";
    private String code_id = "";
    private String end_at = "";
    private int group_num  = 0;
    /**
     * Starts at 1 and is overwritten by discount_data() according to the matched discount type or
     * SKU.
     */
    private int limit_num =1;
    private GoodsDetailGroupBuyAdapter goodsDetailGroupBuyAdapter;
    private AutoGroupBuyAdapter autoGroupBuyAdapter;
    private GoodsDetailBean goodsDetailBean;
    private List<GoodsDiscountsBean.DataBean.DiscountBean.GroupBuyBean.CodesBean> codesBeans;
    /**
     * Discounts not yet active. Passed on through will_discount(...) when present.
     */
    private List<GoodsDiscountsBean.DataBean> goodsDiscountsBeans1 = new ArrayList<>();
    /**
     * Discounts active now, each listing the SKU ids it covers.
     */
    private List<GoodsDiscountsBean.DataBean> goodsDiscountsBeans = new ArrayList<>();
    /**
     * Must run after goodsDetailBean and the discount lists are filled, since every path reads
     * goodsDetailBean without a null check.
     */
    public void discount_data(){
        // A non-empty list whose SKU ids match none of the goods' SKUs runs no branch and leaves
        // the views as they were. Only an empty or null list takes the fallback path.
        if (goodsDiscountsBeans != null&&goodsDiscountsBeans.size()>0)
        {
            boolean is = true;
            // The flag is checked by all three loops, so the first matching pair of discount and
            // SKU wins and the search stops there. Discount order decides which variant is shown
            // when a SKU appears in more than one discount.
            for (int i=0;i<goodsDiscountsBeans.size()&&is;i++){
                for (int j=0;j<goodsDiscountsBeans.get(i).getSkus().size()&&is;j++){
                    for (int k=0;k<goodsDetailBean.getData().getSkus().size()&&is;k++){
                        // The intValue() call unboxes the discount's SKU id so the comparison is
                        // numeric and does not compare two boxed objects by reference.
                        if (goodsDiscountsBeans.get(i).getSkus().get(j).intValue() ==  goodsDetailBean.getData().getSkus().get(k).getSku_id()){
                            // The SKU id is stored before the variant type is checked. A match
                            // with a type none of the branches handle still sets it but does not
                            // clear the flag, so the search goes on and a later match can
                            // overwrite it.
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
                                // For seckill, limit_num is the per-order cap from the discount.
                                // It is always shown, even when it is 1, unlike the
                                // minimum-quantity hints in the other branches.
                                limit_num = goodsDiscountsBeans.get(i).getDiscount().getSeckill().getLimit_num();
                                clSeckill.setVisibility(View.VISIBLE);
                                clWillSeckill.setVisibility(View.GONE);
                                tvNeedBuyNum.setVisibility(View.VISIBLE);
                                tvNeedBuyNum.setText("单次限购："+goodsDiscountsBeans.get(i).getDiscount().getSeckill().getLimit_num());
                                clCollective.setVisibility(View.GONE);

                                if (goodsDetailBean.getData().getSkus().get(k).getSku_production_date()!=null) {
                                    // Only the production date is checked for null before both
                                    // dates are formatted.
                                    tvDate.setText("生产日期：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(k).getSku_production_date()) + "") + "\n有效期至：" + MyTime.totime(MyTime.getStringToDate(goodsDetailBean.getData().getSkus().get(k).getSku_expiry_date()) + ""));
                                }else {
                                    tvDate.setText("生产日期："+ "\n有效期至："  );
                                }

                                tvPriceHint.setText("秒杀价");
                                // Discount prices are divided by 100 to two decimals, so 1999
                                // becomes 19.99. SKU and goods prices passed elsewhere in this
                                // method are used as they come.
                                String price = MathUtil.div3(goodsDiscountsBeans.get(i).getDiscount().getSeckill().getSeckill_price(),"100",2)+"";
                                new GoodsPriceHintView(activity,tvPrice,ivPriceHint,price,goodsDetailBean.getData().getStore().isIs_buyer_relation(),goodsDetailBean.getData().getStore().getIs_show_price(),goodsDetailBean.getData().isShow_price());

                                int a = goodsDiscountsBeans.get(i).getDiscount().getSeckill().getStock();
                                int b = goodsDetailBean.getData().getSkus().get(k).getSku_stock();
                                int c;
                                // The displayed remaining count is the smaller of the discount's
                                // stock and the SKU's own stock. For example, a = 50 and b = 30
                                // shows 30.
                                if (a>b){
                                    //a   b   取b 展示
                                    c = b;
                                }else {
                                    // a   b    展示a
                                    c = a;
                                }

                                SpannableString spannableString = new SpannableString(
                                        "剩余"+c+"件");
                                // The span starts at 2, right after the two-character prefix, and
                                // ends one short of the length so the trailing unit character
                                // stays uncoloured. For "剩余30件" (length 5) the span is [2,4),
                                // which colours only "30".
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.buy_btn2)), 2, spannableString.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                SpannableString spannableString1= new SpannableString(
                                        "已抢购"+goodsDiscountsBeans.get(i).getDiscount().getSeckill().getSaled_num()+"件");
                                // The prefix here is three characters, so colouring starts at
                                // index 3. The end is again length − 1, which leaves out the last
                                // character.
                                spannableString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.buy_btn2)), 3, spannableString1.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvSeckillStockNums.setText(spannableString);
                                // Same count as the coloured line above, without the span.
                                tvSeckillNum.setText("剩余"+c+"件");
                                tvSeckillBuyNums.setText(spannableString1);
                                tvMarkPrice.setText(getResources().getString(R.string.rmb)+
                                        goodsDetailBean.getData().getSkus().get(k).getSku_price());
                                MyUtil.setTextLine(tvMarkPrice);
                                clSeckillProgress.setVisibility(View.VISIBLE);
                                // Remaining time is the end time minus the current time, cast to
                                // int before it is handed to the countdown. The same pattern is
                                // used for the collective and group-buy end times.
                                int time = (int) MathUtil.sub(MyTime.getStringToDate(goodsDiscountsBeans.get(i).getDiscount().getSeckill().getEnd_at())+"", MyTime.getTimeData());
                                new SeckillCountDownUtils(tvSeckillTime,1).getTimeExpend(time);

                                // Sold share is saled / (saled + remaining), rounded to three
                                // decimals. For example, 20 sold with 30 left gives 20 / 50 = 0.4,
                                // which shows as 40.0%.
                                Double xx = MathUtil.div(Double.parseDouble(goodsDiscountsBeans.get(i).getDiscount().getSeckill().getSaled_num()+""),Double.parseDouble(MathUtil.add(goodsDiscountsBeans.get(i).getDiscount().getSeckill().getSaled_num()+"",c+"")+""),3);
                                double a2 = Double.parseDouble(MathUtil.mul(xx+"","100")+"") ;
                                tvProgress.setText(a2+"%");
                                // ProgressBar takes an int, so the percentage is rounded half-up
                                // to a whole number. For example, 66.7 becomes 67.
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
                                if(goodsDiscountsBeans1 != null && goodsDiscountsBeans1.size()>0){
                                    // Passes 1 when a current discount is also being shown. The
                                    // no-discount path passes 0.
                                    will_discount(1);
                                }
                                clSeckill.setVisibility(View.VISIBLE);
                                // A discount limit above 1 takes priority. Otherwise the SKU's own
                                // limit applies. The result is shown as a minimum quantity only
                                // when it exceeds 1.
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
                                        "已抢购"+goodsDiscountsBeans.get(i).getDiscount().getCollective().getSaled_num());
                                spannableString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.buy_btn2)), 3, spannableString1.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                tvSeckillStockNums.setText(spannableString);
                                tvSeckillNum.setText("剩余" + c);
                                tvSeckillBuyNums.setText(spannableString1);
                                tvMarkPrice.setText(getResources().getString(R.string.rmb)+goodsDetailBean.getData().getSkus().get(k).getSku_price());
                                MyUtil.setTextLine(tvMarkPrice);
                                // Computed before the collective panel is shown. The countdown
                                // then starts on the shared time view.
                                int time = (int) MathUtil.sub(MyTime.getStringToDate(goodsDiscountsBeans.get(i).getDiscount().getCollective().getEnd_at())+"",MyTime.getTimeData());
                                clCollective.setVisibility(View.VISIBLE);
                                new SeckillCountDownUtils(tvSeckillTime,1).getTimeExpend(time);
                                // The tiered price list shows only when the discount has price
                                // entries. Otherwise the list view is hidden.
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
                                // With a buyer relation, the price comes from the first relation
                                // entry if it has one, else from the sale-control price. The
                                // purchase check then runs for this SKU.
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
                                    // A null or empty relation list falls back to the sale-control
                                    // price.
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

                                    // Runs only for buyers with a relation to the store. Unrelated
                                    // buyers get the apply button instead.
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
                                    tvApply.setVisibility(View.VISIBLE);
                                    clSeckill.setVisibility(View.GONE);
                                    tvPriceHint.setText("");
                                    clCollective.setVisibility(View.GONE);
                                    tvMarkPrice.setText(getResources().getString(R.string.rmb)+
                                            goodsDetailBean.getData().getSkus().get(k).getSku_price());
                                    // Goods-level dates are used here, as in the normal and
                                    // no-discount paths. Only the discount branches with a buyer
                                    // relation, seckill, collective and group buy read the SKU's
                                    // dates.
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
                                // Prices are put into the button labels only for a logged-in user.
                                // Otherwise the buttons show plain labels.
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
                                // The joinable-groups row only appears when the discount lists
                                // open groups. With none, llNum stays hidden.
                                if (goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getCodes()!=null&&goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getCodes().size()>0){
                                    llNum.setVisibility(View.VISIBLE);
                                    codesBeans = goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getCodes();
                                    tvGroupbuyNum.setText(goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getCodes_count()+"人在拼单，可直接参与");
                                    // group_num and end_at are kept in fields because the item
                                    // click listener reads them later, when a group is tapped.
                                    group_num = goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getGroup_num();
                                    end_at = goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getEnd_at();
                                    if (codesBeans != null&&codesBeans.size()>0){
                                        // A new adapter is built each time this branch runs, using
                                        // the group size and end time of the matched discount.
                                        autoGroupBuyAdapter = new AutoGroupBuyAdapter(activity,codesBeans,goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getGroup_num(),goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getEnd_at());
                                        recyclerViewGroup.setAdapter(autoGroupBuyAdapter);
                                        autoGroupBuyAdapter.setItemClickListener(new AutoGroupBuyAdapter.ItemClickListener() {
                                            @Override
                                            public void onItemClick(final View view, int position) {
                                                // Open slots are the group size minus orders already
                                                // in the chosen group. For example, group_num 5 with
                                                // 3 orders leaves 2.
                                                int num = group_num-goodsDetailGroupBuyAdapter.getItem(position).getOrder_num();
                                                // Stored in a field so the dialog's confirm handler
                                                // can act on the chosen group after this listener
                                                // returns.
                                                code_id = goodsDetailGroupBuyAdapter.getItem(position).getId()+"";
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
                                // Only "normal" is handled in this last branch. Any other type
                                // sets nothing but sku_id and does not end the search.
                                if (goodsDiscountsBeans.get(i).getDiscount().getVariant_type().equals("normal")){
                                    llLayout.setVisibility(View.VISIBLE);
                                    llLayout1.setVisibility(View.GONE);
                                    //正常
                                    clSeckill.setVisibility(View.GONE);
                                    clWillSeckill.setVisibility(View.GONE);
                                    if(goodsDiscountsBeans1 != null && goodsDiscountsBeans1.size()>0){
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
            // With no current discount but pending ones listed, will_discount(0) takes over the
            // display. Otherwise the plain goods price is shown.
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
                // The struck-through price text is filled but the view is hidden, so no original
                // price appears without a discount.
                tvMarkPrice.setText(getResources().getString(R.string.rmb)+goodsDetailBean.getData().getRetail_price());
                tvMarkPrice.setVisibility(View.GONE);
                new GoodsPriceHintView(activity,tvPrice,ivPriceHint,goodsDetailBean.getData().getGoods_price(),goodsDetailBean.getData().getStore().isIs_buyer_relation(),goodsDetailBean.getData().getStore().getIs_show_price(),goodsDetailBean.getData().isShow_price());

                // This path uses the first SKU and assumes the goods has at least one, because
                // get(0) throws on an empty list.
                if (goodsDetailBean.getData().getSkus().get(0).getSku_str()!=null&&!TextUtils.isEmpty(goodsDetailBean.getData().getSkus().get(0).getSku_str())) {
                    tvDesc.setText("规格："+goodsDetailBean.getData().getSkus().get(0).getSku_str());
                    tvSpec.setText("已选："+goodsDetailBean.getData().getSkus().get(0).getSku_str());
                }else {
                    tvDesc.setText("规格：无");
                    tvSpec.setText("已选：无");
                }
                sku_id = goodsDetailBean.getData().getSkus().get(0).getSku_id()+"";
                // Without a discount the quantity rule comes from the first SKU. It is shown as a
                // minimum only when above 1.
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




}
