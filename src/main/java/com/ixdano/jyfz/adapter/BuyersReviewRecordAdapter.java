/*
 * Shows review records, each with a company name, a colored status label, and a text block of
 * contact name, phone, reply and creation time. Statuses 0, 10 and 30 are drawn in the price color
 * and 20 in the main color.
 */
package com.ixdano.jyfz.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.BuyersReviewRecordBean;

import java.util.List;

public class BuyersReviewRecordAdapter extends BaseQuickAdapter<BuyersReviewRecordBean.DataBean, BaseViewHolder> {
    public BuyersReviewRecordAdapter(List<BuyersReviewRecordBean.DataBean> data) {
        super(R.layout.item_buyers_review_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyersReviewRecordBean.DataBean item) {
        helper.setText(R.id.tv_company_name, item.getCompany_name());
        // Statuses other than 0, 10, 20 and 30 set neither text nor color in this chain.
        if (item.getStatus() == 0) {
            helper.setText(R.id.tv_status, "待提交");
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.price_red));
        } else if (item.getStatus() == 10) {
            helper.setText(R.id.tv_status, "待审核");
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.price_red));
        } else if (item.getStatus() == 20) {
            helper.setText(R.id.tv_status, "审核成功");
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.main_color));

        } else if (item.getStatus() == 30) {
            helper.setText(R.id.tv_status, "审核失败");
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.price_red));

        }
        String replyContent;
        // The null check keeps the word null out of the text, since string concatenation would
        // print it; the reply label is still shown, just with nothing after it.
        if (item.getAdmin_msg() != null) {
            replyContent = "审核回复：" + item.getAdmin_msg();
        } else {
            replyContent = "审核回复：";
        }

        helper.setText(R.id.tv_content, "联 系 人 ：" + item.getContacts_name() + "\n联系手机：" + item.getContacts_phone() + "\n" + replyContent + "\n申请时间：" + item.getCreated_at());
    }
}
