/*
 * Lists a store's categories by name, and tapping a row opens GoodsListActivity for that store and
 * category.
 */
package com.ixdano.jyfz.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.GoodsListActivity;
import com.ixdano.jyfz.bean.StoreInfoBean;

import java.util.List;

public class StoreSearchAdapter extends BaseQuickAdapter<StoreInfoBean.DataBean.StoreCategoryBean, BaseViewHolder> {
    public StoreSearchAdapter(List<StoreInfoBean.DataBean.StoreCategoryBean> data) {
        super(R.layout.item_store_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StoreInfoBean.DataBean.StoreCategoryBean item) {
        helper.setText(R.id.tv_text,item.getName());

        helper.getView(R.id.cl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, GoodsListActivity.class);
                // Both ids are concatenated into Strings, so the receiving activity has to read
                // them as string extras.
                intent.putExtra("store_id",""+item.getStore_id());
                intent.putExtra("store_category_id",""+item.getId());
                mContext.startActivity(intent);
            }
        });

    }
}
