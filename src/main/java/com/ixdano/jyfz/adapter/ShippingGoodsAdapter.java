/*
 * Lists the goods of an order with item_my_order_goods, showing image, name, unit price divided by
 * 100, and quantity. Tapping a row starts OrderDetailActivity directly, passing the order id as a
 * string extra named "data", instead of using the adapter's click listeners.
 */
package com.ixdano.jyfz.adapter;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.person.OrderDetailActivity;
import com.ixdano.jyfz.bean.OrderDetailBean;
import com.ixdano.jyfz.utils.MathUtil;

import java.util.List;

public class ShippingGoodsAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.OrderGoodsBean, BaseViewHolder> {

    public ShippingGoodsAdapter(List<OrderDetailBean.DataBean.OrderGoodsBean> data) {
        super(R.layout.item_my_order_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.DataBean.OrderGoodsBean item) {
        Glide.with(mContext).load(item.getUrl().getGoods_image()).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_goods_name, item.getGoods_name());

        SpannableString price = new SpannableString("单价：" + MathUtil.div(Double.parseDouble(item.getGoods_price()), 100.0));
        // Colouring from index 3 to the end covers only the number after the three-character "单价："
        // label.
        price.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.price_red)), 3, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_price, price);

        SpannableString num = new SpannableString("共" + item.getNum() + "件");
        // The span from 1 to length-1 colours only the count; in "共5件" just "5" is coloured.
        num.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color)), 1, num.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_num, num);

        // The listener is replaced on every bind, so a recycled row opens the order of the item it
        // currently shows.
        helper.getView(R.id.cl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //订单详情跳转
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("data", item.getOrder_id() + "");
                mContext.startActivity(intent);
            }
        });

    }
}
