/*
 * Binds each store row of a store list: the store name, a label icon, and a horizontal nested list
 * of that store's goods, where the inner MyAdapter fills each goods cell. Every bind builds a
 * fresh layout manager and MyAdapter for the nested RecyclerView, but the item decoration is added
 * only once per view and remembered through a view tag. Goods cells load their image and show one
 * spec attribute. Each cell also asks GoodsModel whether its goods has a discount, and shows an
 * icon only if the reply still belongs to the goods the cell currently shows. Tapping the store
 * name opens StoreActivity and tapping a goods cell opens GoodsDetailActivity, both with the id as
 * the string extra "data".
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
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.GoodsDetailActivity;
import com.ixdano.jyfz.activity.home.StoreActivity;
import com.ixdano.jyfz.bean.AttributeValuesBean;
import com.ixdano.jyfz.bean.HasDiscountsBean;
import com.ixdano.jyfz.bean.StoreListBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.GoodsPriceHintView;
import com.ixdano.jyfz.weiget.decoration.NormalVerGLRVDecoration;

import java.util.List;

public class StoreListAdapter extends BaseQuickAdapter<StoreListBean.DataBean, BaseViewHolder> {
    public StoreListAdapter(int layoutResId, List<StoreListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreListBean.DataBean item) {
        helper.setText(R.id.tv_store_name,item.getStore_name());

        RecyclerView recyclerView=helper.getView(R.id.recyclerView);
        LinearLayoutManager layoulli = new LinearLayoutManager(mContext);
        layoulli.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoulli);
        // addItemDecoration adds another decoration on every call, so a recycled RecyclerView
        // would gain one more spacing decoration per bind; the Boolean tag records that this view
        // already has it.
        if (recyclerView.getTag(R.id.recyclerView)==null){
            recyclerView.addItemDecoration(new NormalVerGLRVDecoration(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));
            recyclerView.setTag(R.id.recyclerView,Boolean.TRUE);
        }

        // A new MyAdapter is built on every bind, holding this store's goods list and the store
        // bean itself, because the goods cells need the store's flags for price display.
        MyAdapter courseAdapter =new MyAdapter(item.getGoods(),item);
        recyclerView.setAdapter(courseAdapter);

        helper.getView(R.id.tv_store_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, StoreActivity.class);
                // The store id is concatenated into a String, so StoreActivity receives it as a
                // string extra, not a number.
                intent.putExtra("data",""+item.getStore_id());
                mContext.startActivity(intent);
            }
        });

        if (item.getIs_own_shop()==0){
            helper.setText(R.id.tv_own_shop,"旗舰店");
        }else {
            helper.setText(R.id.tv_own_shop,"旗舰店");
        }

        // Only one label shows, chosen by priority: top first, then a positive rank_ad, then
        // recommended. For example, is_top 0, rank_ad 3 and store_recommend 1 show the ad icon;
        // with none of them the view is GONE, so it takes no space.
        ImageView iv_label=helper.getView(R.id.iv_label);
        if(item.getIs_top()==1){
            iv_label.setImageResource(R.mipmap.store_icon_top);
            iv_label.setVisibility(View.VISIBLE);
        }else if(item.getRank_ad()>0){
            iv_label.setImageResource(R.mipmap.store_icon_ad);
            iv_label.setVisibility(View.VISIBLE);
        }else if(item.getStore_recommend()==1){
            iv_label.setImageResource(R.mipmap.store_icon_recommend);
            iv_label.setVisibility(View.VISIBLE);
        }else {
            iv_label.setVisibility(View.GONE);
        }

    }

    /**
     * Binds one goods cell in a store's horizontal list and keeps the parent store bean for the
     * price rules.
     */
    private class MyAdapter extends BaseQuickAdapter<StoreListBean.DataBean.GoodsBean, BaseViewHolder> {

        StoreListBean.DataBean dataBean;
        public MyAdapter(List<StoreListBean.DataBean.GoodsBean> data,StoreListBean.DataBean dataBean) {
            super(R.layout.item_store_list_horizontal, data);
            this.dataBean=dataBean;
        }

        @Override
        protected void convert(BaseViewHolder helper, StoreListBean.DataBean.GoodsBean item) {

            Glide.with(mContext).load(item.getUrl().getGoods_image()).into((ImageView) helper.getView(R.id.iv_img));
            helper.setText(R.id.tv_goods_name,item.getGoods_name());

            TextView tv_price=helper.getView(R.id.tv_price);
            // Cleared first so that a recycled cell whose goods has no matching attribute does not
            // keep the previous goods' description.
            helper.setText(R.id.tv_desc,"");

            if (item.getAttribute_values()!=null&&item.getAttribute_values().size()>0){
                // The loop never stops early, so if several attributes carry the code
                // "yiyao_guige", the last one's name:value is shown.
                for(int i=0;i<item.getAttribute_values().size();i++){
                    if (item.getAttribute_values().get(i).getCode().equals("yiyao_guige")){
                        helper.setText(R.id.tv_desc,item.getAttribute_values().get(i).getName()+":"+
                                item.getAttribute_values().get(i).getValue());
                    }
                }
            }

            //是否有优惠活动
            helper.getView(R.id.iv_log).setVisibility(View.INVISIBLE);
            // The icon starts INVISIBLE, which keeps its space, and is tagged with this goods
            // bean; the reply checks the tag and is dropped if the cell was rebound to other goods
            // before the reply arrived.
            helper.getView(R.id.iv_log).setTag(R.id.iv_log,item);
            // One has_discounts request is sent on every bind, for this goods id only.
            new GoodsModel(mContext).has_discounts(""+item.getGoods_id(), new IHttpCallBack() {
                @Override
                public void onSuccess(String response) {
                    if (helper.getView(R.id.iv_log).getTag(R.id.iv_log)!=item) return;
                    // A null parse result leaves the icon invisible, and onError and onFailure
                    // below also leave it invisible.
                    HasDiscountsBean bean=new Gson().fromJson(response,HasDiscountsBean.class);
                    if (bean!=null){
                        if (bean.getData().getGoods_ids()!=null&&bean.getData().getGoods_ids().size()>0){
                            // The icon turns visible at the first id equal to this goods id and
                            // the loop stops there; a null or empty id list keeps it invisible.
                            for(int i=0;i<bean.getData().getGoods_ids().size();i++){
                                if (bean.getData().getGoods_ids().get(i)==item.getGoods_id()){
                                    helper.getView(R.id.iv_log).setVisibility(View.VISIBLE);
                                    break;
                                }else {
                                    helper.getView(R.id.iv_log).setVisibility(View.INVISIBLE);
                                }
                            }
                        }else {
                            helper.getView(R.id.iv_log).setVisibility(View.INVISIBLE);
                        }
                    }
                }
                @Override
                public void onError(String error) {}
                @Override
                public void onFailure(Throwable e) {}
            });

            // The store-level buyer-relation and show-price flags come from dataBean, and the
            // goods-level show_price flag comes from the item.
            GoodsPriceHintView hint=new GoodsPriceHintView(mContext,
                    (TextView) helper.getView(R.id.tv_price),
                    (ImageView) helper.getView(R.id.iv_price_hint), item.getGoods_price(),
                    dataBean.isIs_buyer_relation(), dataBean.getIs_show_price(),item.isShow_price());

            helper.getView(R.id.cl_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(mContext, GoodsDetailActivity.class);
                    // The goods id is sent as the string extra "data", the same key StoreActivity
                    // receives for the store id.
                    intent.putExtra("data",""+item.getGoods_id());
                    mContext.startActivity(intent);
                }
            });

        }
    }
}
