/*
 * Binds one credit order row: creation time, tally and order numbers, three amounts, a status
 * label and a conditional extra button. Each amount is passed to MathUtil.div3 with the divisor
 * "100" and 2 places. Each known status code maps to a fixed label, and the owner handles the
 * child clicks on the three buttons.
 */
package com.ixdano.jyfz.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.TallyOrderListBean;
import com.ixdano.jyfz.utils.MathUtil;

import java.util.List;

public class TallyOrderListAdapter extends BaseQuickAdapter<TallyOrderListBean.DataBean, BaseViewHolder> {
    public TallyOrderListAdapter(List<TallyOrderListBean.DataBean> data) {
        super(R.layout.item_tally_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TallyOrderListBean.DataBean item) {
        helper.setText(R.id.tv_time,item.getCreated_at());

        helper.setText(R.id.tv_tally_sn,item.getTally_sn());
        helper.setText(R.id.tv_order_sn,item.getOrder_sn());
        // Each numeric amount is concatenated into a String first, because div3 takes string
        // operands.
        helper.setText(R.id.tv_order_money,MathUtil.div3(""+item.getTally_amount(),"100",2));
        helper.setText(R.id.tv_refund_money,MathUtil.div3(""+item.getTally_refund_amount(),"100",2));
        helper.setText(R.id.tv_amount,MathUtil.div3(""+item.getBalance_amount(),"100",2));

        // Only the codes 0, 10, 11, 12, 13 and 20 set a label; any other code sets no text, so the
        // view keeps what it showed before.
        if (item.getTally_status()== 0){
            helper.setText(R.id.tv_status,"已失效");
        }else if (item.getTally_status()== 10){
            helper.setText(R.id.tv_status,"待结算");
        }else if (item.getTally_status()== 11){
            helper.setText(R.id.tv_status,"审核中");
        }else if (item.getTally_status()== 12){
            helper.setText(R.id.tv_status,"审核失败");
        }else if (item.getTally_status()== 13){
            helper.setText(R.id.tv_status,"支付成功");
        }else if (item.getTally_status()== 20){
            helper.setText(R.id.tv_status,"已结算");
        }

        // tv_btn2 appears only when the balance amount is exactly 0.
        if (item.getBalance_amount()==0){//结算金额为0
            helper.getView(R.id.tv_btn2).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_btn2).setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.tv_btn).addOnClickListener(R.id.tv_btn1).addOnClickListener(R.id.tv_btn2);
    }
}
