/*
 * Binds one store's credit line: store name, credit and used amounts as given, the bill period in
 * days, and tv_btn shown only when some credit is used. Clicks on tv_btn and tv_btn2 are only
 * registered here, and the owner handles them.
 */
package com.ixdano.jyfz.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.TallyStoreListBean;
import com.ixdano.jyfz.utils.MathUtil;

import java.util.List;

public class TallyStoreListAdapter extends BaseQuickAdapter<TallyStoreListBean.DataBean,BaseViewHolder> {
    public TallyStoreListAdapter(List<TallyStoreListBean.DataBean> data) {
        super(R.layout.item_tally_store_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TallyStoreListBean.DataBean item) {
        helper.setText(R.id.tv_store_name,item.getStore().getStore_name());
        helper.setText(R.id.tv_tally_credit_money,item.getTally_credit_money());
        helper.setText(R.id.tv_tally_used_money,item.getTally_used_money());

        // bill_type 1 shows the cycle day count; any other value shows the fixed bill day, both
        // followed by the day suffix.
        if (item.getBill_type()==1){
            helper.setText(R.id.tv_day_num,item.getBill_cycle_day()+"天");
        }else {
            helper.setText(R.id.tv_day_num,item.getBill_fixed_day()+"天");
        }

        // The used amount goes through div3 with the divisor "1" and 2 places and is parsed back
        // into a double, so a result of "0.00" hides the button; a non-numeric result makes
        // parseDouble throw.
        if (Double.parseDouble(MathUtil.div3(item.getTally_used_money(),"1",2))>0){
            helper.setVisible(R.id.tv_btn,true);
        }else {
            helper.setVisible(R.id.tv_btn,false);
        }

        helper.addOnClickListener(R.id.tv_btn).addOnClickListener(R.id.tv_btn2);

    }
}
