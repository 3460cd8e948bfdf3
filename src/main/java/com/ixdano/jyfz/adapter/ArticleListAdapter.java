package com.ixdano.jyfz.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.person.ArticleDetailActivity;
import com.ixdano.jyfz.bean.ArticleListBean;

import java.util.List;

/**
 * Articles of one category, one title per row (same row as the category list's children).
 * Tapping a row opens the article, whose id goes as a String under "data".
 */
public class ArticleListAdapter extends BaseQuickAdapter<ArticleListBean.DataBean, BaseViewHolder> {
    public ArticleListAdapter(List<ArticleListBean.DataBean> data) {
        super(R.layout.item_articke_class_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ArticleListBean.DataBean item) {
        helper.setText(R.id.tv_text, item.getTitle());

        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra("data", item.getId() + "");
                mContext.startActivity(intent);
            }
        });
    }
}
