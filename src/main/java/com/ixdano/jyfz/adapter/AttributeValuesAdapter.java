/*
 * Lists a goods item's attributes as name:value rows and makes every row a link to one goods
 * detail screen. The goods id is fixed at construction, so all rows open GoodsDetailActivity with
 * that same id as the string extra "data". BrowseRecordAdapter nests one of these in each of its
 * rows, passing that row's goods id.
 */
package com.ixdano.jyfz.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.GoodsDetailActivity;
import com.ixdano.jyfz.bean.AttributeValuesBean;

import java.util.List;

public class AttributeValuesAdapter extends BaseQuickAdapter<AttributeValuesBean,BaseViewHolder> {

 private String goods_id;
    public AttributeValuesAdapter(List<AttributeValuesBean> data,String id) {
        super(R.layout.item_desc, data);
        goods_id = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AttributeValuesBean item) {
        helper.setText(R.id.tv_text, item.getName()+":"+item.getValue());

        helper.getView(R.id.cl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("data",goods_id+"");
                mContext.startActivity(intent);
            }
        });
    }
}
