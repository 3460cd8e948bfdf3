/*
 * Binds one store credential per item_store_info row, with its image loaded by Glide and its
 * number and name shown under fixed prefixes. Image taps go to the owner's item-child click
 * listener.
 */
package com.ixdano.jyfz.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.StoreInfoBean;

import java.util.List;

public class StoreInfoAdapter extends BaseQuickAdapter<StoreInfoBean.DataBean.CredentialsBean, BaseViewHolder> {
    public StoreInfoAdapter(List<StoreInfoBean.DataBean.CredentialsBean> data) {
        super(R.layout.item_store_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreInfoBean.DataBean.CredentialsBean item) {
        // item.getUrl() is dereferenced, so each credential must carry a url object.
        Glide.with(mContext).load(item.getUrl().getCredentials_image()).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_number, "证件号：" + item.getCredentials_number());
        helper.setText(R.id.tv_name, "证件名称：" + item.getCredentials_name());
        helper.addOnClickListener(R.id.iv_img);
    }
}
