/*
 * Renders the left-hand parent category list, highlighting the one row whose layout position
 * equals the stored selection index. Row taps are routed through the library's child-click
 * mechanism on cl_item, so the owning screen handles selection.
 */
package com.ixdano.jyfz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.ClassBean;

import java.util.List;

public class ClassParentListAdapter extends BaseQuickAdapter<ClassBean.DataBean, BaseViewHolder> {
    /**
     * Index of the highlighted row. It starts at 0, so the first category shows as selected before
     * any tap.
     */
    private int position=0;
    public ClassParentListAdapter( int layoutResId,  List<ClassBean.DataBean> data) {
        super(layoutResId, data);
    }


    public int getPosition() {
        return position;
    }
    /**
     * Only stores the index. The caller must refresh the adapter for the highlight to move.
     */
    public void setPosition(int position) {
        this.position = position;
    }
    @Override
    protected void convert(BaseViewHolder helper, ClassBean.DataBean item) {
       final ImageView view=helper.getView(R.id.line);
       final TextView textView=helper.getView(R.id.tv_text);
       textView.setText(item.getGc_name());
        // Selected row: main color text with the line indicator visible. All other rows get gray
        // text and the indicator removed from layout.
        if(getPosition()==helper.getLayoutPosition()){
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            view.setVisibility(View.VISIBLE);
        }else {
            textView.setTextColor(mContext.getResources().getColor(R.color.tab_gray));
            view.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.cl_item);
    }

}
