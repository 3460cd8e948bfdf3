/*
 * Binds one goods line inside an order row. The image is loaded with Glide, followed by the name,
 * the unit price divided by 100 with the number coloured, and the quantity with only the digits
 * coloured. Tapping the item opens OrderDetailActivity, passing the line's order id as a string
 * under the extra key "data".
 */
package com.ixdano.jyfz.adapter;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.person.OrderDetailActivity;
import com.ixdano.jyfz.bean.MyOrderBean;
import com.ixdano.jyfz.utils.MathUtil;

import java.util.List;

public class MyOrderGoodsAdapter extends BaseQuickAdapter<MyOrderBean.DataBean.OrderGoodsBean, BaseViewHolder> {
    public MyOrderGoodsAdapter(List<MyOrderBean.DataBean.OrderGoodsBean> data) {
        super(R.layout.item_my_order_goods, data);
    }

    /**
     * item is final because the click listener created below reads it later.
     */
    @Override
    protected void convert(BaseViewHolder helper, final MyOrderBean.DataBean.OrderGoodsBean item) {
        Glide.with(mContext).load(item.getUrl().getGoods_image()).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_goods_name, item.getGoods_name());
        // The price string is parsed with Double.parseDouble, which throws NumberFormatException
        // for non-numeric text before anything is shown.
        SpannableString spannableString = new SpannableString("单价：" + MathUtil.div(Double.parseDouble(item.getGoods_price()), 100.0));
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.price_red));
        // The label prefix is three characters, so the span from index 3 colours just the price
        // with price_red.
        spannableString.setSpan(span, 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_price, spannableString);
        SpannableString spannableString1 = new SpannableString("共" + item.getNum() + "件");
        ForegroundColorSpan span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
        // The span skips the first and last character to colour only the count. For example, num
        // 12 gives a four-character text, and the span covers indexes 1 to 3, which is "12".
        spannableString1.setSpan(span1, 1, spannableString1.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_num, spannableString1);
        helper.getView(R.id.cl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                // Appending "" turns the order id into a String extra under the key "data".
                intent.putExtra("data", item.getOrder_id() + "");
                mContext.startActivity(intent);
            }
        });
    }
}
