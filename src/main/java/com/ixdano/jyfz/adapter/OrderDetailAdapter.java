/*
 * Binds one goods line of an order detail: image, name, unit price, quantity and qualification
 * text. It also shows buttons for requesting after-sales and for viewing an existing after-sales
 * record. Clicks on the row and on both buttons go to the adapter's item-child click listener.
 */
package com.ixdano.jyfz.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.OrderDetailBean;
import com.ixdano.jyfz.utils.MathUtil;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.OrderGoodsBean,BaseViewHolder> {
    public OrderDetailAdapter(List<OrderDetailBean.DataBean.OrderGoodsBean> data) {
        super(R.layout.item_order_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.DataBean.OrderGoodsBean item) {
        Glide.with(mContext).load(item.getUrl().getGoods_image()).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_goods_name,item.getGoods_name());

        // goods_price is in cents and is parsed to a double and divided by 100.0. A non-numeric
        // price makes parseDouble throw.
        SpannableString ss = new SpannableString("单价："+ MathUtil.div(Double.parseDouble(item.getGoods_price()),100.0)+"元");
        // The span starts at index 3, just past the three-character prefix, so only the amount and
        // the trailing unit are colored.
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.price_red)), 3, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_goods_price,ss);

        SpannableString num = new SpannableString("共"+item.getNum()+"件");
        // Colors only the count between the first and last characters. For num 12 the text has
        // length 4 and the span covers indices 1 to 3, the "12".
        num.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color)), 1, num.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_num,num);

        // The description is set only when qualifications exist; otherwise the view is cleared.
        if (item.getExtendsX()!=null && item.getExtendsX().getGoods_qualifications()!=null){
            helper.setText(R.id.tv_desc,item.getExtendsX().getGoods_qualifications());
        }else {
            helper.setText(R.id.tv_desc,"");
        }

        // The apply button depends only on can_refund, independently of whether a refund already
        // exists.
        if (item.isCan_refund()){
            helper.getView(R.id.tv_btn).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_btn,"申请售后");
        }else {
            helper.getView(R.id.tv_btn).setVisibility(View.GONE);
        }

        // The view button appears whenever a refund object is present.
        if (item.getRefund()!=null){
            helper.getView(R.id.tv_btn1).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_btn1,"查看售后单");
        }else {
            helper.getView(R.id.tv_btn1).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.cl_item).addOnClickListener(R.id.tv_btn)
        .addOnClickListener(R.id.tv_btn1);
    }
}
