/*
 * Builds a vertical list of product spec groups, each with a title and wrapped rows of option
 * labels, and tracks which option in each group is highlighted. setdatas inflates one group view
 * per spec and calls init_layout. init_layout measures each option's text and packs options into
 * horizontal rows no wider than the screen minus the container's padding. addItemView inflates
 * each option, applies any preselection, and wires a click handler that reports the option to
 * ItemClickListener and highlights only the tapped option across all rows of its group. The
 * group's sp_id travels as the tag on the container and on every row.
 */
package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseApplication;
import com.ixdano.jyfz.bean.GoodsDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsTypeLinearLayout extends LinearLayout {
    private Context context;
    private LayoutInflater mInflater;

    private ItemClickListener itemClickListener;
    /**
     * Value ids to preselect. init_layout reads them, so setdatas stores them before any rows are
     * built.
     */
    private String[] sku_strs;
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ShopGoodsTypeLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public ShopGoodsTypeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopGoodsTypeLinearLayout(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        removeAllViews();
        mInflater = LayoutInflater.from(context);
        removeAllViewsInLayout();
    }

    /**
     * Each call appends new groups after any already added. A null or empty list adds nothing, but
     * sku_strs is still stored.
     */
    public void setdatas(List<GoodsDetailBean.DataBean.SkuItemsBean> spList,String[] sku_strs) {
        this.sku_strs = sku_strs;
        if (spList == null || spList.size() <= 0) {
            return;
        }

        for (int i = 0; i < spList.size(); i++) {
            View view = mInflater.inflate(R.layout.item_lin_guige, null);
            TextView tv_guige = (TextView) view.findViewById(R.id.text_guige);
            LinearLayout viewParent = (LinearLayout) view
                    .findViewById(R.id.container);
            // This sp_id tag is copied onto every row and later read back as an int in
            // addItemView.
            viewParent.setTag(spList.get(i).getSp_id());
            tv_guige.setText(spList.get(i).getSp_name());

            init_layout(viewParent,spList.get(i).getSp_items());
            addView(view);
        }
    }


    private void init_layout(LinearLayout viewParent,List<GoodsDetailBean.DataBean.SkuItemsBean.SpItemsBean> spItems) {
        // Row width budget in px. For example, a 1080 px screen with 30 px padding on each side
        // gives 1020.
        int maxWidth = BaseApplication.screenWidth-viewParent.getPaddingRight()-viewParent.getPaddingLeft();
        Paint paint = new Paint();
        TextView view = (TextView) mInflater.inflate(R.layout.view_textview_guige,null);
        // Each option's width is its measured text plus these paddings, so they are added to every
        // measurement below.
        int horizontalPadding = view.getCompoundPaddingLeft() + view.getCompoundPaddingRight();
        LayoutParams lp_text = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        lp_text.setMargins(0,0,25,0);

        LayoutParams lp_text2 = null;
        paint.setTextSize(view.getTextSize());

        LinearLayout groupItemLinearLayout = new LinearLayout(context);
        groupItemLinearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        groupItemLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        groupItemLinearLayout.setTag(viewParent.getTag());
        viewParent.addView(groupItemLinearLayout);
        lp_text2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp_text2.setMargins(0, 25, 0, 0);


        List<TextView> groupTextList = new ArrayList<>();
        // The first row starts 12 px narrower, so 1020 gives 1008. The +0.5f does not change an
        // int value.
        int realWidth = (int) (maxWidth-12+0.5f);
        for(int i = 0;i<spItems.size();i++) {
            String value = spItems.get(i).getSp_value_name();
            int sp_value_id = spItems.get(i).getSp_value_id();
            float measureText = (float) (paint.measureText(value)+horizontalPadding);
            // tag is the index of the option to highlight, or -1 for none. Without sku_strs it
            // stays 0, so the group's first option is highlighted. With sku_strs, an option is
            // highlighted only if its id as a string equals one of the entries.
            int tag = 0;
            if (sku_strs != null && sku_strs.length > 0) {
                tag =-1;
                for (int j = 0; j < sku_strs.length; j++) {
                    if (sku_strs[j].equals(sp_value_id+"")) {
                        tag = i;
                    }
                }
            }

            // An option joins the current row while the remaining width exceeds its width.
            // Otherwise the row is closed, and a new row with a 25 px top margin starts with the
            // full maxWidth budget.
            if(realWidth>measureText) {
                addItemView(mInflater,groupItemLinearLayout,lp_text,value,groupTextList,sp_value_id,tag);
            }else {
                resetTextViewMarginsRight(groupItemLinearLayout);
                groupItemLinearLayout = new LinearLayout(context);
                groupItemLinearLayout.setLayoutParams(lp_text2);
                groupItemLinearLayout.setTag(viewParent.getTag());
                groupItemLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                addItemView(mInflater,groupItemLinearLayout,lp_text,value,groupTextList,sp_value_id,tag);
                viewParent.addView(groupItemLinearLayout);
                realWidth = maxWidth;
            }
            // Charges the option's width plus its 25 px right margin. For example, 1008 - 200 - 25
            // = 783 px is left for the next option.
            realWidth = (int) (realWidth-measureText+0.5f)-25;
        }
        // The last row's final option loses its right margin, just like the earlier rows that were
        // closed when wrapping.
        resetTextViewMarginsRight(groupItemLinearLayout);
    }

    /**重置每排最后一个TextView 的右边距*/
    private void resetTextViewMarginsRight(ViewGroup lastViewGroup) {
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // A row with no children is left as is. Otherwise its last child gets plain wrap-content
        // params, which drops the 25 px right margin.
        if (lastViewGroup.getChildCount() == 0) {
            return;
        }
        View childAt = lastViewGroup.getChildAt(lastViewGroup.getChildCount() - 1);
        childAt.setLayoutParams(lp2);

    }
    /**
     *添加条目
     */
    private void addItemView(LayoutInflater mInflater, ViewGroup groupItemLinearLayout,
                             LayoutParams lp_text, final String value, final List<TextView> groupTextList,
                             final int id,final int selectPosition) {
        TextView view2 = (TextView) mInflater.inflate(R.layout.view_textview_guige,null);
        view2.setText(value);
        view2.setTag(id);

        // This cast needs an Integer tag, which setdatas sets from sp_id and init_layout copies
        // onto every row.
        final int layout_tag = (int) groupItemLinearLayout.getTag();
        groupItemLinearLayout.addView(view2, lp_text);
        groupTextList.add(view2);
        // groupTextList holds this group's options in creation order. When selectPosition is the
        // loop index from init_layout, it points at the option just added.
        if (selectPosition != -1) {
            groupTextList.get(selectPosition).setBackgroundResource(R.drawable.blue_button);
            groupTextList.get(selectPosition).setTextColor(ContextCompat.getColor(context, R.color.white));

        }

        view2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                if (itemClickListener != null) {
                    String item_name = textView.getText().toString();
                    // The view's tag is the option's value id, set when the view was inflated.
                    int sp_value_id = Integer.parseInt(v.getTag().toString());
                    itemClickListener.itmeClick(item_name,sp_value_id,layout_tag);
                }
                // The highlight spans the whole group, across all its rows, because groupTextList
                // covers every row. Every other option is reset to the white background and
                // price_red text.
                for (int i = 0; i < groupTextList.size(); i++) {

                    if (textView == groupTextList.get(i)) {
                        groupTextList.get(i).setBackgroundResource(R.drawable.blue_button);
                        groupTextList.get(i).setTextColor(ContextCompat.getColor(context, R.color.white));

                    }else {
                        groupTextList.get(i).setBackgroundResource(R.drawable.white_button);
                        groupTextList.get(i).setTextColor(ContextCompat.getColor(context, R.color.price_red));
                    }

                }

            }
        });
    }


    /**
     * Receives the option text, its value id and the group's sp_id, which is passed as the
     * position argument.
     */
    public interface ItemClickListener {

        /**
         *点击条目
         */
        void itmeClick(String value,int value_id,int position);
    }

}
