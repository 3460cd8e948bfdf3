/*
 * Decides how a product price is shown and what tapping it does. The constructor writes the price,
 * a masked placeholder or a login prompt into price_1, shows or hides iv_praise (and price_2 in
 * the second form), and stores an Integer tag on price_1 and iv_praise. onClick, registered on
 * both views, reads that tag: 0 does nothing, and 1 and 2 each show a different toast. Whenever
 * the price is visible, the second constructor also prefixes it with the rmb string and shows
 * price_2 through MyUtil.setTextLine.
 */
package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.utils.MyUtil;
import com.ixdano.jyfz.utils.ToastUtil;

public class GoodsPriceHintView implements View.OnClickListener{

    private Context context;

    public GoodsPriceHintView(Context context, TextView price_1, ImageView iv_praise, String shop_price, boolean is_package, int market_is_show_price, boolean is_promotion){
        this.context = context;

        // The default tag 0 keeps taps silent unless a masked branch below overwrites it.
        price_1.setTag(0);
        iv_praise.setTag(0);

        // Logged-out users see a prompt at 12 sp instead of the price.
        if (!LoginUtil.isLogin(context)){
            price_1.setText("价格登录可见");
            price_1.setTextSize(12);
            iv_praise.setVisibility(View.GONE);
        }else {
            // Branch order matters: promotion, then package, then the site and product price
            // flags, each showing the price before any masking is considered.
            if (is_promotion){
                price_1.setText(shop_price);//秒杀产品都要登录可见
                iv_praise.setVisibility(View.GONE);
            }else if (is_package){
                price_1.setText(shop_price);//类型是 package 秒杀产品都要登录可见
                iv_praise.setVisibility(View.GONE);
            }else if (AppConfig.siteInfoBean.getData().getIs_show_price() == 1 && market_is_show_price == 1 && AppConfig.isBuyer){
                //这个平台都可见、 这个产品都可见，且是买家
                price_1.setText(shop_price);
                // This branch runs only when the site flag, market_is_show_price and
                // AppConfig.isBuyer all hold. Reaching that test requires AppConfig.siteInfoBean
                // to be set.
                iv_praise.setVisibility(View.GONE);
            }else if (AppConfig.personBean != null){
                //否则 不可见
                if (AppConfig.personBean.getData().isIs_buyer()){
                    // In this form a buyer gets tag 2 and a non-buyer tag 1, which onClick maps to
                    // different toasts.
                    price_1.setText("***");
                    iv_praise.setVisibility(View.VISIBLE);
                    price_1.setTag(2);
                    iv_praise.setTag(2);
                }else {
                    price_1.setText("***");
                    iv_praise.setVisibility(View.VISIBLE);
                    price_1.setTag(1);
                    iv_praise.setTag(1);
                }
            }
        }
        // If the user is logged in and AppConfig.personBean is null when no earlier branch
        // matched, price_1 keeps its existing text and both tags stay 0.
        price_1.setOnClickListener(this);
        iv_praise.setOnClickListener(this);
    }

    /**
     * Same decision as the first constructor, plus price_2, which is hidden whenever the price is
     * hidden.
     */
    public GoodsPriceHintView(Context context, TextView price_1, TextView price_2, ImageView iv_praise, String shop_price, boolean is_package, int market_is_show_price, boolean is_promotion){
        this.context = context;

        price_1.setTag(0);
        iv_praise.setTag(0);

        if (!LoginUtil.isLogin(context)){
            price_1.setText("价格登录可见");
            price_1.setTextSize(12);
            iv_praise.setVisibility(View.GONE);
            price_2.setVisibility(View.GONE);
        }else {
            if (is_promotion){
                price_1.setText(context.getString(R.string.rmb) + shop_price);//秒杀产品都要登录可见
                iv_praise.setVisibility(View.GONE);

                price_2.setVisibility(View.VISIBLE);
                // MyUtil.setTextLine is applied to price_2; nothing here sets price_2's text.
                MyUtil.setTextLine(price_2);
            }else if (is_package){
                price_1.setText(context.getString(R.string.rmb) + shop_price);//类型是 package 秒杀产品都要登录可见
                iv_praise.setVisibility(View.GONE);

                price_2.setVisibility(View.VISIBLE);
                MyUtil.setTextLine(price_2);
            }else if (AppConfig.siteInfoBean.getData().getIs_show_price() == 1 && market_is_show_price == 1 && AppConfig.isBuyer){
                //这个平台都可见、 这个产品都可见，且是买家
                price_1.setText(context.getString(R.string.rmb) + shop_price);
                iv_praise.setVisibility(View.GONE);

                price_2.setVisibility(View.VISIBLE);
                MyUtil.setTextLine(price_2);
            }else if (AppConfig.personBean != null){
                //否则 不可见
                if (AppConfig.personBean.getData().isIs_buyer()){
                    price_1.setText(context.getString(R.string.rmb) + "***");
                    iv_praise.setVisibility(View.VISIBLE);
                    price_2.setVisibility(View.GONE);
                    // In this form a buyer gets tag 1 and a non-buyer tag 2.
                    price_1.setTag(1);
                    iv_praise.setTag(1);
                }else {
                    price_1.setText(context.getString(R.string.rmb) + "***");
                    iv_praise.setVisibility(View.VISIBLE);
                    price_2.setVisibility(View.GONE);
                    price_1.setTag(2);
                    iv_praise.setTag(2);
                }
            }
        }
        price_1.setOnClickListener(this);
        iv_praise.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set by the constructor; any tag other than 1 or 2 does nothing.
        int tag = (int) v.getTag();
        switch (tag){
            case 0:
                break;
            case 1:
                ToastUtil.showToast(context, "成为采购关系可见价格！");
                break;
            case 2:
                ToastUtil.showToast(context, "成为采购商可见价格！");
                break;
        }
    }
}
