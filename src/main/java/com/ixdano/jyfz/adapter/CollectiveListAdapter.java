/*
 * Binds one collective-purchase listing: goods image and name, store name, a nested list of
 * attribute values, price display, the lowest tier price and a countdown to the end time. Price
 * visibility is delegated to GoodsPriceHintView using the store's buyer relation and show-price
 * flags. Store and item taps are reported through the library's child-click mechanism.
 */
package com.ixdano.jyfz.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.CollectiveListBean;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.MyTime;
import com.ixdano.jyfz.utils.SeckillCountDownUtils;
import com.ixdano.jyfz.weiget.GoodsPriceHintView;

import java.util.List;

public class CollectiveListAdapter extends BaseQuickAdapter<CollectiveListBean.DataBean, BaseViewHolder> {
    public CollectiveListAdapter(List<CollectiveListBean.DataBean> data) {
        super(R.layout.item_collective_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectiveListBean.DataBean item) {
        // getGoods(), getUrl(), getStore() and getSku() are all dereferenced in this method, so
        // each must be non-null.
        Glide.with(mContext).load(item.getGoods().getUrl().getGoods_image()).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_goods_name,item.getGoods().getGoods_name());
        helper.setText(R.id.tv_store_name,item.getStore().getStore_name());

        RecyclerView recyclerView=helper.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        if(item.getGoods().getAttribute_values()!=null && item.getGoods().getAttribute_values().size()>0){
            // A new AttributeValuesAdapter is created on every bind with the goods id passed as a
            // String.
            AttributeValuesAdapter adapter1=new AttributeValuesAdapter(item.getGoods().getAttribute_values(),item.getGoods().getGoods_id()+"");
            recyclerView.setAdapter(adapter1);
        } else {
            // Reset to null so a recycled row does not keep the previous item's attribute list.
            recyclerView.setAdapter(null);
        }

        helper.setText(R.id.tv_mark_price,mContext.getString(R.string.rmb)+item.getSku().getSku_price());
        // The raw item price is passed through MathUtil.div3 with "100" and 2 before being handed
        // to the hint view together with the three visibility flags.
        new GoodsPriceHintView(mContext,(TextView) helper.getView(R.id.tv_price),(TextView) helper.getView(R.id.tv_mark_price),
                (ImageView) helper.getView(R.id.iv_price_hint),
                MathUtil.div3(item.getPrice(),"100",2)+"",item.getStore().isIs_buyer_relation(),
                item.getStore().getIs_show_price(),item.getGoods().isShow_price());

        ImageView iv_time=helper.getView(R.id.iv_time);
        iv_time.setColorFilter(ContextCompat.getColor(mContext, R.color.tab_gray));

        // Linear scan for the smallest tier price, compared numerically but kept as the original
        // String. Example: prices "1200", "950", "1000" leaves "950". The prices list must be
        // non-empty, or get(0) throws.
        String price=item.getPrices().get(0).getPrice();
        for (int i = 0; i < item.getPrices().size(); i++) {
            // Strict greater-than means that on ties the earliest entry is kept. A price that is
            // not numeric makes parseDouble throw.
            if(Double.parseDouble(price)>Double.parseDouble(item.getPrices().get(i).getPrice())){
                price = item.getPrices().get(i).getPrice();
            }
        }

        String price2= MathUtil.div3(price,"100",2);
        SpannableString spannableString=new SpannableString("最低价："+mContext.getString(R.string.rmb)+price2);
        // The span starts at index 4, right after the four-character "最低价：" prefix. This colors
        // the currency symbol and the amount.
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.buy_btn2)),4,spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_min_price,spannableString);

        // The end time is converted and round-tripped through a String into an int. parseInt
        // throws if the value does not fit in an int.
        int a = Integer.parseInt(MyTime.getStringToDate(item.getEnd_at()) + "");
        int b = Integer.parseInt(MyTime.getTimeData());
        // Remaining time is the end value minus the current value. It can be negative once the end
        // has passed.
        int time=a-b;
        // A new countdown helper is created for the tv_time view on each bind.
        SeckillCountDownUtils sc=new SeckillCountDownUtils(helper.getView(R.id.tv_time),0);
        sc.getTimeExpend(time);

        // Both regions are registered as child clicks, so the owning screen tells store taps from
        // item taps by view id.
        helper.addOnClickListener(R.id.cl_store);
        helper.addOnClickListener(R.id.cl_item);
    }

}
