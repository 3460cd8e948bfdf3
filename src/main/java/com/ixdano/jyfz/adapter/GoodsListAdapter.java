/*
 * Binds goods list rows with an image, a name, a retail guide price line, a price display built by
 * GoodsPriceHintView and a nested attribute list. Each bind also calls GoodsModel.has_discounts
 * for the item's goods id. When that call answers, the iv_log badge is shown only if the id is in
 * the returned list. The badge view is tagged with the bound item before the request, so a late
 * answer for a recycled row can be recognised and ignored.
 */
package com.ixdano.jyfz.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.GoodsListBean;
import com.ixdano.jyfz.bean.HasDiscountsBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.GoodsPriceHintView;

import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsListBean.DataBean, BaseViewHolder> {

    /**
     * The caller supplies the row layout, so that layout must contain every view id looked up in
     * convert.
     */
    public GoodsListAdapter(int layoutResId, List<GoodsListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsListBean.DataBean item) {
        Glide.with(mContext)
                .load(item.getUrl().getGoods_image())
                .into((ImageView) helper.getView(R.id.iv_img));

        helper.setText(R.id.tv_goods_name, item.getGoods_name());

        // A null or non-positive retail price shows a dash instead of an amount.
        if(item.getRetail_price() != null &&  Double.parseDouble(item.getRetail_price()) > 0) {
            SpannableString spannableString = new SpannableString("零售指导价：" + mContext.getResources().getString(R.string.rmb) + item.getRetail_price());
            // The label before the price is six characters long, so the red span starts at index
            // 6, on the currency symbol, and runs to the end; with a price of 12.50, only the
            // symbol and 12.50 turn red.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.price_red)), 6, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) helper.getView(R.id.tv_retail_price)).setText(spannableString);
        }else {
            ((TextView) helper.getView(R.id.tv_retail_price)).setText("零售指导价：—");
        }

        new GoodsPriceHintView(mContext,
                (TextView) helper.getView(R.id.tv_price),
                (ImageView)helper.getView(R.id.iv_price_hint),
                item.getGoods_price(),
                item.getStore().isIs_buyer_relation(),
                item.getStore().getIs_show_price(),
                item.isShow_price());

        // Both ids go to the base adapter's item-child click listener, and the owner tells a tap
        // on the row from a tap on the attribute list by view id.
        helper.addOnClickListener(R.id.cl_item)
                .addOnClickListener(R.id.recyclerView);

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);//嵌入子Item
        //设置RecyclerView的展示形式模式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (item.getAttribute_values() != null && item.getAttribute_values().size() > 0) {
            AttributeValuesAdapter attributeValuesAdapter = new AttributeValuesAdapter(item.getAttribute_values(), "" + item.getGoods_id());
            recyclerView.setAdapter(attributeValuesAdapter);
        } else {
            // Cleared so a recycled row does not keep the previous item's attributes.
            recyclerView.setAdapter(null);
        }

        helper.getView(R.id.iv_log).setTag(item);
        new GoodsModel(mContext).has_discounts(item.getGoods_id()+"", new IHttpCallBack() {
            @Override
            public void onSuccess(String json) {
                // The view may have been rebound to another item while the request was pending. In
                // that case the tag no longer matches and the result is dropped.
                if (helper.getView(R.id.iv_log).getTag() != item) {
                    return;
                }
                HasDiscountsBean hasDiscountsBean = new Gson().fromJson(json, HasDiscountsBean.class);
                if(hasDiscountsBean != null) {
                    if(hasDiscountsBean.getData().getGoods_ids() != null && hasDiscountsBean.getData().getGoods_ids().size() > 0) {
                        // Each id that does not match hides the badge until the item's id is
                        // found, which shows the badge and stops the loop. The badge therefore
                        // ends visible only when the id is listed; for ids [3, 7] and goods id 7,
                        // it is hidden and then shown.
                        for (int i = 0; i < hasDiscountsBean.getData().getGoods_ids().size(); i++) {
                            if (hasDiscountsBean.getData().getGoods_ids().get(i) == item.getGoods_id()) {
                                helper.getView(R.id.iv_log).setVisibility(View.VISIBLE);
                                break;
                            } else {
                                helper.getView(R.id.iv_log).setVisibility(View.INVISIBLE);
                            }
                        }
                    }else {
                        helper.getView(R.id.iv_log).setVisibility(View.INVISIBLE);
                    }
                }
            }

            // Errors and failures leave the badge as it was.
            @Override
            public void onError(String error) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

}
