/*
 * Renders each refund record into item_refund_list: goods image through Glide, store and goods
 * names, and the amount divided by 100 to two decimals. It also shows the buyer message with an
 * optional shipping line, an intervention badge, a type label and a status label from init_status.
 * The tv_btn and cl_store ids are registered as child click targets for the hosting screen.
 */
package com.ixdano.jyfz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.RefundListBean;
import com.ixdano.jyfz.utils.MathUtil;

import java.util.List;

public class RefundListAdapter extends BaseQuickAdapter<RefundListBean.DataBean, BaseViewHolder> {

    public RefundListAdapter(List<RefundListBean.DataBean> data) {
        super(R.layout.item_refund_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundListBean.DataBean item) {
        //图片
        Glide.with(mContext).load(item.getOrder_goods().getUrl().getGoods_image()).into((ImageView) helper.getView(R.id.iv_img));

        //店铺名称
        helper.setText(R.id.tv_store_name, item.getStore().getStore_name());

        //商品名称
        helper.setText(R.id.tv_goods_name, item.getGoods_name());

        //退款金额
        helper.setText(R.id.tv_money, MathUtil.div3(item.getAmount(), "100", 2));

        //退款说明及运送状态
        if (item.getShip_status() != null) {
            // ship_status "2" reads as seller confirmed receipt, and any other non-null value is
            // shown as buyer shipped; null omits the shipping line entirely.
            if (item.getShip_status().equals("2")) {
                helper.setText(R.id.tv_content, "退款说明：" + item.getBuyer_message() + "\n运送状态：卖家确认收货");
            } else {
                helper.setText(R.id.tv_content, "退款说明：" + item.getBuyer_message() + "\n运送状态：买家已寄出");
            }
        } else {
            helper.setText(R.id.tv_content, "退款说明：" + item.getBuyer_message());
        }
        /*平台介入状态*/
        if (item.getIntervention_status() == 1) {
            // intervention_status 1 shows the badge row; every other value hides it, so a recycled
            // row never keeps a stale badge.
            helper.setText(R.id.tv_intervention_status, "平台介入中");
            helper.getView(R.id.ll_status).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_status).setVisibility(View.GONE);
        }

        /*类型*/
        TextView tvType = helper.getView(R.id.tv_type);
        // type is dereferenced with equals, so a null type throws; an unmatched string such as
        // "swap" falls through to the exchange label.
        if (item.getType().equals("return")) {
            tvType.setText("退货");
        } else if (item.getType().equals("refund")) {
            tvType.setText("退款");
        } else if (item.getType().equals("cancel")) {
            tvType.setText("取消订单");
        } else {
            tvType.setText("换货");
        }

        helper.addOnClickListener(R.id.tv_btn)
                .addOnClickListener(R.id.cl_store);
        //状态
        TextView tvStatus = helper.getView(R.id.tv_status);
        init_status(tvStatus, item.getStatus());
    }

    private void init_status(TextView tvStatus, int status) {
        // The nested conditional maps the listed codes from 0 to 50 to labels; an unlisted code
        // such as 30 yields an empty string.
        tvStatus.setText(status == 0 ? "已失效" : status == 10 ? "待处理" : status == 15 ? "卖家不同意" : status == 20 ? "卖家同意" : status == 21 ? "采购商已经寄出快递" :
                status == 22 ? "供应商没有收到货，可能是快递途中丢失" : status == 23 ? "供应商确认收货" : status == 24 ? "供应商确认收货，商品有损" : status == 25 ? "供应商修改了退款金额" :
                        status == 26 ? "采购商修改了退款金额" : status == 35 ? "平台审核中" : status == 36 ? "平台审核失败" : status == 40 ? "平台同意" : status == 45 ? "退款中" :
                                status == 46 ? "退款失败" : (status == 50 ? "已完成" : ""));
    }
}
