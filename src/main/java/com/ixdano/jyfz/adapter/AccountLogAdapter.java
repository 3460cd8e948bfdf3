/*
 * Binds account change records to rows of item_account_log: the record's message goes to tv_sn,
 * its numeric type picks a fixed label for tv_type, and the changed money, points and creation
 * time are joined into one three-line block in tv_content.
 */
package com.ixdano.jyfz.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.AccountLogBean;

import java.util.List;

public class AccountLogAdapter extends BaseQuickAdapter<AccountLogBean.DataBean,BaseViewHolder> {
    public AccountLogAdapter(List<AccountLogBean.DataBean> data) {
        super(R.layout.item_account_log, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountLogBean.DataBean item) {
        helper.setText(R.id.tv_sn, item.getMessage());
        // Only types 1, 2, 10 and 11 have a label here. Any other type gets an empty tv_type.
        if(  item.getType()==1){
            helper.setText(R.id.tv_type, "消费");
        }else if(item.getType() == 2){
            helper.setText(R.id.tv_type, "退款");
        }else if(item.getType()==10){
            helper.setText(R.id.tv_type, "充值");
        }else if(item.getType()==11){
            helper.setText(R.id.tv_type, "调整");
        }else{
            helper.setText(R.id.tv_type, "");
        }
        // The three values are joined by plain string concatenation, one per line, with no number
        // or date formatting applied.
        helper.setText(R.id.tv_content, "变更金额："+item.getMoney()+ "\n变更积分："+item.getPoints()+"\n时间："+item.getCreated_at());
    }
}
