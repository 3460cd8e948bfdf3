/*
 * Binds one credential to an item_my_qualification row: its image, name, number and expiry. The
 * expiry is formatted by MyTime.totime only when it is positive, and is left blank after the label
 * otherwise.
 */
package com.ixdano.jyfz.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.CredentialsBean;
import com.ixdano.jyfz.utils.MyTime;

import java.util.List;

public class MyQualificationAdapter extends BaseQuickAdapter<CredentialsBean, BaseViewHolder> {
    public MyQualificationAdapter(List<CredentialsBean> data) {
        super(R.layout.item_my_qualification, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CredentialsBean item) {
        Glide.with(mContext).load(item.getUrl().getCredentials_image()).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_name, "证件名称：" + item.getCredentials_name());
        helper.setText(R.id.tv_num, "证件号：" + item.getCredentials_number());
        // credentials_end is parsed as a double, so non-numeric text throws here. A value of 0 or
        // below leaves the expiry blank.
        if (Double.parseDouble(item.getCredentials_end()) > 0) {
            helper.setText(R.id.tv_at, "有效期限：" + MyTime.totime(item.getCredentials_end()));
        } else{
            helper.setText(R.id.tv_at, "有效期限：");
        }
    }
}
