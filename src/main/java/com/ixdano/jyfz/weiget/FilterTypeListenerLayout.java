/*
 * Builds a vertical list of filter groups, each inflated from item_lin_guige with a title and a
 * container, and lays each group's values out as chip TextViews wrapped into horizontal rows by
 * measured text width. setData loops over the groups and hands each container and its expand
 * control to init_layout. init_layout measures every value with a Paint at the chip text size,
 * starts a new row when the remaining width runs out, and adds chips through addItemView. Only the
 * first three rows are attached at first, and the ll_show control's Integer tag (0 collapsed, 1
 * expanded) records whether the rest are attached. A chip click reports its text, its own id and
 * the row's group id to the registered ItemClickListener.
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
public class FilterTypeListenerLayout extends LinearLayout {
    /**
     * Null until setItemClickListener is called, and until then chip clicks do nothing.
     */
    private ItemClickListener itemClickListener;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Receives the chip text, the value id stored in the chip's tag and the group id stored in the
     * row's tag.
     */
    public interface ItemClickListener {
        void itmeClick(String text, int id, int desc_id);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public FilterTypeListenerLayout(Context context) {
        super(context);
        init(context);
    }

    public FilterTypeListenerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterTypeListenerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors route here; vertical orientation makes each group stack below the
     * previous one.
     */
    private void init(Context context) {
        this.context = context;
        this.setOrientation(VERTICAL);
        this.removeAllViews();
        mInflater = LayoutInflater.from(context);
        removeAllViewsInLayout();
    }

    /**
     * Appends one group view per FilterBean without clearing earlier ones, so calling it twice
     * stacks both sets. containerWidth is the pixel width the rows may use before the container's
     * own padding is taken off. Null or empty data adds nothing.
     */
    public void setData(List<FilterBean> data, int containerWidth) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                View viewGroup = mInflater.inflate(R.layout.item_lin_guige, null);

                TextView textView = viewGroup.findViewById(R.id.text_guige);
                final LinearLayout linearLayout = viewGroup.findViewById(R.id.container);
                textView.setText(data.get(i).getName());
                // The group id rides on the container, is copied onto every row, and is read back
                // by the chip click handler as desc_id.
                linearLayout.setTag(data.get(i).getId());

                final LinearLayout ll_show;
                final TextView tv_show;
                final ImageView iv_show;
                ll_show = viewGroup.findViewById(R.id.ll_show);
                tv_show = viewGroup.findViewById(R.id.tv_show);
                iv_show = viewGroup.findViewById(R.id.iv_show);
                // Tag 0 marks the collapsed state that the expand click handler reads.
                ll_show.setTag(0);

                // A group with no values still gets its title view added, but it has no rows and
                // no expand listener, and ll_show keeps its layout-defined visibility.
                if (data.get(i).getValues() != null && data.get(i).getValues().size() > 0) {
                    init_layout(linearLayout, containerWidth, data.get(i).getValues(), ll_show, tv_show, iv_show);
                }
                addView(viewGroup);
            }
        }
    }

    /**
     * Greedy row wrapping: a chip goes on the current row when the remaining width exceeds its
     * measured width, and otherwise it starts a new row. Example: with 600 px usable and chips of
     * 250 px, the first chip leaves (int)(600-250+0.5-20)=330, the second leaves 60, and the third
     * does not fit and opens a second row.
     */
    private void init_layout(final LinearLayout linearLayout, int containerWidth, List<FilterBean.ValuesBean> data, LinearLayout ll_show, TextView tv_show, ImageView iv_show) {
        final int containerWidth_after = (int) (containerWidth - linearLayout.getPaddingRight() - linearLayout.getPaddingLeft());

        Paint paint = new Paint();
        TextView textViewAgo = (TextView) mInflater.inflate(R.layout.view_textview_guige, null);
        // The sample chip's horizontal compound padding is added to each text width, so the
        // estimate covers the chip's padding and not just its glyphs.
        int padding = textViewAgo.getCompoundPaddingLeft() + textViewAgo.getCompoundPaddingRight();
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 20 px right margin between chips; the same 20 is subtracted from the remaining width for
        // each chip.
        layoutParams.setMargins(0, 0, 20, 0);
        paint.setTextSize(textViewAgo.getTextSize());
        LinearLayout rootContainer = new LinearLayout(context);
        rootContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rootContainer.setOrientation(LinearLayout.HORIZONTAL);
        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Rows after the first get a 25 px top margin, while the first row keeps none.
        layoutParams2.setMargins(0, 25, 0, 0);
        List<TextView> mTextViews = new ArrayList<>();
        final List<LinearLayout> layouts = new ArrayList<>();
        layouts.add(rootContainer);
        if (data != null && data.size() > 0) {
            int curRemainderWidth = containerWidth_after;
            for (int i = 0; i < data.size(); i++) {
                String text = data.get(i).getValue();
                int id = data.get(i).getId();
                float textWidth;
                textWidth = paint.measureText(text) + padding;
                if (curRemainderWidth > textWidth) {
                    rootContainer.setTag(linearLayout.getTag());

                    addItemView(mInflater, rootContainer, layoutParams, text, id, mTextViews);
                } else {
                    // A first value wider than the whole row still goes on the first row, because
                    // starting a new row here would leave the first one empty.
                    if (i == 0) {
                        //判断是否是第一个 没选完全一整行
                        rootContainer.setTag(linearLayout.getTag());
                        addItemView(mInflater, rootContainer, layoutParams, text, id, mTextViews);
                    }else {
                        // Before a new row opens, the filled row's last chip loses its right
                        // margin.
                        resetTextViewMarginsRight(rootContainer);
                        rootContainer = new LinearLayout(context);
                        rootContainer.setLayoutParams(layoutParams2);
                        rootContainer.setOrientation(LinearLayout.HORIZONTAL);
                        rootContainer.setTag(linearLayout.getTag());
                        addItemView(mInflater, rootContainer, layoutParams, text, id, mTextViews);
                        layouts.add(rootContainer);
                    }
                    // The reset also happens for the chip that overflowed, so the deduction below
                    // counts that chip against the fresh row.
                    curRemainderWidth = containerWidth_after;
                }
                // Deducts the chip width and its 20 px margin; the 0.5 is added before the int
                // cast truncates.
                curRemainderWidth = (int) (curRemainderWidth - textWidth + 0.5f - 20);
            }
        }
        // The expand control appears only when there are more than three rows.
        if (layouts.size() > 3) {
            ll_show.setVisibility(View.VISIBLE);
        } else {
            ll_show.setVisibility(View.GONE);
        }
        //默认只显示3行
        for (int i = 0; i < layouts.size(); i++) {
            if (i < 3) {
                linearLayout.addView(layouts.get(i));
            }

        }
        // The listener captures layouts. Expanding appends rows four onward to the container's
        // end, and collapsing removes them. The view's tag flips between 0 and 1 to choose the
        // branch.
        ll_show.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int show = (int) v.getTag();
                if (show == 0) {
                    for (int i = 0; i < layouts.size(); i++) {
                        if (i > 2) {
                            linearLayout.addView(layouts.get(i));
                        }
                    }
                    tv_show.setText("收起");
                    iv_show.setImageResource(R.mipmap.ic_up);
                    v.setTag(1);
                } else {
                    for (int i = 0; i < layouts.size(); i++) {
                        if (i > 2) {
                            linearLayout.removeView(layouts.get(i));
                        }
                    }
                    tv_show.setText("展开");
                    iv_show.setImageResource(R.mipmap.ic_down);
                    v.setTag(0);
                }
            }
        });
        // Clears the right margin of the last chip in the final row, which the loop never does for
        // that row.
        resetTextViewMarginsRight(rootContainer);
    }

    /**
     * 最后一个TextView 不需要设置右边距
     */
    private void resetTextViewMarginsRight(ViewGroup viewGroup) {
        // Swapping in fresh WRAP_CONTENT params drops the 20 px right margin that the shared
        // params gave the chip.
        View lastTextView = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        lastTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 添加 item
     */
    private void addItemView(LayoutInflater mInflater, final ViewGroup viewGroup, LinearLayout.LayoutParams layoutParams, final String s, final int id, List<TextView> mTextViews) {
        // Chips use view_textview_guige, the same layout init_layout measured, and are limited to
        // one line with an end ellipsis.
        TextView textView = (TextView) mInflater.inflate(R.layout.view_textview_guige, null);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(s);
        // The value id goes on the tag, and the click handler parses it back from its string form.
        textView.setTag(id);
        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_5rd_bg_gray_bg));
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        viewGroup.addView(textView, layoutParams);
        mTextViews.add(textView);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;

                // desc_id is read from the row's tag at click time, not captured when the chip was
                // built.
                if (null != itemClickListener) {
                    String guige = textView.getText().toString();
                    int id = Integer.parseInt(v.getTag().toString());
                    int desc_id = (int) viewGroup.getTag();
                    itemClickListener.itmeClick(guige, id, desc_id);
                }
            }
        });
    }
}
