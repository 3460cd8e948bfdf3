/*
 * Shows a list of credentials, each as a Glide-loaded image with its name. getUrl() must be
 * non-null for every item.
 */
package com.ixdano.jyfz.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.CredentialsBean;

import java.util.List;

public class DisplayInfoAdapter extends BaseQuickAdapter<CredentialsBean, BaseViewHolder> {
    public DisplayInfoAdapter( List<CredentialsBean> data) {
        super(R.layout.item_display, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, CredentialsBean item) {
        Glide.with(mContext).load(item.getUrl().getCredentials_image()).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_name,item.getCredentials_name());
    }
}
