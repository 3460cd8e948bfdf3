/*
 * Binds one message row: its creation time after a "时间：" prefix, a "new" badge while it is unread,
 * and its content, with a child click on the whole row.
 */
package com.ixdano.jyfz.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.DataBean, BaseViewHolder> {
    public MessageAdapter(List<MessageBean.DataBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageBean.DataBean item) {
        holder.setText(R.id.tv_time, "时间：" + item.getCreated_at());

        TextView textView = holder.getView(R.id.tv_type);

        // is_read 0 means unread. The badge is GONE otherwise, so read rows take no space for it.
        if (item.getIs_read() == 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("new");
        } else {
            textView.setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_content, item.getContent());

        // Clicks on cl_item reach the adapter's item-child click listener.
        holder.addOnClickListener(R.id.cl_item);
    }
}
