/*
 * Shows each goods attribute as a single "name：value" line, in the same item layout as the detail
 * list.
 */
package com.ixdano.jyfz.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.GoodAttributeBean;

import java.util.List;

public class GoodsDetailInfoAdapter extends BaseQuickAdapter<GoodAttributeBean.DataBean, BaseViewHolder> {
    public GoodsDetailInfoAdapter(List<GoodAttributeBean.DataBean> data) {
        super(R.layout.item_goods_detail_info, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, GoodAttributeBean.DataBean item) {
        // Name and value are joined with a full-width colon. Null parts appear as the text "null".
        helper.setText(R.id.tv_text,item.getName() + "："+item.getValue());
    }
}
