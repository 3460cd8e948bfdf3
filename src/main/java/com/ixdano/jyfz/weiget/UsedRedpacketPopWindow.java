/*
 * Shows a popup that lists red packets and lets the user pick at most one, then reports the pick
 * to an OnSelectRedPackListener. The constructor builds the list and restores any earlier pick
 * from the shared AppConfig.redPacketsBeans list. Each row tap toggles that row, and select()
 * copies the choice into the shared list so only one entry is marked. The summary line and the
 * fields num and money are updated after each tap. The use button reads the marked entry's code,
 * passes it with money to the listener, and closes the popup.
 */
package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseApplication;
import com.ixdano.jyfz.bean.RedPacketBean;
import com.ixdano.jyfz.myinterface.OnSelectRedPackListener;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.weiget.decoration.NormalLLRVDecoration;

import java.util.List;

public class UsedRedpacketPopWindow extends PopupWindow {
    private View view;
    private RecyclerView recyclerView;
    private ImageView iv_dismiss;
    private TextView tv_btn;
    private TextView tv_coupon;
    /**
     * Holds the discount text for the summary line; it stays "0.00" while nothing is chosen.
     */
    private String money = "0.00";

    /**
     * 已选：0张，优惠 0.00元
     */
    private int num = 0;

    public UsedRedpacketPopWindow(final Context context, final List<RedPacketBean> redPacketBeans, final OnSelectRedPackListener onSelectRedPackListener) {
        view = View.inflate(context, R.layout.pop_used_redpacket_view, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup is three quarters of the screen height kept in BaseApplication.screenHeight.
        setHeight(BaseApplication.screenHeight * 3 / 4);
        setOutsideTouchable(false);
        setOutsideTouchable(false);

        //设置弹出窗体可点击
        setFocusable(true);

        //动画
        setAnimationStyle(R.style.mypopwindow_anim_style);
        iv_dismiss = view.findViewById(R.id.iv_dismiss);
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_coupon = view.findViewById(R.id.tv_coupon);
        tv_btn = view.findViewById(R.id.tv_btn);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new NormalLLRVDecoration(context,
                context.getResources().getDimensionPixelSize(R.dimen.spacing_normal),
                R.color.Bg_gray));
        final MyAdapter myAdapter = new MyAdapter(redPacketBeans);
        recyclerView.setAdapter(myAdapter);

        // Restores an earlier choice from the shared list so reopening the popup shows the same
        // summary. If several entries are marked, the last one sets money; if none is, num stays 0
        // and money stays "0.00".
        for (int i = 0; i < AppConfig.redPacketsBeans.size(); i++) {
            if (AppConfig.redPacketsBeans.get(i).getIsChoose() == 1) {
                num = 1;
                money = MathUtil.div3(AppConfig.redPacketsBeans.get(i).getPrice()+"","100",2);
            }
        }

        setSelectCouponStatus(context, tv_coupon, num + "", money);

        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the row container count; convert registers that child id for each
                // row.
                if (view.getId() == R.id.cl_layout) {
                    // A tap on an unchosen row selects it and takes its price as money; a tap on
                    // the chosen row clears it and resets the total to zero.
                    if (myAdapter.getItem(position).getIsChoose() == 0) {
                        num = 1;
                        myAdapter.getItem(position).setIsChoose(1);
                        money = MathUtil.div3(myAdapter.getItem(position).getPrice() + "", "100", 2);
                    } else {
                        num = 0;
                        myAdapter.getItem(position).setIsChoose(0);
                        money = "0.00";
                    }
                    // These steps must run in this order. select() marks only this position in the
                    // shared list first, then the summary is rebuilt. notifyDataSetChanged then
                    // redraws every row, so a previously ticked row loses its tick.
                    select(num, position);
                    myAdapter.setPosition(position);
                    setSelectCouponStatus(context, tv_coupon, num + "", money);
                    myAdapter.notifyDataSetChanged();
                }
            }
        });

        //使用按钮点击
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = "";
                int status = 0;
                // Scans by index for a marked entry and takes the code at that index from the
                // shared list; if more than one is marked, the last one wins.
                for (int i = 0; i < AppConfig.redPacketsBeans.size(); i++) {
                    if (redPacketBeans.get(i).getIsChoose() == 1) {
                        code = AppConfig.redPacketsBeans.get(i).getCode();
                        status = 1;
                    }
                }

                // The listener is told only when something is chosen; with no choice the button
                // just closes the popup.
                if (status == 1) {
                    onSelectRedPackListener.select_redpack(status, code, money);
                }
                dismiss();
            }
        });
    }

    /**
     * 选中
     *
     * @param num 0不选中，1选择红包
     * @param position
     */
    private void select(int num, int position) {
        // Marks num 1 as choosing: only the entry at position is set to 1 and all others to 0. Any
        // other num clears every entry.
        if (num == 1) {
            for (int i = 0; i < AppConfig.redPacketsBeans.size(); i++) {
                if (position == i) {
                    AppConfig.redPacketsBeans.get(i).setIsChoose(1);
                } else {
                    AppConfig.redPacketsBeans.get(i).setIsChoose(0);
                }
            }
        } else {
            for (int i = 0; i < AppConfig.redPacketsBeans.size(); i++) {
                AppConfig.redPacketsBeans.get(i).setIsChoose(0);
            }
        }
    }

    /**
     * 设置 textview 显示效果
     *
     * @param context
     * @param textView
     * @param num
     * @param value
     */
    private void setSelectCouponStatus(Context context, TextView textView, String num, String value) {
        // Colours the count and the amount red. For num "1" and value "15.00" the text is 15
        // characters long. The first span runs from 3 to 15 - (5 + 5 + 1) = 4, covering "1". The
        // second runs from 3 + 1 + 5 = 9 to 14, covering "15.00".
        SpannableString mSpannableStringValue = new SpannableString("已选：" + num + "张，优惠 " + value + "元");
        //设置字体颜色
        mSpannableStringValue.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.price_red)), "已选：".length(),
                mSpannableStringValue.length() - ((value.length() + "张，优惠 ".length() + "元".length())), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        mSpannableStringValue.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.price_red)), ("已选：" + num + "张，优惠 ").length(),
                mSpannableStringValue.length() - "元".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        textView.setText(mSpannableStringValue);
    }


    public class MyAdapter extends BaseQuickAdapter<RedPacketBean, BaseViewHolder> {
        /**
         * A value of -1 means no row has been tapped yet; the click handler sets it and
         * getPosition returns it, but convert does not read it.
         */
        int position = -1;

        public MyAdapter(List<RedPacketBean> data) {
            super(R.layout.item_uesd_redpack, data);
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        protected void convert(BaseViewHolder helper, RedPacketBean item) {
            ImageView iv_select = helper.getView(R.id.iv_select);
            // The tick icon and its tint follow each item's isChoose flag, so rows change only
            // after the adapter is refreshed.
            if (item.getIsChoose() == 1) {
                iv_select.setImageResource(R.mipmap.ic_select);
                iv_select.setColorFilter(ContextCompat.getColor(mContext,R.color.main_color));
            } else {
                iv_select.setImageResource(R.mipmap.ic_no_select);
                iv_select.setColorFilter(ContextCompat.getColor(mContext,R.color.gray_bg));
            }

            helper.setText(R.id.tv_money, "" + MathUtil.div3(item.getPrice() + "", "100", 2));
            helper.setText(R.id.tv_desc, item.getLabel());

            // A null expiry shows the no-time-limit label instead of a date.
            if (item.getUseend_at() != null) {
                helper.setText(R.id.tv_used_at, item.getUseend_at() + "过期");
            } else {
                helper.setText(R.id.tv_used_at, "无限制使用时间");
            }
            // Registers the row container for child clicks; without it the popup's item handler
            // never fires.
            helper.addOnClickListener(R.id.cl_layout);
        }
    }


}
