/*
 * Binds one order of a tally payment: creation time, tally and order numbers, and the tally,
 * refund and amount figures, each passed as a string to MathUtil.div3 with the divisor "100" and 2
 * places. No child clicks are registered.
 */
package com.ixdano.jyfz.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.TallyPayBean;
import com.ixdano.jyfz.utils.MathUtil;

import java.util.List;

public class TallyPaymentMethodAdapter extends BaseQuickAdapter<TallyPayBean.DataBean.OrderDataBean, BaseViewHolder> {

    public TallyPaymentMethodAdapter(List<TallyPayBean.DataBean.OrderDataBean> data) {
        super(R.layout.item_payment_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TallyPayBean.DataBean.OrderDataBean item) {
        helper.setText(R.id.tv_time,item.getCreated_at());
        helper.setText(R.id.tv_tally_sn,item.getTally_sn());
        helper.setText(R.id.tv_order_sn,item.getOrder_sn());
        helper.setText(R.id.tv_order_money,MathUtil.div3(""+item.getTally_amount(),"100",2));
        helper.setText(R.id.tv_refund_money,MathUtil.div3(""+item.getTally_refund_amount(),"100",2));
        // Uses getAmount rather than the balance amount that the order list adapter shows.
        helper.setText(R.id.tv_amount,MathUtil.div3(""+item.getAmount(),"100",2));
    }
}
