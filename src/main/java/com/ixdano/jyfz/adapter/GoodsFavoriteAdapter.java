/*
 * Binds each favorited goods entry into a row with its image, name, a price display built by
 * GoodsPriceHintView, and a nested list of attribute values. Tapping the image opens
 * GoodsDetailActivity from here. The button is only registered as a child click, so the adapter's
 * owner decides what it does.
 */
package com.ixdano.jyfz.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.GoodsDetailActivity;
import com.ixdano.jyfz.bean.GoodsFavoriteBean;
import com.ixdano.jyfz.weiget.GoodsPriceHintView;

import java.util.List;

public class GoodsFavoriteAdapter extends BaseQuickAdapter<GoodsFavoriteBean.DataBean, BaseViewHolder> {

    public GoodsFavoriteAdapter(List<GoodsFavoriteBean.DataBean> data) {
        super(R.layout.item_home_goods_row, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final GoodsFavoriteBean.DataBean item) {
        // item.getUrl() and item.getStore() are used without null checks, so each DataBean must
        // carry both.
        Glide.with(mContext)
                .load(item.getUrl().getGoods_image())
                .into((ImageView) holder.getView(R.id.iv_img));

        holder.setText(R.id.tv_goods_name, item.getGoods_name());

        new GoodsPriceHintView(mContext,
                (TextView) holder.getView(R.id.tv_price),
                (ImageView)holder.getView(R.id.iv_price_hint),
                item.getGoods_price(),
                item.getStore().isIs_buyer_relation(),
                item.getStore().getIs_show_price(),
                item.isShow_price());

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);//嵌入子Item
        //设置RecyclerView的展示形式模式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Clearing the adapter when there are no attributes matters because rows are recycled: a
        // reused row would otherwise still show the attribute list of the item bound before it.
        if (item.getAttribute_values() != null && item.getAttribute_values().size() > 0) {
            AttributeValuesAdapter attributeValuesAdapter = new AttributeValuesAdapter(item.getAttribute_values(), "" + item.getGoods_id());
            recyclerView.setAdapter(attributeValuesAdapter);
        } else {
            recyclerView.setAdapter(null);
        }

        // The button is made visible on every bind and registered with the base adapter, so taps
        // reach its item-child click listener instead of being handled here.
        holder.getView(R.id.tv_btn).setVisibility(View.VISIBLE);
        holder.addOnClickListener(R.id.tv_btn);

        holder.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The goods id is sent as a string under the "data" extra.
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("data", item.getGoods_id() + "");
                mContext.startActivity(intent);
            }
        });

    }

}
