/*
 * Shows article categories as rows, each with a title and a nested vertical list of its
 * sub-categories. The outer adapter builds a new ArticleClassItemAdapter from the row's children
 * on every bind. Tapping a sub-category starts ArticleListActivity with that child's id as a
 * string extra named "data".
 */
package com.ixdano.jyfz.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.person.ArticleListActivity;
import com.ixdano.jyfz.bean.ArticleClassBean;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

public class ArticleClassAdapter extends BaseQuickAdapter<ArticleClassBean.DataBean, BaseViewHolder> {
    public ArticleClassAdapter(List<ArticleClassBean.DataBean> data) {
        super(R.layout.item_articke_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ArticleClassBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());

        RecyclerView recyclerView =   helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The tag marks a RecyclerView that already has its divider. addItemDecoration stacks, so
        // without the tag a recycled row would gain one more divider on each bind.
        if (recyclerView.getTag(R.id.recyclerView) == null) {
            recyclerView.addItemDecoration(new FullLLRVDecoration(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));
            recyclerView.setTag(R.id.recyclerView, Boolean.TRUE);
        }

        // When children is null or empty, the row's adapter is cleared.
        if(item.getChildren()!=null&&item.getChildren().size()>0){
            ArticleClassItemAdapter itemAdapter = new ArticleClassItemAdapter(item.getChildren());
            recyclerView.setAdapter(itemAdapter);
        } else {
            // Without this, a recycled row would still list the previous category's children.
            recyclerView.setAdapter(null);
        }
    }

    /**
     * Binds one category's children; a fresh instance is made on each outer bind and is not
     * reused.
     */
    public class ArticleClassItemAdapter extends BaseQuickAdapter<ArticleClassBean.DataBean.ChildrenBean, BaseViewHolder> {
        public ArticleClassItemAdapter(List<ArticleClassBean.DataBean.ChildrenBean> data) {
            super(R.layout.item_articke_class_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ArticleClassBean.DataBean.ChildrenBean item) {
            helper.setText(R.id.tv_text, item.getTitle());

            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ArticleListActivity.class);
                    // The id is turned into a string by concatenation, so the receiving screen
                    // gets a String extra rather than a number.
                    intent.putExtra("data",item.getId()+"");
                    mContext.startActivity(intent);
                }
            });
        }



    }

}
