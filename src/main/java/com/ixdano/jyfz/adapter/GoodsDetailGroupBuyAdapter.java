/*
 * Lists open group-buy codes for a product: the starter's name, the shared end time, and how many
 * more buyers each group needs. The join button is reported through the library's child-click
 * mechanism.
 */
package com.ixdano.jyfz.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.GoodsDiscountsBean;

import java.util.List;

public class GoodsDetailGroupBuyAdapter extends BaseQuickAdapter<GoodsDiscountsBean.DataBean.DiscountBean.GroupBuyBean.CodesBean, BaseViewHolder> {
    private int group_num;
    private String end_at;
    /**
     * group_num and end_at are shared by every row, so each row's count and end time come from the
     * group-buy itself.
     */
    public GoodsDetailGroupBuyAdapter(List<GoodsDiscountsBean.DataBean.DiscountBean.GroupBuyBean.CodesBean> data, int group_num, String end_at) {
        super(R.layout.item_goods_detail_group_buy, data);
        this.group_num=group_num;
        this.end_at=end_at;
    }
    @Override
    protected void convert(BaseViewHolder helper, GoodsDiscountsBean.DataBean.DiscountBean.GroupBuyBean.CodesBean item) {
        helper.setText(R.id.tv_username,item.getBuyer_name());
        helper.setText(R.id.tv_time,end_at+"结束");
        // Missing buyers = group size minus orders so far. For example, 5 − 3 shows "还差2人拼成". It
        // goes negative if orders exceed the group size.
        int num=group_num-item.getOrder_num();

        SpannableString spannableString=new SpannableString("还差"+num+"人拼成");
        // The span covers index 2 up to length − 2. For "还差2人拼成" that is "2人", and for "还差12人拼成"
        // it is "12人".
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.price_red)),2,spannableString.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView)helper.getView(R.id.tv_num)).setText(spannableString);

        helper.addOnClickListener(R.id.tv_btn);
    }
}
