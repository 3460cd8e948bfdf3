/*
 * Binds group-buy entries, taking goods fields from the nested goods object and store fields from
 * the store object. The SKU price is written to tv_mark_price. That view is then passed with
 * tv_price to GoodsPriceHintView, together with the group price run through MathUtil.div3. Each
 * row also starts a SeckillCountDownUtils countdown on tv_time, based on the time left until
 * end_at.
 */
package com.ixdano.jyfz.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.GroupBuyListBean;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.MyTime;
import com.ixdano.jyfz.utils.SeckillCountDownUtils;
import com.ixdano.jyfz.weiget.GoodsPriceHintView;

import java.util.List;

public class GroupBuyListAdapter extends BaseQuickAdapter<GroupBuyListBean.DataBean, BaseViewHolder> {

    public GroupBuyListAdapter(List<GroupBuyListBean.DataBean> data) {
        super(R.layout.item_collective_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final GroupBuyListBean.DataBean item) {
        Glide.with(mContext)
                .load(item.getGoods().getUrl().getGoods_image())
                .into((ImageView) holder.getView(R.id.iv_img));

        holder.setText(R.id.tv_goods_name, item.getGoods().getGoods_name());

        holder.setText(R.id.tv_store_name, item.getStore().getStore_name());

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);//嵌入子Item
        //设置RecyclerView的展示形式模式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Cleared when the goods has no attributes, so a recycled row drops the previous item's
        // list.
        if (item.getGoods().getAttribute_values() != null && item.getGoods().getAttribute_values().size() > 0) {
            AttributeValuesAdapter attributeValuesAdapter = new AttributeValuesAdapter(item.getGoods().getAttribute_values(), "" + item.getGoods().getGoods_id());
            recyclerView.setAdapter(attributeValuesAdapter);
        } else {
            recyclerView.setAdapter(null);
        }

        // This is set before tv_mark_price is handed to GoodsPriceHintView below.
        holder.setText(R.id.tv_mark_price, mContext.getString(R.string.rmb) + item.getSku().getSku_price());

        // The group price goes through MathUtil.div3 with "100" and 2 and is turned into a string.
        // The store's relation and show-price flags and the goods' own show_price flag are passed
        // along with it.
        new GoodsPriceHintView(mContext,
                (TextView) holder.getView(R.id.tv_price),
                (TextView) holder.getView(R.id.tv_mark_price),
                (ImageView) holder.getView(R.id.iv_price_hint),
                "" + MathUtil.div3(item.getPrice(),"100",2),
                item.getStore().isIs_buyer_relation(),
                item.getStore().getIs_show_price(),
                item.getGoods().isShow_price());

        ((ImageView)holder.getView(R.id.iv_time)).setColorFilter(ContextCompat.getColor(mContext, R.color.tab_gray));

        //距结束时间的剩余时长，用于倒计时
        int time = Integer.parseInt(MyTime.getStringToDate(item.getEnd_at()) + "") - Integer.parseInt(MyTime.getTimeData());
        // The remaining time comes from two Integer.parseInt calls, so both MyTime results must be
        // integer strings.
        new SeckillCountDownUtils((TextView) holder.getView(R.id.tv_time), 0)
                .getTimeExpend(time);

        // The store block and the whole row are registered separately, so the owner's item-child
        // click listener can route taps by view id.
        holder.addOnClickListener(R.id.cl_store)
                .addOnClickListener(R.id.cl_item);

    }

}
