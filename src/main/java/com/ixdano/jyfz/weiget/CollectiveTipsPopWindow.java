/*
 * A full-width popup that explains the group-purchase rules using fixed text. Seven text views are
 * filled in the constructor: three heading/body pairs covering settlement, shipping and purchase
 * limits, then a closing note. The popup is focusable and uses the shared popup animation style.
 */
package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdano.jyfz.R;

/**
 * 集采说明
 */
public class CollectiveTipsPopWindow extends PopupWindow {
    private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7;

    private View view;
    public CollectiveTipsPopWindow(Context context) {
        // The layout is inflated with no parent, so the popup's own width and height below decide
        // its size.
        view = View.inflate(context, R.layout.pop_collective_tips_view, null);
        tv1 = (TextView)view.findViewById(R.id.tv_1);
        tv2 = (TextView)view.findViewById(R.id.tv_2);
        tv3 = (TextView)view.findViewById(R.id.tv_3);
        tv4 = (TextView)view.findViewById(R.id.tv_4);
        tv5 = (TextView)view.findViewById(R.id.tv_5);
        tv6 = (TextView)view.findViewById(R.id.tv_6);
        tv7 = (TextView)view.findViewById(R.id.tv_7);
        this.setContentView(view);
        //设置宽
        this.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高
        this.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(false);
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The odd-numbered views carry headings and the even ones their bodies. tv7 is a closing
        // line on its own.
        tv1.setText("1.集采规则：");
        tv2.setText("活动提前结束：已集采数量以阶梯数量和价格的上档位价格结算为原则 如：集采价10元/件；Ａ档－集采量30件－9元/件；" +
                "Ｂ档－集采量100件－8元/件已集采50件，活动提前结束，结算价是按Ｂ档计算，每件返2元；活动结束后， " +
                "差额返还采购商余额帐户。\n" +
                "活动到期结束：已集采数量对比集采活动阶梯数量和价格，如上例子，结算价是按Ａ档计算，每件返回1元；根据订单结算后差额返还采购商余额帐户。");
        tv3.setText("2.集采发货：");
        tv4.setText("标准规则\n一般是活动结束后发货；\n商家规则\n商家有标注发货时间，如：成功下单后10天内发货。");
        tv5.setText("3.集采限购：");
        tv6.setText("集采活动由商家设置起批量与阶梯档位价，同时也可限定采购商活动采购量的上限。");
        tv7.setText("4.集采活动具体细则以商家设置为准，如有疑问请咨询商家。");

    }
}
