/*
 * Shows browsed goods as rows with an image, a name, a price and an attribute list. The price text
 * and its hint icon go to a GoodsPriceHintView built on each bind, together with the price and
 * three display flags from the goods and its store. The attributes go into a nested
 * AttributeValuesAdapter that carries the goods id, and tapping the image opens
 * GoodsDetailActivity with that id.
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
import com.ixdano.jyfz.bean.BrowseRecordBean;
import com.ixdano.jyfz.weiget.GoodsPriceHintView;

import java.util.List;

public class BrowseRecordAdapter extends BaseQuickAdapter<BrowseRecordBean.DataBean,BaseViewHolder> {
    public BrowseRecordAdapter(List<BrowseRecordBean.DataBean> data) {
        super(R.layout.item_home_goods_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BrowseRecordBean.DataBean item) {
        Glide.with(mContext).load(item.getGoods().getUrl().getGoods_image()).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_goods_name, item.getGoods().getGoods_name());
        // The object is not stored here; after the bind, only what it did to the two passed views
        // remains.
        GoodsPriceHintView hintView = new GoodsPriceHintView(mContext,(TextView) helper.getView(R.id.tv_price),(ImageView) helper.getView(R.id.iv_price_hint),
                item.getGoods().getGoods_price(),  item.getGoods().getStore().isIs_buyer_relation(),  item.getGoods().getStore().getIs_show_price(),  item.getGoods().isShow_price());

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A null or empty attribute list clears the nested adapter, so a recycled row does not
        // keep another goods item's attributes.
        if(item.getGoods().getAttribute_values()!=null&&item.getGoods().getAttribute_values().size()>0){
             AttributeValuesAdapter adapter = new AttributeValuesAdapter(item.getGoods().getAttribute_values(),item.getGoods().getGoods_id()+"");
             recyclerView.setAdapter(adapter);
        } else {
             recyclerView.setAdapter(null);
        }

        // Only the image is made clickable here; attribute rows open the same screen through their
        // own adapter.
        helper.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("data", item.getGoods().getGoods_id()+"");
                mContext.startActivity(intent);
            }
        });
    }
}
