/*
 * Binds a favourited store's name and open status into item_store_favorite rows. Tapping the name
 * opens StoreActivity for that store. Clicks on tv_btn go to the owner's item-child click
 * listener.
 */
package com.ixdano.jyfz.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.StoreActivity;
import com.ixdano.jyfz.bean.StoreFavoriteBean;

import java.util.List;

public class StoreFavoriteAdapter extends BaseQuickAdapter<StoreFavoriteBean.DataBean, BaseViewHolder> {
    public StoreFavoriteAdapter(List<StoreFavoriteBean.DataBean> data) {
        super(R.layout.item_store_favorite, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreFavoriteBean.DataBean item) {
        helper.setText(R.id.tv_store_name, item.getStore_name());
        // Status 0, 1 and 2 map to closed, open and under review. Any other value leaves tv_status
        // as the recycled row last set it.
        if (item.getStore_status() == 0) {
            helper.setText(R.id.tv_status, "关闭");
        } else if (item.getStore_status() == 1) {
            helper.setText(R.id.tv_status, "开启");
        } else if (item.getStore_status() == 2) {
            helper.setText(R.id.tv_status, "审核中");
        }
        helper.getView(R.id.tv_store_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store id is passed as a String extra under the key "data".
                Intent intent = new Intent(mContext, StoreActivity.class);
                intent.putExtra("data", item.getStore_id() + "");
                mContext.startActivity(intent);
            }
        });
        helper.addOnClickListener(R.id.tv_btn);
    }
}
