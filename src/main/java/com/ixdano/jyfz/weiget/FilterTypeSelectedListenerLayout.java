/*
 * Uses the same width-based row wrapping as the unselected filter layout, but its chips show the
 * key in front of the value, on a blue background with white text. All rows are always shown, so
 * the expand control stays hidden. setData passes every group's values to init_layout, which
 * measures, wraps and adds chips through addItemView. A click reports the raw value, the value id
 * and that value's own desc_id to the ItemClickListener.
 */
package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.FilterBean;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 筛选条件 卡片模式
 */
public class FilterTypeSelectedListenerLayout extends LinearLayout {
    private ItemClickListener itemClickListener;
    private LayoutInflater mInflater;
    private Context context;
    public interface ItemClickListener {
        void itmeClick(String text, int id, int desc_id);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public FilterTypeSelectedListenerLayout(Context context) {
        super(context);
        init(context);
    }

    public FilterTypeSelectedListenerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterTypeSelectedListenerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.setOrientation(VERTICAL);
        this.removeAllViews();
        mInflater = LayoutInflater.from(context);
        removeAllViewsInLayout();
    }

    /**
     * Every group goes through init_layout, which reads data.size(), so each group's values list
     * must be non-null. Null or empty data adds nothing.
     */
    public void setData(List<FilterBean> data, int containerWidth) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                View viewGroup = mInflater.inflate(R.layout.item_lin_guige, null);

                TextView textView = viewGroup.findViewById(R.id.text_guige);
                final LinearLayout linearLayout = viewGroup.findViewById(R.id.container);
                textView.setText(data.get(i).getName());

                final LinearLayout ll_show;
                final TextView tv_show;
                final ImageView iv_show;
                ll_show = viewGroup.findViewById(R.id.ll_show);
                tv_show = viewGroup.findViewById(R.id.tv_show);
                iv_show = viewGroup.findViewById(R.id.iv_show);
                // The group id on the container is copied onto every row tag, although this
                // class's click handler does not read it.
                linearLayout.setTag(data.get(i).getId());
                ll_show.setTag(0);
                init_layout(linearLayout, containerWidth, data.get(i).getValues(), ll_show, tv_show, iv_show);
                addView(viewGroup);
            }
        }
    }

    /**
     * Greedy wrapping as before: a value stays on the current row while the remaining width
     * exceeds its measured width, and otherwise a new row with a 25 px top margin starts.
     */
    private void init_layout(final LinearLayout linearLayout, int containerWidth, List<FilterBean.ValuesBean> data, LinearLayout ll_show, TextView tv_show, ImageView iv_show) {
        final int containerWidth_after = (int) (containerWidth - linearLayout.getPaddingRight() - linearLayout.getPaddingLeft());

        Paint paint = new Paint();
        TextView textViewAgo = (TextView) mInflater.inflate(R.layout.view_textview_guige, null);
        int padding = textViewAgo.getCompoundPaddingLeft() + textViewAgo.getCompoundPaddingRight();
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 20, 0);
        paint.setTextSize(textViewAgo.getTextSize());
        LinearLayout rootContainer = new LinearLayout(context);
        rootContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rootContainer.setOrientation(LinearLayout.HORIZONTAL);
        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(0, 25, 0, 0);

        List<TextView> mTextViews = new ArrayList<>();
        final List<LinearLayout> layouts = new ArrayList<>();
        layouts.add(rootContainer);
        int curRemainderWidth = containerWidth_after;
        for (int i = 0; i < data.size(); i++) {
            String value = data.get(i).getValue();
            String key = data.get(i).getKey();
            float textWidth;
            // The width includes the key when one is present, so it measures the same characters
            // that addItemView displays.
            if (key != null && !TextUtils.isEmpty(key)){
                textWidth = paint.measureText(value + key) + padding;
            }else {
                textWidth = paint.measureText(value) + padding;
            }
            final int id = data.get(i).getId();
            // Each value carries its own desc_id, which is passed straight to the click handler
            // instead of the row tag.
            final int desc_id = data.get(i).getDesc_id();
            if (curRemainderWidth > textWidth) {
                rootContainer.setTag(linearLayout.getTag());
                addItemView(mInflater, rootContainer, layoutParams, value, key, id,desc_id, mTextViews);
            } else {
                // An oversize first value still goes on the first row so that row is not left
                // empty.
                if (i == 0) {
                    //判断是否是第一个 没选完全一整行
                    rootContainer.setTag(linearLayout.getTag());
                    addItemView(mInflater, rootContainer, layoutParams, value, key, id,desc_id, mTextViews);
                }else {
                    resetTextViewMarginsRight(rootContainer);
                    rootContainer = new LinearLayout(context);
                    rootContainer.setLayoutParams(layoutParams2);
                    rootContainer.setOrientation(LinearLayout.HORIZONTAL);
                    rootContainer.setTag(linearLayout.getTag());
                    addItemView(mInflater, rootContainer, layoutParams, value, key, id,desc_id, mTextViews);
                    layouts.add(rootContainer);
                }
                curRemainderWidth = containerWidth_after;
            }
            // Deducts the chip width plus its 20 px margin, with 0.5 added before truncation.
            curRemainderWidth = (int) (curRemainderWidth - textWidth + 0.5f - 20);
        }
        // Every row is attached below, so the expand control is never needed here.
        ll_show.setVisibility(View.GONE);
        for (int i = 0; i < layouts.size(); i++) {
            linearLayout.addView(layouts.get(i));
        }
        // The final row's last chip loses its right margin; earlier rows had theirs cleared when
        // the next row opened.
        resetTextViewMarginsRight(rootContainer);
    }

    /**
     * 最后一个TextView 不需要设置右边距
     */
    private void resetTextViewMarginsRight(ViewGroup viewGroup) {
        View lastTextView = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        lastTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 添加 item
     */
    private void addItemView(LayoutInflater mInflater, final ViewGroup viewGroup, LinearLayout.LayoutParams layoutParams, final String s, final String key, final int id, final int desc_id, List<TextView> mTextViews) {
        TextView textView = (TextView) mInflater.inflate(R.layout.view_textview_guige, null);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        // A non-empty key is shown before the value, and otherwise only the value is shown.
        if (key != null && !TextUtils.isEmpty(key)){
            textView.setText(key + s);
        }else {
            textView.setText(s);
        }
        textView.setTag(id);
        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_5rd_light_bule_bg));
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        viewGroup.addView(textView, layoutParams);
        mTextViews.add(textView);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;

                if (null != itemClickListener) {
                    int dId;
                    // Both branches give desc_id unchanged, so the listener gets the value's
                    // desc_id as it is, zero included.
                    if (desc_id != 0){
                        dId = desc_id;
                    }else {
                        dId = 0;
                    }
                    // Reports the raw value s, not the key-prefixed text on screen.
                    itemClickListener.itmeClick(s, id,dId);
                }
            }
        });
    }
}
