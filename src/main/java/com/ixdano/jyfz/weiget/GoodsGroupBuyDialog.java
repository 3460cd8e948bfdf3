/*
 * Dialog listing open group-buy entries in a RecyclerView. The constructor inflates
 * dialog_goods_group_buy, sizes its panel to 80 percent of BaseApplication.screenWidth, shows the
 * entry count and binds MyAdapter. MyAdapter fills each row with the buyer name, how many people
 * are still missing from group_num, and end_at. Each row's button forwards that missing count and
 * the entry id to the ClickItemListener. The close icon dismisses the dialog, and touching outside
 * does not.
 */
package com.ixdano.jyfz.weiget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseApplication;
import com.ixdano.jyfz.bean.GoodsDiscountsBean;

import java.util.List;

public class GoodsGroupBuyDialog extends Dialog {
    private View view;
    private LinearLayout linearLayout;
    private RecyclerView recyclerView;
    private TextView tv_text;
    private ImageView iv_delete;
    /**
     * Must be set before any row button is pressed, because the row click handler calls it
     * directly.
     */
    private ClickItemListener clickItemListener;
    /**
     * Target group size shared by all rows; each row subtracts its own order count from it.
     */
    private int group_num;
    private String end_at;


    public ClickItemListener getClickItemListener() {
        return clickItemListener;
    }

    public void setClickItemListener(ClickItemListener clickItemListener) {
        this.clickItemListener = clickItemListener;
    }

    public interface ClickItemListener{
        void onItemClickListener(int num, String id);
    }

    public GoodsGroupBuyDialog(Context context, List<GoodsDiscountsBean.DataBean.DiscountBean.GroupBuyBean.CodesBean> data, int group_num, String end_at) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_goods_group_buy, null);
        this.group_num = group_num;
        this.end_at = end_at;
        linearLayout = (LinearLayout) view.findViewById(R.id.ll_layout);
        tv_text = (TextView) view.findViewById(R.id.tv_text);
        iv_delete = (ImageView) view.findViewById(R.id.iv_exit);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        //宽度为屏幕的 80%
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        // Integer arithmetic multiplies first, so a width of 1080 gives 864.
        layoutParams.width = BaseApplication.screenWidth * 8/10;
        linearLayout.setLayoutParams(layoutParams);

        // data must be non-null, since its size goes into the header text.
        tv_text.setText("有" + data.size() + "个正在拼单信息");

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new MyAdapter(R.layout.item_dialog_goods_group_buy, data));

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The title feature has to be requested before setContentView, so it comes ahead of that
        // call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    public class MyAdapter extends BaseQuickAdapter<GoodsDiscountsBean.DataBean.DiscountBean.GroupBuyBean.CodesBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<GoodsDiscountsBean.DataBean.DiscountBean.GroupBuyBean.CodesBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final GoodsDiscountsBean.DataBean.DiscountBean.GroupBuyBean.CodesBean item) {
            helper.setText(R.id.tv_username, item.getBuyer_name());

            // Missing count: group_num 5 with order_num 3 gives 2, and that same value is passed
            // on when the row is clicked.
            final int num = group_num - item.getOrder_num();
            SpannableString spannableString = new SpannableString("还差" + num + "人");
            // The span runs from index 2 to length-1, so it colors only the number between the
            // two-character prefix and the final character.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.price_red)),  2, spannableString.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色

            helper.setText(R.id.tv_num, spannableString);
            helper.setText(R.id.tv_time, end_at + "后结束");

            helper.getView(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry id is turned into a String by concatenation before it is handed to
                    // the listener.
                    clickItemListener.onItemClickListener(num, item.getId()+"");
                }
            });
        }
    }
}
