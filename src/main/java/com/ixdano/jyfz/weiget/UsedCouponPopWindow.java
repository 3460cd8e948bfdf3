/*
 * Shows a popup listing the coupons that can apply to one order, lets the user tick them and
 * reports the picked set through OnSelectCouponListener. The constructor filters the incoming
 * coupons by minimum spend, binds them to MyAdapter and loads this order's current selection from
 * OrderConfirmActivity.orderCouponBeans. Each tap reruns can_choose, which rebuilds the discount
 * split and every row's checked and enabled flags from the selection list. It then calls
 * setSelectCouponStatus, which updates the header text, the order's entry and
 * AppConfig.adjustment_amount. Coupons take effect in selection order, and each one lowers the
 * amount the next one works on.
 */
package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.OrderConfirmActivity;
import com.ixdano.jyfz.base.BaseApplication;
import com.ixdano.jyfz.bean.CouponBean;
import com.ixdano.jyfz.bean.SubmitBean;
import com.ixdano.jyfz.myinterface.OnSelectCouponListener;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.weiget.decoration.NormalLLRVDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The window keeps its selection and running totals in fields, so can_choose must run before
 * setSelectCouponStatus reads money.
 */
public class UsedCouponPopWindow extends PopupWindow {
    private ImageView iv_dismiss;
    private View view;
    private TextView tv_coupon,tv_btn,tv_coupon_tips;
    private RecyclerView recyclerView;
    /**
     * Selected coupons in the order they were picked, taken from this order's entry in
     * OrderConfirmActivity.orderCouponBeans; can_choose walks it front to back.
     */
    private List<CouponBean> couponBeanList;
    /**
     * money is the running total discount and order_amount the amount still payable after the
     * coupons applied so far; can_choose rewrites both on every call.
     */
    private String money="0.00",order_amount="0.00";

    public UsedCouponPopWindow(final Context context, final List<CouponBean> couponBeans, final String freight,
                               final String vip, final SubmitBean.DataBean.OrdersBean orders_gson,
                               final int position, final OnSelectCouponListener onSelectCouponListener) {
        view = View.inflate(context, R.layout.pop_used_coupon_view, null);
        setContentView(view);
        //设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//宽
        // The multiplication happens before the integer division, so a 1920 px screen gives
        // 1920*3/4 = 1440 px of height.
        setHeight(BaseApplication.screenHeight* 3 / 4);//高
        //设置外部不可点击
        setOutsideTouchable(false);
        // Focusable is set so the popup takes key and touch focus while it is showing.
        setOutsideTouchable(false);
        //获取焦点
        setFocusable(true);
        //显示动画
        setAnimationStyle(R.style.mypopwindow_anim_style);

        // couponBeans1 is the list the adapter shows. Only coupons with targe_type 0 or 2 that
        // pass their minimum-spend check and have at least one details entry get in, because a tap
        // later reads the code from details.get(0).
        final List<CouponBean> couponBeans1=new ArrayList<>();
        for (int i = 0; i < couponBeans.size(); i++) {
            // For targe_type 0 the threshold is checked against the whole order: goods_amount plus
            // freight plus vip. Both sides go through MathUtil.div3 with 100 before being compared
            // as doubles.
            if(couponBeans.get(i).getTarge_type() == 0){
                //判断最小单价
                if(Double.parseDouble(MathUtil.div3(couponBeans.get(i).getLimit_price(),"100",2))<=
                        Double.parseDouble(MathUtil.div3(""+
                                (MathUtil.add(orders_gson.getGoods_amount(),""+MathUtil.add(freight,vip))),"100",2))){
                    if(couponBeans.get(i).getDetails()!=null && couponBeans.get(i).getDetails().size()>0){
                        couponBeans1.add(couponBeans.get(i));
                    }
                }
            }else if(couponBeans.get(i).getTarge_type() == 2){
                // targe_data is a comma-separated list of ids that is matched against each order
                // good's sku_id as text.
                String[] strs = couponBeans.get(i).getTarge_data().split(",");
                //判断最小单价
                boolean flag=true;
                // A targeted coupon qualifies if any single matching good reaches limit_price on
                // its own (sku_price times num). flag stops the scan of further goods once the
                // coupon has been added.
                for (int j = 0; j < orders_gson.getOrder_goods().size(); j++) {
                    if(!flag){
                        break;
                    }
                    for (int k = 0; k < strs.length; k++) {
                        if(strs[k].equals(""+orders_gson.getOrder_goods().get(j).getSku_id())){
                            if(Double.parseDouble(MathUtil.div3(couponBeans.get(i).getLimit_price(),"100",2))<=
                                    Double.parseDouble(MathUtil.div3(MathUtil.mul3(orders_gson.getOrder_goods().get(j).getGoods_sku().getSku_price(),
                                            ""+orders_gson.getOrder_goods().get(j).getNum(),2),"100",2))){
                                if(couponBeans.get(i).getDetails()!=null && couponBeans.get(i).getDetails().size()>0){
                                    couponBeans1.add(couponBeans.get(i));
                                    flag=false;
                                }
                            }
                        }
                    }
                }

            }
        }

        // The close icon only dismisses the popup and reports nothing to the listener.
        iv_dismiss=view.findViewById(R.id.iv_dismiss);
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_coupon=view.findViewById(R.id.tv_coupon);
        tv_btn=view.findViewById(R.id.tv_btn);
        tv_coupon_tips=view.findViewById(R.id.tv_coupon_tips);
        // The tip text matches the code: can_choose applies coupons in list order, so the order of
        // taps changes the result of percentage coupons.
        tv_coupon_tips.setText("1.优惠券的优惠执行顺序与用户选择顺序一致\n2.优惠券一经提交使用不可退回");
        recyclerView=view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //设置间距
        recyclerView.addItemDecoration(new NormalLLRVDecoration(context, context.getResources().getDimensionPixelSize(R.dimen.spacing_normal), R.color.Bg_gray));
        //设置适配器
        final UsedCouponPopWindow.MyAdapter myAdapter = new UsedCouponPopWindow.MyAdapter(couponBeans1);
        recyclerView.setAdapter(myAdapter);

        // Adopts the stored coupon list of the entry whose order_id matches this order. Coupons
        // picked in an earlier opening therefore come back ticked, and later adds and removes go
        // to that list. If several entries match, the last one wins.
        for (int i = 0; i < OrderConfirmActivity.orderCouponBeans.size(); i++) {
            if(OrderConfirmActivity.orderCouponBeans.get(i).getOrder_id()==orders_gson.getOrder_id()){
                couponBeanList=OrderConfirmActivity.orderCouponBeans.get(i).getCouponBeans();
            }
        }
        // can_choose runs before the first status update so money already holds the discount of
        // the restored selection.
        can_choose(couponBeans1, orders_gson, freight, vip);
        setSelectCouponStatus(context,tv_coupon,couponBeanList.size()+"",money,orders_gson);
        // MyAdapter.convert registers cl_layout as a child click target; this is the handler that
        // receives those taps.
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cl_layout:
                        //选中或取消选中
                        if(myAdapter.getItem(position).getIsChoose()==0){
                            Gson gson=new Gson();
                            // A JSON round trip through Gson gives a separate CouponBean. setCode
                            // on it then leaves the bean held by the adapter unchanged.
                            CouponBean bean=gson.fromJson(new Gson().toJson(couponBeans1.get(position)),CouponBean.class);
                            // The first details entry supplies the code that is sent to the
                            // listener on confirm.
                            bean.setCode(couponBeans1.get(position).getDetails().get(0).getCode());
                            couponBeanList.add(bean);
                        }else {
                            // Deselecting removes every selection entry with the same id as the
                            // tapped row.
                            for (int i = 0; i < couponBeanList.size(); i++) {
                                if(couponBeanList.get(i).getId()==myAdapter.getItem(position).getId()){
                                    couponBeanList.remove(i);
                                }
                            }
                        }
                        //判断可用不可用
                        can_choose(couponBeans1, orders_gson, freight, vip);
                        // The whole computation is redone from the selection list rather than
                        // adjusted step by step, so adding or removing any coupon reprices all the
                        // others.
                        setSelectCouponStatus(context,tv_coupon,couponBeanList.size()+"",money,orders_gson);
                        myAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // On confirm, ids and codes are joined with commas in selection order; for example ids 3
        // then 7 give "3,7". The trailing comma is cut off afterwards.
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认
                String can_used="";
                String codes="";
                int used=0;
                if(couponBeanList!=null && couponBeanList.size()>0){
                    used=1;
                    for (int i = 0; i < couponBeanList.size(); i++) {
                        can_used=can_used+couponBeanList.get(i).getId()+",";
                        codes=codes+couponBeanList.get(i).getCode()+",";
                    }
                }else {
                    can_used="";
                }
                if(can_used!=null && can_used.length()>0){
                    can_used=can_used.substring(0,can_used.length()-1);
                }
                if(codes!=null && codes.length()>0){
                    codes=codes.substring(0,codes.length()-1);
                }
                // The listener is called only when at least one coupon is selected. With an empty
                // selection the popup just closes.
                if(used==1){
                    // Arguments passed: the used flag, the position given to the constructor, the
                    // order id, the joined ids and codes, the coupon count as text and the total
                    // discount money.
                    onSelectCouponListener.select_coupon(used,position,orders_gson.getOrder_id(),can_used,codes,couponBeanList.size()+"",money);
                }
                dismiss();
            }
        });

    }

    /**
     * 自定义Adapter
     */
    public class MyAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

        /**
         * Rows use item_uesd_coupon and bind CouponBean objects from the filtered list built in
         * the constructor.
         */
        public MyAdapter(List<CouponBean> list) {
            super(R.layout.item_uesd_coupon, list);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final CouponBean couponBean) {
            // The check icon is tinted main_color when isChoose is 1 and gray_bg otherwise.
            ImageView iv_select=holder.getView(R.id.iv_select);
            iv_select.setColorFilter(ContextCompat.getColor(mContext, R.color.gray_bg));
            if(couponBean.getIsChoose()==1){
                iv_select.setImageResource(R.mipmap.ic_select);
                iv_select.setColorFilter(ContextCompat.getColor(mContext, R.color.main_color));
            }else {
                iv_select.setImageResource(R.mipmap.ic_no_select);
                iv_select.setColorFilter(ContextCompat.getColor(mContext, R.color.gray_bg));
            }

            // can_choose decides this branch. Available rows are enabled, with ll_can_used hidden
            // and normal colors; unavailable rows are disabled, with ll_can_used shown and all
            // texts in tab_gray.
            if(couponBean.getCan_choose()==1){
                holder.getView(R.id.cl_layout).setEnabled(true);
                holder.getView(R.id.ll_can_used).setVisibility(View.GONE);
                holder.setTextColor(R.id.rmb, ContextCompat.getColor(mContext, R.color.coupon_btn));
                holder.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.coupon_btn));
                holder.setTextColor(R.id.tv_hint, ContextCompat.getColor(mContext, R.color.coupon_btn));
                holder.setTextColor(R.id.tv_desc, ContextCompat.getColor(mContext, R.color.title_color));
            }else {
                holder.getView(R.id.cl_layout).setEnabled(false);
                holder.getView(R.id.ll_can_used).setVisibility(View.VISIBLE);
                holder.setTextColor(R.id.rmb, ContextCompat.getColor(mContext, R.color.tab_gray));
                holder.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.tab_gray));
                holder.setTextColor(R.id.tv_hint, ContextCompat.getColor(mContext, R.color.tab_gray));
                holder.setTextColor(R.id.tv_desc, ContextCompat.getColor(mContext, R.color.tab_gray));
            }
            //优惠券面值
            if(couponBean.getDiscount_type()==0){
                holder.setText(R.id.tv_1,"减金额");
                holder.setText(R.id.tv_money,""+MathUtil.div3(couponBean.getDiscount_data()+"","100",2));
                holder.setText(R.id.rmb,R.string.rmb);
                holder.getView(R.id.tv_hint).setVisibility(View.GONE);
            }else {
                holder.setText(R.id.tv_1,"打折");
                holder.setText(R.id.tv_money,""+MathUtil.div3(couponBean.getDiscount_data()+"","10",1));
                holder.setText(R.id.rmb,"");
                holder.getView(R.id.tv_hint).setVisibility(View.VISIBLE);
            }
            // can_overlay 0 marks a coupon that cannot be combined; the label and background color
            // follow it.
            if(couponBean.getCan_overlay()==0){
                holder.setText(R.id.tv_2,"不可叠加券");
                holder.getView(R.id.tv_2).setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_2rd_gray_bg));
            }else {
                holder.setText(R.id.tv_2,"可叠加券");
                holder.getView(R.id.tv_2).setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_2rd_blue_bg));
            }
            holder.setText(R.id.tv_desc,couponBean.getLabel());
            // tv_time holds the coupon scope label here: targe_type 0 is an order coupon, any
            // other value a goods coupon.
            if(couponBean.getTarge_type() == 0){
                holder.setText(R.id.tv_time,"订单优惠券");
            }else {
                holder.setText(R.id.tv_time,"商品优惠券");
            }

            // Without this registration, taps on cl_layout would not reach the constructor's
            // OnItemChildClickListener.
            holder.addOnClickListener(R.id.cl_layout);
        }
    }

    /**
     * Recomputes the discount for the current selection and the row flags of couponBeans1. It
     * resets every total and allocation, then applies each selected coupon in order and spreads
     * its amount over the order's goods. After that it marks selected rows and blocks rows that
     * clash on stacking, and finally re-checks minimum spend against what is still payable.
     */
    private void can_choose(List<CouponBean> couponBeans1, SubmitBean.DataBean.OrdersBean orders_gson,
                            String freight, String vip) {
        // The starting amount is the same whole-order sum the constructor used for filtering:
        // goods_amount plus freight plus vip, through div3 with 100.
        order_amount= MathUtil.div3(""+(MathUtil.add(orders_gson.getGoods_amount(),""+
                (MathUtil.add(freight,vip)))),"100",2);
        // With an empty selection only this reset happens, so every filtered coupon is shown
        // unchecked and selectable.
        for (int i = 0; i < couponBeans1.size(); i++) {
            couponBeans1.get(i).setIsChoose(0);
            couponBeans1.get(i).setCan_choose(1);
        }
        money="0.00";
        // The coupon_money of the order and of each good is cleared, because the loop below adds
        // to it and the method runs again on every tap.
        orders_gson.setCoupon_money("0.00");
        for (int j = 0; j < orders_gson.getOrder_goods().size(); j++) {
            orders_gson.getOrder_goods().get(j).getGoods_sku().setCoupon_money("0.00");
        }
        if(couponBeanList!=null && couponBeanList.size()>0){
            for (int i = 0; i < couponBeanList.size(); i++) {
                // Order-level coupons (targe_type 0) work on order_amount, which earlier coupons
                // have already lowered. Every other targe_type goes through the targeted branch.
                if(couponBeanList.get(i).getTarge_type() == 0){
                    if(couponBeanList.get(i).getDiscount_type()==0){
                        //取最小值  减金额
                        String f=MathUtil.div3(couponBeanList.get(i).getDiscount_data()+"","100",2);
                        //将金额分配到每个商品中 = 优惠券减金额*（（商品原价-优惠金额）/订单金额）
                        for (int j = 0; j < orders_gson.getOrder_goods().size(); j++) {
                            // Each good's share is f times its still-undiscounted value
                            // (sku_price*num minus coupon_money already spread to it) divided by
                            // the current order_amount, kept at 10 digits.
                            String summary=MathUtil.mul3(f,MathUtil.div3(MathUtil.sub3(MathUtil.mul3(orders_gson.getOrder_goods().get(j).getGoods_sku().getSku_price(),
                                    ""+orders_gson.getOrder_goods().get(j).getNum(),2),
                                    orders_gson.getOrder_goods().get(j).getGoods_sku().getCoupon_money(),2),order_amount,10),10);
                            orders_gson.getOrder_goods().get(j).getGoods_sku().setCoupon_money(MathUtil.add3(orders_gson.getOrder_goods().get(j)
                                    .getGoods_sku().getCoupon_money(),summary,10));
                        }
                        orders_gson.setCoupon_money(MathUtil.add3(orders_gson.getCoupon_money(),MathUtil.div3(couponBeanList.get(i).getDiscount_data()+"","100",2),2));
                        // The discount is capped at what is left to pay. For example, a 30.00
                        // coupon on a remaining 20.00 adds 20.00 to money and leaves order_amount
                        // at 0.00.
                        if(Double.parseDouble(f)>Double.parseDouble(order_amount)){
                            money=MathUtil.add3(money,order_amount,2);
                            order_amount=MathUtil.sub3(order_amount,order_amount,2);
                        }else {
                            money=MathUtil.add3(money,f,2);
                            order_amount=MathUtil.sub3(order_amount,f,2);
                        }
                    }else {
                        //打折  1-x*可支付金额
                        String f=MathUtil.mul3(MathUtil.sub3("1",MathUtil.div3(couponBeanList.get(i).getDiscount_data()+"",
                                "100",2),2),order_amount,10);
                        //将金额分配到每个商品中 = 优惠券减金额*（（商品原价-优惠金额）/订单金额）
                        for (int j = 0; j < orders_gson.getOrder_goods().size(); j++) {
                            String summary=MathUtil.mul3(f,MathUtil.div3(MathUtil.sub3(MathUtil.mul3(orders_gson.getOrder_goods().get(j).getGoods_sku().getSku_price(),
                                    ""+orders_gson.getOrder_goods().get(j).getNum(),2),
                                    orders_gson.getOrder_goods().get(j).getGoods_sku().getCoupon_money(),2),order_amount,10),10);
                            orders_gson.getOrder_goods().get(j).getGoods_sku().setCoupon_money(MathUtil.add3(orders_gson.getOrder_goods().get(j)
                                    .getGoods_sku().getCoupon_money(),summary,10));
                        }
                        // The order's coupon_money gets the same rate amount rounded to two
                        // digits, computed from order_amount before it is lowered below.
                        orders_gson.setCoupon_money(MathUtil.add3(orders_gson.getCoupon_money(),
                                MathUtil.mul3(MathUtil.sub3("1",MathUtil.div3(couponBeanList.get(i).getDiscount_data()+"",
                                "100",2),2),order_amount,2),2));
                        if(Double.parseDouble(f)>Double.parseDouble(order_amount)){
                            money=MathUtil.add3(money,order_amount,2);
                            order_amount=MathUtil.sub3(order_amount,order_amount,2);
                        }else {
                            money=MathUtil.add3(money,f,2);
                            order_amount=MathUtil.sub3(order_amount,f,2);
                        }
                    }
                }else {
                    // Targeted coupons only affect goods whose sku_id is in targe_data. Matching
                    // is done through getGoods_sku().getSku_id() here.
                    String[] strs = couponBeanList.get(i).getTarge_data().split(",");
                    if(couponBeanList.get(i).getDiscount_type()==0){
                        String f=MathUtil.div3(couponBeanList.get(i).getDiscount_data()+"","100",2);
                        //将金额分配到每个商品中 = 优惠券减金额*（（商品原价-优惠金额）/订单金额）
                        //计算合计金额
                        String buy_amount="0.00";
                        for (int j = 0; j < strs.length; j++) {
                            for (int k = 0; k < orders_gson.getOrder_goods().size(); k++) {
                                if(strs[j].equals(""+orders_gson.getOrder_goods().get(k).getGoods_sku().getSku_id())){
                                    buy_amount=MathUtil.add3(buy_amount,MathUtil.sub3(MathUtil.mul3(orders_gson.getOrder_goods().get(k).getGoods_sku().getSku_price(),
                                            ""+orders_gson.getOrder_goods().get(k).getNum(),2),orders_gson.getOrder_goods().get(k).getGoods_sku().getCoupon_money(),2),2);
                                }
                            }
                        }

                        for (int j = 0; j < strs.length; j++) {
                            for (int k = 0; k < orders_gson.getOrder_goods().size(); k++) {
                                if(strs[j].equals(""+orders_gson.getOrder_goods().get(k).getGoods_sku().getSku_id())){
                                    // Unlike the order-level branch, a targeted share is rounded
                                    // to two digits before being added to the good's coupon_money.
                                    String summary=MathUtil.mul3(f,MathUtil.div3(MathUtil.sub3(MathUtil.mul3(orders_gson.getOrder_goods().get(k).getGoods_sku().getSku_price(),
                                            ""+orders_gson.getOrder_goods().get(k).getNum(),2),orders_gson.getOrder_goods().get(k).getGoods_sku().getCoupon_money(),2),
                                            buy_amount,10),2);
                                    orders_gson.getOrder_goods().get(k).getGoods_sku().setCoupon_money(MathUtil.add3(orders_gson.getOrder_goods().get(k)
                                            .getGoods_sku().getCoupon_money(),summary,2));
                                }
                            }
                        }
                        orders_gson.setCoupon_money(MathUtil.add3(orders_gson.getCoupon_money(),MathUtil.div3(couponBeanList.get(i).getDiscount_data()+"","100",2),2));
                        // The cap is the matched goods' value rather than the whole order. For
                        // example, f 30.00 with buy_amount 12.00 adds 12.00 to money and takes
                        // 12.00 off order_amount.
                        if(Double.parseDouble(f)>Double.parseDouble(buy_amount)){
                            money=MathUtil.add3(money,buy_amount,2);
                            order_amount=MathUtil.sub3(order_amount,buy_amount,2);
                        }else {
                            money=MathUtil.add3(money,f,2);
                            order_amount=MathUtil.sub3(order_amount,f,2);
                        }
                    }else {
                        //合计金额
                        //打折  1-x*可支付金额
                        String buy_amount="0.00";
                        for (int j = 0; j < strs.length; j++) {
                            for (int k = 0; k < orders_gson.getOrder_goods().size(); k++) {
                                if(strs[j].equals(""+orders_gson.getOrder_goods().get(k).getGoods_sku().getSku_id())){
                                    buy_amount=MathUtil.add3(buy_amount,MathUtil.sub3(MathUtil.mul3(orders_gson.getOrder_goods().get(k).getGoods_sku().getSku_price(),
                                            ""+orders_gson.getOrder_goods().get(k).getNum(),2),orders_gson.getOrder_goods().get(k).getGoods_sku().getCoupon_money(),2),2);
                                }
                            }
                        }
                        // The rate is applied to the matched goods' value, not to the whole
                        // remaining order.
                        String f=MathUtil.mul3(MathUtil.sub3("1",MathUtil.div3(couponBeanList.get(i).getDiscount_data()+"",
                                "100",2),2),buy_amount,10);
                        //将金额分配到每个商品中 = 优惠券减金额*（（商品原价-优惠金额）/订单金额）
                        for (int j = 0; j < strs.length; j++) {
                            for (int k = 0; k < orders_gson.getOrder_goods().size(); k++) {
                                if(strs[j].equals(""+orders_gson.getOrder_goods().get(k).getGoods_sku().getSku_id())){
                                    String summary=MathUtil.mul3(f,MathUtil.div3(MathUtil.sub3(MathUtil.mul3(orders_gson.getOrder_goods().get(k).getGoods_sku().getSku_price(),
                                            ""+orders_gson.getOrder_goods().get(k).getNum(),2),
                                            orders_gson.getOrder_goods().get(k).getGoods_sku().getCoupon_money(),2),buy_amount,10),2);
                                    orders_gson.getOrder_goods().get(k).getGoods_sku().setCoupon_money(MathUtil.add3(orders_gson.getOrder_goods().get(k)
                                            .getGoods_sku().getCoupon_money(),summary,2));
                                }
                            }
                        }
                        // For targeted rate coupons, the order's coupon_money grows by f itself.
                        orders_gson.setCoupon_money(MathUtil.add3(orders_gson.getCoupon_money(),
                                f,2));
                        if(Double.parseDouble(f)>Double.parseDouble(buy_amount)){
                            money=MathUtil.add3(money,buy_amount,2);
                            order_amount=MathUtil.sub3(order_amount,buy_amount,2);
                        }else {
                            money=MathUtil.add3(money,f,2);
                            order_amount=MathUtil.sub3(order_amount,f,2);
                        }
                    }
                }
            }

            //取出已使用的优惠券
            //判断可用不可用
            for (int i = 0; i < couponBeanList.size(); i++) {
                // A selected coupon that cannot be stacked unchecks and disables every other row.
                // Because each selected entry rewrites the flags in turn, later entries can
                // override marks set by earlier ones.
                if(couponBeanList.get(i).getCan_overlay() == 0){
                    //不能叠加其他优惠券
                    for (int j = 0; j < couponBeans1.size(); j++) {
                        if(couponBeans1.get(j).getId()==couponBeanList.get(i).getId()){
                            couponBeans1.get(j).setIsChoose(1);
                            couponBeans1.get(j).setCan_choose(1);
                        }else {
                            couponBeans1.get(j).setIsChoose(0);
                            couponBeans1.get(j).setCan_choose(0);
                        }
                    }
                }else {
                    //可以叠加其他优惠券
                    for (int j = 0; j < couponBeans1.size(); j++) {
                        // A stackable selection disables only the rows that cannot be stacked and
                        // leaves the other stackable rows as they were.
                        if(couponBeans1.get(j).getId()==couponBeanList.get(i).getId()){
                            couponBeans1.get(j).setIsChoose(1);
                            couponBeans1.get(j).setCan_choose(1);
                        }else if(couponBeans1.get(j).getCan_overlay() == 0){
                            couponBeans1.get(j).setIsChoose(0);
                            couponBeans1.get(j).setCan_choose(0);
                        }
                    }
                }
            }

            //再次判断可用不可用 最小单价
            for (int i = 0; i < couponBeans1.size(); i++) {
                if(couponBeans1.get(i).getCan_choose()==1){
                    if(couponBeans1.get(i).getIsChoose()==0){
                        if(couponBeans1.get(i).getTarge_type() == 0){
                            //判断最小单价
                            if(Double.parseDouble(order_amount)>=
                                    Double.parseDouble(MathUtil.div3(couponBeans1.get(i).getLimit_price(),"100",2))){
                                couponBeans1.get(i).setIsChoose(0);
                                couponBeans1.get(i).setCan_choose(1);
                            }else {
                                couponBeans1.get(i).setIsChoose(0);
                                couponBeans1.get(i).setCan_choose(0);
                            }
                        }else {
                            // For targeted rows the threshold is compared with the summed
                            // remaining value of the matched goods. Here a coupon qualifies on the
                            // total of all matches, not on one good.
                            String[] strs = couponBeans1.get(i).getTarge_data().split(",");
                            //计算合计金额
                            String buy_amount="0.00";
                            for (int j = 0; j < orders_gson.getOrder_goods().size(); j++) {
                                for (int k = 0; k < strs.length; k++) {
                                    if(strs[k].equals(""+orders_gson.getOrder_goods().get(j).getGoods_sku().getSku_id())){
                                        buy_amount=MathUtil.add3(buy_amount,MathUtil.sub3(MathUtil.mul3(orders_gson.getOrder_goods().get(j).getGoods_sku().getSku_price(),
                                                ""+orders_gson.getOrder_goods().get(j).getNum(),2),orders_gson.getOrder_goods().get(j).getGoods_sku().getCoupon_money(),2),2);
                                    }
                                }
                            }
                            if(Double.parseDouble(buy_amount)>=
                                    Double.parseDouble(MathUtil.div3(couponBeans1.get(i).getLimit_price(),"100",2))){
                                couponBeans1.get(i).setIsChoose(0);
                                couponBeans1.get(i).setCan_choose(1);
                            }else {
                                couponBeans1.get(i).setIsChoose(0);
                                couponBeans1.get(i).setCan_choose(0);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Formats the discount and publishes it in three places: this order's entry in
     * OrderConfirmActivity.orderCouponBeans, the static AppConfig.adjustment_amount and the header
     * text.
     */
    private void setSelectCouponStatus(Context context,TextView tv_coupon, String size, String money,SubmitBean.DataBean.OrdersBean orders_gson) {
        String s;
        // A positive total is shown with a leading minus, such as "-12.50"; zero or less is shown
        // as "0.00".
        if(Double.parseDouble(money)>0){
            s="-"+money;
        }else {
            s="0.00";
        }

        for (int i = 0; i < OrderConfirmActivity.orderCouponBeans.size(); i++) {
            if(OrderConfirmActivity.orderCouponBeans.get(i).getOrder_id()==orders_gson.getOrder_id()){
                OrderConfirmActivity.orderCouponBeans.get(i).setMoney(s);
            }
        }

        AppConfig.adjustment_amount=s;
        // The span offsets depend on this exact wording: "已选：" is 3 chars and "张，优惠 " 5. With size
        // "2" and s "-12.50", the text is 16 chars long. The first span covers 3 to 4 (the count)
        // and the second 9 to 15 (the amount), stopping before "元".
        SpannableString ss = new SpannableString("已选：" + size + "张，优惠 " + s + "元");
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.price_red))
                , 3,ss.length()-(6+s.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.price_red))
                , (""+size).length()+ 8,ss.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_coupon.setText(ss);
    }
}
