/*
 * Binds flash-sale entries to item_seckill_goods: image, goods and store names, a nested attribute
 * list, market price, sale price, sold progress and an end-time countdown. Sale-price display goes
 * to GoodsPriceHintView along with the store relation and show-price flags, and the countdown goes
 * to SeckillCountDownUtils. Every bind builds a new nested adapter, price view and countdown
 * helper for the row.
 */
package com.ixdano.jyfz.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.SeckillListBean;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.MyTime;
import com.ixdano.jyfz.utils.SeckillCountDownUtils;
import com.ixdano.jyfz.weiget.GoodsPriceHintView;

import java.math.BigDecimal;
import java.util.List;

public class SeckillListAdapter extends BaseQuickAdapter<SeckillListBean.DataBean, BaseViewHolder> {

    public SeckillListAdapter(List<SeckillListBean.DataBean> data) {
        super(R.layout.item_seckill_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeckillListBean.DataBean item) {
        //商品图片
        Glide.with(mContext).load(item.getGoods().getUrl().getGoods_image()).into((ImageView) helper.getView(R.id.iv_img));

        helper.setText(R.id.tv_goods_name,item.getGoods().getGoods_name());

        helper.setText(R.id.tv_store_name,item.getStore().getStore_name());

        //规格选项
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new LinearLayoutManager is set on every bind; a null or empty attribute list sets a
        // null adapter so a recycled row shows no stale options.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if (item.getGoods().getAttribute_values() != null && item.getGoods().getAttribute_values().size() > 0) {
            AttributeValuesAdapter attributeValuesAdapter = new AttributeValuesAdapter(item.getGoods().getAttribute_values(),item.getGoods_id()+"");
            recyclerView.setAdapter(attributeValuesAdapter);
        } else {
            recyclerView.setAdapter(null);
        }

        //市场价
        helper.setText(R.id.tv_mark_price,mContext.getString(R.string.rmb) + item.getSku().getSku_price() );

        //秒杀价
        new GoodsPriceHintView(mContext, (TextView) helper.getView(R.id.tv_price), (TextView) helper.getView(R.id.tv_mark_price), (ImageView) helper.getView(R.id.iv_price_hint),
                MathUtil.div(Double.parseDouble(item.getSeckill_price()), 100.0)+"", item.getStore().isIs_buyer_relation(), item.getStore().getIs_show_price(), item.getGoods().isShow_price());

        //倒计时
        ImageView ivTime = helper.getView(R.id.iv_time);
        ivTime.setColorFilter(ContextCompat.getColor(mContext, R.color.tab_gray));
        // Total stock is sold plus remaining SKU stock. For example, 30 sold and 70 left gives
        // 30/100 = 0.300 at three decimals, times 100 = 30.0%.
        int stock = item.getSaled_num()+item.getSku().getSku_stock();
        Double progress;
        if(stock>0){
           progress= MathUtil.mul(MathUtil.div(Double.parseDouble(item.getSaled_num()+""),stock,3) + "", "100");
        }else{
            // A total of zero sets progress to 0 instead of dividing by zero.
            progress=Double.parseDouble("0");
        }
        //抢购进度
        helper.setText(R.id.tv_progress, progress + "%");
        // The progress bar takes an int, so the percentage is rounded half-up; 33.3 becomes 33 and
        // 66.7 becomes 67.
        helper.setProgress(R.id.progressBar, Integer.parseInt(new BigDecimal(progress).setScale(0, BigDecimal.ROUND_HALF_UP) + ""));
        SpannableString buyNum = new SpannableString("已抢购" + item.getSaled_num() + "件");
        // The span runs from after the three-character prefix to before the last character; for
        // "已抢购12件" only "12" is coloured.
        buyNum.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color)), 3, buyNum.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_buy_num,buyNum);

       // Both times are parsed as int, so they must fit in int range; an end time already passed
       // gives a negative difference to the countdown.
       int time= Integer.parseInt(MyTime.getStringToDate(item.getEnd_at()) + "") - Integer.parseInt(MyTime.getTimeData());

       SeckillCountDownUtils seckillCountDownUtils=new SeckillCountDownUtils((TextView) helper.getView(R.id.tv_time),0);
       seckillCountDownUtils.getTimeExpend(time);

        helper.addOnClickListener(R.id.cl_store)
                .addOnClickListener(R.id.cl_item);
    }
}
