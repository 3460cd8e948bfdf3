/*
 * Binds balance record rows with message, time and amount, but only when the type given at
 * construction is "money".
 */
package com.ixdano.jyfz.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.MyBalanceBean;

import java.util.List;

public class MyBalanceAdapter extends BaseQuickAdapter<MyBalanceBean.DataBean, BaseViewHolder> {

    /**
     * The constructor always overwrites the default. The value must not be null, since convert
     * calls equals on it.
     */
    private String type = "money";

    public MyBalanceAdapter(int layoutResId, List<MyBalanceBean.DataBean> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBalanceBean.DataBean item) {
        // For any other type nothing is bound, so a recycled row keeps whatever text it showed
        // before.
        if (type.equals("money")){
            helper.setText(R.id.tv_sn,item.getMessage());
            helper.setText(R.id.tv_time,item.getCreated_at());
            helper.setText(R.id.tv_money,item.getMoney());
        }
    }
}
