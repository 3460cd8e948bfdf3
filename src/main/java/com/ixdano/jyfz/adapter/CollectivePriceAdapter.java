/*
 * Shows one collective-purchase price tier per row: the price passed through MathUtil.div3 with
 * "100" and 2, after the currency symbol, and the minimum quantity that unlocks it.
 */
package com.ixdano.jyfz.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.GoodsDiscountsBean;
import com.ixdano.jyfz.utils.MathUtil;

import java.util.List;

public class CollectivePriceAdapter extends BaseQuickAdapter<GoodsDiscountsBean.DataBean.DiscountBean.CollectiveBean.PricesBean, BaseViewHolder> {
    public CollectivePriceAdapter( List<GoodsDiscountsBean.DataBean.DiscountBean.CollectiveBean.PricesBean> data) {
        super(R.layout.item_collective_price, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, GoodsDiscountsBean.DataBean.DiscountBean.CollectiveBean.PricesBean item) {

        helper.setText(R.id.tv_price,mContext.getResources().getString(R.string.rmb) + MathUtil.div3(item.getPrice(), "100", 2));
        // The minimum quantity is followed by "起". For example, a min_num of 10 shows "10起".
        helper.setText(R.id.tv_num,item.getMin_num()+"起");



    }
}
