/*
 * Shows one row per goods item: its image, its name, an all-select check icon and a nested
 * two-column grid of text options from the item's ItemTextBean list. Choice state lives on the
 * beans themselves. Toggling a single option or the all-select row flips those flags and refreshes
 * the icon. It then reports the chosen option texts, joined by commas, with the goods id through
 * OnGoodsTextSelectListener.dataChange. Each bind builds a new inner MyAdapter over that same
 * list, so changes made through it land directly in the outer item's data.
 */
package com.ixdano.jyfz.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.QualificationGoodsBean;
import com.ixdano.jyfz.myinterface.OnGoodsTextSelectListener;
import com.ixdano.jyfz.weiget.decoration.FullVerGLRVDecoration;

import java.util.List;

public class QualificationAdapter extends BaseQuickAdapter<QualificationGoodsBean, BaseViewHolder> {

    /**
     * Both click handlers call this listener without a null check, so the constructor must receive
     * a non-null one.
     */
    private OnGoodsTextSelectListener onGoodsTextSelectListener;

    public QualificationAdapter(List<QualificationGoodsBean> data, OnGoodsTextSelectListener onGoodsTextSelectListener) {
        super(R.layout.item_qualification, data);
        this.onGoodsTextSelectListener = onGoodsTextSelectListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final QualificationGoodsBean item) {
        Glide.with(mContext).load(item.getImg_path()).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_goods_name, item.getGoods_name());
        // The icon shows the goods flag as stored; the handlers below recompute that flag after
        // each change.
        if (item.isChoose()) {
            helper.setImageResource(R.id.iv_select, R.mipmap.ic_select);
        } else {
            helper.setImageResource(R.id.iv_select, R.mipmap.ic_no_select);
        }
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // The layout manager is replaced on every bind. Nested scrolling is off so the inner grid
        // does not scroll on its own inside the outer list.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        recyclerView.setNestedScrollingEnabled(false);
        // A reused RecyclerView keeps its decorations. The tag under R.id.recyclerView records
        // that spacing was already added; without this guard every rebind would stack another
        // decoration.
        if (recyclerView.getTag(R.id.recyclerView) == null) {
            recyclerView.addItemDecoration(new FullVerGLRVDecoration(mContext,mContext.getResources().getDimensionPixelSize(R.dimen.spacing_normal),R.color.white));
            recyclerView.setTag(R.id.recyclerView, Boolean.TRUE);
        }
        // The inner adapter wraps the item's own list, so flags toggled through it are seen by
        // item.getItemTextBean() below.
        final MyAdapter myAdapter = new MyAdapter(item.getItemTextBean());
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped option's flag, then redraws the whole grid.
                if (myAdapter.getItem(position).isChoose()){
                    myAdapter.getItem(position).setChoose(false);
                }else {
                    myAdapter.getItem(position).setChoose(true);
                }
                myAdapter.notifyDataSetChanged();
                // i gains 1 per chosen option and loses 1 per unchosen one, so it equals the list
                // size only when every option is chosen. Example: options A, B, C with A and C
                // chosen gives i = 1 - 1 + 1 = 1, not 3, so the goods is unchecked and text
                // becomes "A,C,". An empty list gives i = 0 = size, so the goods is checked.
                int i =0;
                String text = "";
                for (int x = 0 ;x < item.getItemTextBean().size() ;x++){
                    if (item.getItemTextBean().get(x).isChoose()){
                        i++;
                        text = text + item.getItemTextBean().get(x).getText() + ",";
                    }else {
                        i--;
                    }
                }
                if (i == item.getItemTextBean().size()){
                    item.setChoose(true);
                    helper.setImageResource(R.id.iv_select, R.mipmap.ic_select);
                }else {
                    item.setChoose(false);
                    helper.setImageResource(R.id.iv_select, R.mipmap.ic_no_select);
                }
                // Drops the trailing comma, e.g. "A,C," becomes "A,C". With nothing chosen text
                // stays "" and is still reported.
                if (text != null && text.length() > 0){
                    text = text.substring(0,text.length()-1);
                }
                //把具体的文字传出到当前商品信息。
                onGoodsTextSelectListener.dataChange(text,item.getGoods_id());
            }
        });
        // The all-select row toggles the goods flag and pushes the same value to every option
        // through selectAll. It then rebuilds the text from the options, so selecting all reports
        // every text and clearing reports "".
        helper.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isChoose()) {
                    item.setChoose(false);
                    myAdapter.selectAll(false);
                    helper.setImageResource(R.id.iv_select, R.mipmap.ic_no_select);
                } else {
                    item.setChoose(true);
                    myAdapter.selectAll(true);
                    helper.setImageResource(R.id.iv_select, R.mipmap.ic_select);
                }
                String text = "";
                for (int x = 0 ;x < item.getItemTextBean().size() ;x++){
                    if (item.getItemTextBean().get(x).isChoose()){
                        text = text + item.getItemTextBean().get(x).getText() + ",";
                    }
                }
                if (text != null && text.length() > 0){
                    text = text.substring(0,text.length()-1);
                }
                //把具体的文字传出到当前商品信息。
                onGoodsTextSelectListener.dataChange(text,item.getGoods_id());
            }
        });
    }

    /**
     * Inner grid adapter for one goods item's text options. It keeps its own reference to the list
     * so selectAll can set every flag.
     */
    class MyAdapter extends BaseQuickAdapter<QualificationGoodsBean.ItemTextBean, BaseViewHolder>{

        private List<QualificationGoodsBean.ItemTextBean> itemDatas;

        public MyAdapter(List<QualificationGoodsBean.ItemTextBean> data) {
            super(R.layout.item_text, data);
            itemDatas = data;
        }

        /**
         * Sets each option's flag to b, then does one full refresh instead of per-item updates.
         */
        private void selectAll(boolean b){
            for (int i = 0;i < itemDatas.size();i++){
                if (b){
                    itemDatas.get(i).setChoose(true);
                }else {
                    itemDatas.get(i).setChoose(false);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, QualificationGoodsBean.ItemTextBean item) {
            TextView tv_text = helper.getView(R.id.tv_text);
            tv_text.setText(item.getText());
            // Chosen options get the main colour and an outlined main-colour shape; the rest are
            // gray.
            if (item.isChoose()){
                tv_text.setTextColor(ContextCompat.getColor(mContext,R.color.main_color));
                tv_text.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_5rd_main_color_frame));
            }else {
                tv_text.setTextColor(ContextCompat.getColor(mContext,R.color.main_tab_gray));
                tv_text.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_5rd_bg_gray_frame));
            }
            // Registers tv_text as a child view, so taps reach the onItemChildClick set in the
            // outer convert with this option's position.
            helper.addOnClickListener(R.id.tv_text);
        }
    }
}
