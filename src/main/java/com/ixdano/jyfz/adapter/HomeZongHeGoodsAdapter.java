/*
 * Binds one product row per ItemBean: image, name, price hint, a click forwarded to
 * HomeAdapter.click as "goods" plus the goods id, a nested attribute list, and a discount badge.
 * Every bind starts a has_discounts request whose reply arrives later. The badge view's tag holds
 * the bound goods id as a string, and the reply compares it with its captured item so that a
 * holder recycled for another product is left alone.
 */
package com.ixdano.jyfz.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.HasDiscountsBean;
import com.ixdano.jyfz.bean.ItemDataBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.GoodsPriceHintView;

import java.util.List;

public class HomeZongHeGoodsAdapter extends BaseQuickAdapter<ItemDataBean.FormatDataBean.ItemBean, BaseViewHolder> {

    /**
     * The layout passed in must contain every view id that convert reads.
     */
    public HomeZongHeGoodsAdapter(int layoutResId, List<ItemDataBean.FormatDataBean.ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ItemDataBean.FormatDataBean.ItemBean item) {
        Glide.with(mContext).load(item.getUrl().getGoods_image()).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_goods_name, item.getGoods_name());

        // The object is discarded after construction. It is built each bind from the row's price
        // views, the price and the buyer-relation and show-price flags.
        new GoodsPriceHintView(mContext,
                (TextView) helper.getView(R.id.tv_price),
                (ImageView) helper.getView(R.id.iv_price_hint),
                item.getGoods_price(),
                item.getStore().isIs_buyer_relation(),
                item.getStore().getIs_show_price(),
                item.isShow_price());

        helper.getView(R.id.cl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeAdapter.click(mContext, "goods", item.getGoods_id() + "");
            }
        });

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new vertical LinearLayoutManager is attached on every bind of the reused nested list.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The attribute list is only attached when it is non-null and non-empty; otherwise the
        // adapter is cleared.
        if (item.getAttribute_values() != null && item.getAttribute_values().size() > 0) {
            recyclerView.setAdapter(new AttributeValuesAdapter(item.getAttribute_values(), item.getGoods_id() + ""));
        } else {
            recyclerView.setAdapter(null);
        }

        GoodsModel model = new GoodsModel(mContext);
        // String.valueOf gives the same text as the "" + id concatenation used for the request, so
        // the tag and the check in onSuccess compare equal strings.
        helper.getView(R.id.iv_log).setTag(R.id.iv_log, String.valueOf(item.getGoods_id()));
        helper.getView(R.id.iv_log).setVisibility(View.INVISIBLE);
        // One has_discounts request per bind. The badge is hidden at bind and only onSuccess shows
        // it; onError and onFailure leave it hidden.
        model.has_discounts("" + item.getGoods_id(), new IHttpCallBack() {
            @Override
            public void onSuccess(String model) {
                Gson gson = new Gson();
                HasDiscountsBean data = gson.fromJson(model, HasDiscountsBean.class);
                // The reply is parsed before the check. A rebound row, for example tag "40" while
                // this reply belongs to goods 12, fails the equals and keeps its current badge
                // state.
                if (data != null && String.valueOf(item.getGoods_id()).equals(helper.getView(R.id.iv_log).getTag(R.id.iv_log))) {
                    if (data.getData().getGoods_ids() != null && data.getData().getGoods_ids().size() > 0) {
                        // Misses hide the badge and the first match shows it and ends the loop.
                        // For ids [2, 4, 6] and goods 4, index 0 hides it and index 1 shows it.
                        for (int i = 0; i < data.getData().getGoods_ids().size(); i++) {
                            if (data.getData().getGoods_ids().get(i) == item.getGoods_id()) {
                                helper.getView(R.id.iv_log).setVisibility(View.VISIBLE);
                                break;
                            } else {
                                helper.getView(R.id.iv_log).setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        // No ids returned means no discount badge.
                        helper.getView(R.id.iv_log).setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }
}
