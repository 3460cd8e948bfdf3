/*
 * Binds each top-level category row: a title with a colored dot, a nested three-column grid of
 * that category's children, and tap handlers that open the goods list. Each outer bind builds a
 * new MyAdapter over the item's own children list. Both the title row and every child cell start
 * GoodsListActivity with the tapped category's id as the String extra "gc_id".
 */
package com.ixdano.jyfz.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.lzyzsd.randomcolor.RandomColor;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.GoodsListActivity;
import com.ixdano.jyfz.bean.ClassBean;
import com.ixdano.jyfz.weiget.CircleImageView;

import java.util.List;

public class ClassListAdapter extends BaseQuickAdapter<ClassBean.DataBean, BaseViewHolder> {

    public ClassListAdapter(int layoutResId, List<ClassBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClassBean.DataBean item) {
        // A new random color is drawn on every bind, so the same category's dot can change color
        // when its row is rebound or recycled.
        helper.<CircleImageView>getView(R.id.iv_dot).setBackgroundColor(new RandomColor().randomColor());
        helper.setText(R.id.tv_title,item.getGc_name());

        RecyclerView recyclerView=helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        // Nested scrolling is off so the inner grid does not scroll on its own inside the outer
        // scrolling list.
        recyclerView.setNestedScrollingEnabled(false);
        if(item.getChildren()!=null && item.getChildren().size()>0){
            MyAdapter myAdapter=new MyAdapter(R.layout.item_class_img,item.getChildren());
            recyclerView.setAdapter(myAdapter);
        }else{
            // Clearing the adapter matters because rows are recycled: without it, a row that
            // earlier showed another category's children would keep showing them.
            recyclerView.setAdapter(null);
        }

        helper.getView(R.id.ll_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, GoodsListActivity.class);
                // Concatenating with "" turns the id into a String, so it is sent as a String
                // extra.
                intent.putExtra("gc_id",item.getGc_id()+"");
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Inner, non-static class that renders one child category cell (image and name) in the nested
     * grid.
     */
    class MyAdapter extends BaseQuickAdapter<ClassBean.DataBean.ChildrenBean, BaseViewHolder>{
        public MyAdapter(int layoutResId, List<ClassBean.DataBean.ChildrenBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ClassBean.DataBean.ChildrenBean item) {
            // getUrl() is dereferenced here, so every child must carry a non-null url object.
            Glide.with(mContext).load(item.getUrl().getImage()).into((ImageView)helper.getView(R.id.iv_img));
            helper.setText(R.id.tv_text,item.getGc_name());
            ((TextView)helper.getView(R.id.tv_text)).setTextSize(12);

            helper.getView(R.id.cl_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, GoodsListActivity.class);
                    intent.putExtra("gc_id",item.getGc_id()+"");
                    mContext.startActivity(intent);
                }
            });
        }

    }
}
