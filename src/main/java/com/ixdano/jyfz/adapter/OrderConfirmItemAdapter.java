/*
 * Binds each order group on the order confirmation screen. Each row shows a nested list of its
 * goods, the store and qualification lines, the goods total, the shipping fee or an undeliverable
 * warning, the discount total and a coupon row. Shipping amounts, failed transport ids and the
 * address id from the constructor are handed to each nested OrderConfirmAdapter. The shipping map
 * and the discount data also drive this row's own figures. Amounts arrive as strings in cents and
 * go through MathUtil.div3 with 100 and a scale of 2 for display. The bind writes back into the
 * order bean: the typed message and, when no coupon is chosen yet, the count of usable coupons.
 */
package com.ixdano.jyfz.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.DiscountBean;
import com.ixdano.jyfz.bean.SubmitBean;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderConfirmItemAdapter extends BaseQuickAdapter<SubmitBean.DataBean.OrdersBean,BaseViewHolder>{

    /**
     * An empty or null id means no address has been chosen, and the undeliverable warning is then
     * left as it was.
     */
    private String address_id = "";
    private Map<String,String> shipping_amounts;
    /**
     * Only handed on to each nested OrderConfirmAdapter; this class never reads it itself.
     */
    private List<Integer> failed_transport_ids;
    /**
     * May be null. When it is, or when it has no data, no coupon is collected, so the coupon row
     * is hidden and the offer line shows only the adjustment amount.
     */
    private DiscountBean discountBean;

    public OrderConfirmItemAdapter(List<SubmitBean.DataBean.OrdersBean> data, DiscountBean discountBean,Map<String,String> shipping_amounts, List<Integer> failed_transport_ids, String address_id) {
        super(R.layout.item_order_confirm_item, data);
        this.shipping_amounts = shipping_amounts;
        this.failed_transport_ids = failed_transport_ids;
        this.address_id = address_id;
        this.discountBean = discountBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubmitBean.DataBean.OrdersBean item) {
        RecyclerView rv = helper.getView(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // convert runs on every bind. The tag marks a RecyclerView that already has its divider,
        // so decorations do not stack up each time the row is bound again.
        if (rv.getTag(R.id.recyclerView) == null) {
            rv.addItemDecoration(new FullLLRVDecoration(mContext,
                    mContext.getResources().getDimensionPixelSize(R.dimen.spacing_line),
                    R.color.Bg_gray));
            rv.setTag(R.id.recyclerView, Boolean.TRUE);
        }
        // Lets the inner goods list scroll together with the outer list instead of on its own.
        rv.setNestedScrollingEnabled(false);
        if (item.getOrder_goods()!=null && item.getOrder_goods().size()>0){
            // A fresh nested adapter is built on each bind, sharing this adapter's shipping map,
            // failed ids and address id.
            OrderConfirmAdapter adapter = new OrderConfirmAdapter(
                    item.getOrder_goods(),
                    shipping_amounts,
                    failed_transport_ids,
                    address_id);
            rv.setAdapter(adapter);
        }

        // With qualification text the label reads "label:text"; otherwise it shows the bare label.
        if (item.getZizhi()!=null && !TextUtils.isEmpty(item.getZizhi())){
            helper.setText(R.id.tv_zizhi,mContext.getString(R.string.confirm_zizhi)+":"+item.getZizhi());
        }else {
            helper.setText(R.id.tv_zizhi,mContext.getString(R.string.confirm_zizhi));
        }
        helper.setText(R.id.tv_store_name,item.getStore().getStore_name());

        if (item.getAdjustment_amount()!=null && !TextUtils.isEmpty(item.getAdjustment_amount())){
            // Provisional value: every discount branch further down sets tv_offer_money again, and
            // that later text is what shows.
            helper.setText(R.id.tv_offer_money,mContext.getString(R.string.rmb)+
                    MathUtil.div3(item.getAdjustment_amount(),"100",2));
        }else {
            helper.setText(R.id.tv_offer_money,mContext.getString(R.string.rmb)+"0.00");
        }


        // With goods_amount "12345", this shows the currency prefix followed by 123.45.
        helper.setText(R.id.tv_all_money,mContext.getString(R.string.rmb)+
                MathUtil.div3(item.getGoods_amount(),"100",2));

        // Keys are order ids as strings; a value is either a shipping fee in cents or the text
        // "false" for an order that cannot be delivered. Values must not be null. Only this
        // order's entry sets the status line: a deliverable entry hides it, and the warning is
        // only shown once an address has been chosen.
        for (Map.Entry<String, String> entry : shipping_amounts.entrySet()) {
            if (!entry.getKey().equals(item.getOrder_id()+"")) {
                continue;
            }
            if (!entry.getValue().equals("false")) {
                helper.getView(R.id.tv_status).setVisibility(View.GONE);
                    if (entry.getKey().equals(item.getOrder_id()+"")) {
                        helper.setText(R.id.tv_ship_price,
                                mContext.getString(R.string.rmb)+
                                        MathUtil.div3(entry.getValue(),"100",2));
                    }
            } else {
                if (address_id!=null && !TextUtils.isEmpty(address_id)){
                    helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_status, "该商品在该地区不支持配送！");
                }
            }
        }

        int num=0;
        for (int i=0;i<item.getOrder_goods().size();i++){
            num+=item.getOrder_goods().get(i).getNum();
        }
        helper.setText(R.id.tv_num,num+"");
        ((EditText)helper.getView(R.id.etv_msg)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stores the text on the bean held in the adapter's data list, so whoever submits
                // the order can read the message; an empty box stores "".
                if(editable.toString() !=null && !TextUtils.isEmpty(editable.toString())){
                    item.setMsg(editable.toString());
                }else {
                    item.setMsg("");
                }
            }
        });

        // Shipping fee in cents for this order, or "0.00" when it has no entry or is marked
        // "false". It feeds the order-amount coupon threshold below.
        String shipOffer = "0.00";
        for (Map.Entry<String, String> entry1 : shipping_amounts.entrySet()) {
            if (!entry1.getValue().equals("false")) {
                if (entry1.getKey().equals(item.getOrder_id()+"")) {
                    shipOffer = "" + entry1.getValue();
                }
            }
        }

        // Coupons that qualify for this order. Its size decides whether the coupon row shows and
        // becomes the advertised coupon count.
        List<DiscountBean.DataBean.DiscountsBean.CouponBean> canUseList = new ArrayList<>();
        if (discountBean!=null){
            if (discountBean.getData()!=null && discountBean.getData().size()>0){
                // Running sum, already in display units, of the totals of every discount entry
                // matched to this order so far. It is added to the offer line and to the threshold
                // amount.
                String tempAmount = "0.00";
                for (int i=0;i<discountBean.getData().size();i++){
                    // Discount entries are matched by order id; entries for other orders are
                    // skipped.
                    if (discountBean.getData().get(i).getOrder_id()==item.getOrder_id()){
                        tempAmount = MathUtil.add3(
                                MathUtil.div3(discountBean.getData().get(i).getTotal(),"100",2),
                                tempAmount,2);
                        for (int j=0;j<discountBean.getData().get(i).getDiscounts().size();j++){
                            if (discountBean.getData().get(i).getDiscounts().get(j).getVariant_type()
                                    .equals("coupon")){
                                if (discountBean.getData().get(i).getDiscounts().get(j).getCoupon().getTarge_type()==0){//按订单金额判断门槛
                                    // Example: limit_price 10000 gives 100.00. Goods 8000,
                                    // shipping 1000 and tempAmount 15.00 give 80.00 + 10.00 +
                                    // 15.00 = 105.00, which meets the threshold. tempAmount
                                    // includes only the matched entries processed up to this
                                    // point.
                                    Double tm = Double.parseDouble(
                                            MathUtil.div3(discountBean.getData().get(i).getDiscounts().get(j).getCoupon().getLimit_price(),"100",2));
                                    Double tm1 = Double.parseDouble(MathUtil.add3(
                                            MathUtil.div3(item.getGoods_amount(),"100",2),
                                            MathUtil.add3(MathUtil.div3(shipOffer,"100",2),
                                                    tempAmount,2),2));
                                    if (tm <= tm1){
                                        // A coupon is listed only when it has at least one detail
                                        // entry, even if its threshold is met.
                                        if (discountBean.getData().get(i).getDiscounts().get(j).getCoupon().getDetails()!=null &&
                                                discountBean.getData().get(i).getDiscounts().get(j).getCoupon().getDetails().size()>0){
                                            canUseList.add(discountBean.getData().get(i).getDiscounts().get(j).getCoupon());
                                        }
                                    }
                                }else if (discountBean.getData().get(i).getDiscounts().get(j).getCoupon().getTarge_type()==2){//指定商品券
                                    boolean isCanUse = true;
                                    // targe_data is a comma-separated list of sku ids, compared as
                                    // strings with each goods line's sku_id.
                                    String[] ids = discountBean.getData().get(i).getDiscounts().get(j).getCoupon().getTarge_data().split(",");
                                    lp:
                                    for (int p=0;p<item.getOrder_goods().size();p++){
                                        // After the first qualifying goods line adds the coupon,
                                        // the outer loop stops checking further goods lines.
                                        if (!isCanUse){
                                            break lp;
                                        }
                                        for (int q=0;q<ids.length;q++){
                                            if (ids[q].equals(item.getOrder_goods().get(p).getSku_id()+"")){
                                                Double tm = Double.parseDouble(
                                                        MathUtil.div3(
                                                                discountBean.getData().get(i).getDiscounts().get(j).getCoupon().getLimit_price(),
                                                                "100",
                                                                2));
                                                // The threshold is checked per goods line, not per
                                                // order. Example: sku_price 2500 × num 4 = 10000,
                                                // which gives 100.00.
                                                Double tm1 = Double.parseDouble(
                                                        MathUtil.div3(MathUtil.mul3(item.getOrder_goods().get(p).getGoods_sku().getSku_price(),
                                                                item.getOrder_goods().get(p).getNum()+"",
                                                                2),"100",2));
                                                if (tm <= tm1){
                                                    if (discountBean.getData().get(i).getDiscounts().get(j).getCoupon().getDetails()!=null &&
                                                            discountBean.getData().get(i).getDiscounts().get(j).getCoupon().getDetails().size()>0){
                                                        canUseList.add(discountBean.getData().get(i).getDiscounts().get(j).getCoupon());
                                                        isCanUse = false;
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                // A coupon has already been chosen. The offer adds the discount totals, the
                // adjustment and the chosen coupon_money, and the row reports the bean's stored
                // coupon count.
                if (item.getIsChoose()==1){//选择优惠券
                    if (item.getAdjustment_amount()!=null && !TextUtils.isEmpty(item.getAdjustment_amount())){
                        helper.setText(R.id.tv_offer_money,mContext.getString(R.string.rmb)+
                                MathUtil.add3(
                                        MathUtil.add3(tempAmount,
                                                MathUtil.div3(item.getAdjustment_amount(),"100",2),2),
                                        item.getCoupon_money(),2)
                        );
                    }else {
                        helper.setText(R.id.tv_offer_money,mContext.getString(R.string.rmb)+
                                MathUtil.add3(tempAmount, item.getCoupon_money(),2)
                        );
                    }
                    // The row shows only while at least one coupon qualifies. Otherwise it is
                    // hidden even though a coupon is recorded as chosen.
                    if (canUseList.size() >0 ){
                        helper.getView(R.id.cl_coupon).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_coupon_line).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_coupon_num,"已选"+item.getCoupon_num()+"张");
                        helper.setText(R.id.tv_coupon_money,item.getCoupon_money());
                    }else {
                        helper.getView(R.id.cl_coupon).setVisibility(View.GONE);
                        helper.getView(R.id.iv_coupon_line).setVisibility(View.GONE);
                    }
                }else {
                    // No coupon chosen: the offer shows only the discount totals plus any
                    // adjustment.
                    if (item.getAdjustment_amount()!=null && !TextUtils.isEmpty(item.getAdjustment_amount())){
                        helper.setText(R.id.tv_offer_money,mContext.getString(R.string.rmb)+
                                MathUtil.add3(
                                        tempAmount,
                                        MathUtil.div3(item.getAdjustment_amount(),"100",2),2)
                        );
                    }else {
                        helper.setText(R.id.tv_offer_money,mContext.getString(R.string.rmb)+
                                tempAmount
                        );
                    }
                    if (canUseList.size() >0 ){
                        helper.getView(R.id.cl_coupon).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_coupon_line).setVisibility(View.VISIBLE);
                        // Writes the usable count back to the bean, so a later chosen-state bind
                        // or the click handler sees it.
                        item.setCoupon_num(canUseList.size());
                        helper.setText(R.id.tv_coupon_num,"有"+item.getCoupon_num()+"张优惠券");
                        helper.setText(R.id.tv_coupon_money,"");
                    }else {
                        helper.getView(R.id.cl_coupon).setVisibility(View.GONE);
                        helper.getView(R.id.iv_coupon_line).setVisibility(View.GONE);
                    }
                }

            }else {//无满减优惠
                // Empty discount data: canUseList stays empty on this path, so the coupon row
                // always ends up hidden.
                if (item.getAdjustment_amount()!=null && !TextUtils.isEmpty(item.getAdjustment_amount())){
                    helper.setText(R.id.tv_offer_money,mContext.getString(R.string.rmb)+
                            MathUtil.add("0.00",
                                    MathUtil.div3(item.getAdjustment_amount(),"100",2))
                    );
                }else {
                    helper.setText(R.id.tv_offer_money,mContext.getString(R.string.rmb)+
                            MathUtil.div3("0.00"+"","100",2)
                    );
                }
                if (canUseList.size() >0 ){
                    helper.getView(R.id.cl_coupon).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_coupon_line).setVisibility(View.VISIBLE);
                    item.setCoupon_num(canUseList.size());
                    helper.setText(R.id.tv_coupon_num,"有"+item.getCoupon_num()+"张优惠券");
                    helper.setText(R.id.tv_coupon_money,"");
                }else {
                    helper.getView(R.id.cl_coupon).setVisibility(View.GONE);
                    helper.getView(R.id.iv_coupon_line).setVisibility(View.GONE);
                }
            }

        }else {//无满减优惠
            // No discount object at all: the offer line shows only the adjustment, and the coupon
            // row is hidden because nothing was collected.
            if (item.getAdjustment_amount()!=null && !TextUtils.isEmpty(item.getAdjustment_amount())){
                helper.setText(R.id.tv_offer_money,mContext.getString(R.string.rmb)+
                        MathUtil.add("0.00",
                                MathUtil.div3(item.getAdjustment_amount(),"100",2)
                         )
                );
            }else {
                helper.setText(R.id.tv_offer_money,mContext.getString(R.string.rmb)+
                        MathUtil.div3("0.00"+"","100",2)
                );
            }
            if (canUseList.size() >0 ){
                helper.getView(R.id.cl_coupon).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_coupon_line).setVisibility(View.VISIBLE);
                item.setCoupon_num(canUseList.size());
                helper.setText(R.id.tv_coupon_num,"有"+item.getCoupon_num()+"张优惠券");
                helper.setText(R.id.tv_coupon_money,"");
            }else {
                helper.getView(R.id.cl_coupon).setVisibility(View.GONE);
                helper.getView(R.id.iv_coupon_line).setVisibility(View.GONE);
            }
        }
        // Taps on the qualification line and the coupon row reach the adapter's item-child click
        // listener, which looks up the order by position.
        helper.addOnClickListener(R.id.tv_zizhi)
                .addOnClickListener(R.id.cl_coupon);
    }

    /**
     * Each position gets its own view type. RecyclerView only reuses a holder for the same type,
     * so a row's views are not handed to another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
