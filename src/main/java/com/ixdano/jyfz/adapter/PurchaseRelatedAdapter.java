/*
 * Binds each purchase-related store entry to a row. The row's status text and colour, its
 * reply/time line and its apply button come from the entry's own review status, or from its pivot
 * record when that status is null. convert resets the content line's visibility before branching,
 * so a reused row starts from a known state. The button's tag is 0 for a failed review and 1 when
 * there is no pivot, marking which action the row offers. Tapping the button opens StoreActivity
 * with the entry's store id.
 */
package com.ixdano.jyfz.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.StoreActivity;
import com.ixdano.jyfz.bean.PurchaseRelatedBean;

import java.util.List;

public class PurchaseRelatedAdapter extends BaseQuickAdapter<PurchaseRelatedBean.DataBean, BaseViewHolder> {

    /**
     * The list becomes the adapter's backing data, and each row is inflated from
     * item_purchase_related.
     */
    public PurchaseRelatedAdapter(List<PurchaseRelatedBean.DataBean> data) {
        super(R.layout.item_purchase_related, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PurchaseRelatedBean.DataBean item) {
        // When the top-level store_name is null the name is read from the nested store object, so
        // that object must then be non-null.
        if (item.getStore_name() != null){
            helper.setText(R.id.tv_store_name,item.getStore_name());
        }else {
            helper.setText(R.id.tv_store_name,item.getStore().getStore_name());
        }
        // Made visible first because the no-pivot branch hides it; a reused row would otherwise
        // keep the content line hidden.
        helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
        // A non-null status marks a review application. "0" is a failed review: red label, retry
        // button shown with tag 0. "1" (succeeded) and "10" (pending) hide both the button and the
        // divider.
        if (item.getStatus() != null) {
            if (item.getStatus().equals("0")) {
                helper.setText(R.id.tv_status, "审核失败");
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.price_red));
                helper.setTag(R.id.tv_btn, 0);
                helper.setText(R.id.tv_btn,"重新申请");
                helper.getView(R.id.line).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_btn).setVisibility(View.VISIBLE);
            }else if (item.getStatus().equals("1")){
                helper.setText(R.id.tv_status, "审核成功");
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.main_color));
                helper.setText(R.id.tv_btn,"重新申请");
                helper.getView(R.id.line).setVisibility(View.GONE);
                helper.getView(R.id.tv_btn).setVisibility(View.GONE);
            }else if (item.getStatus().equals("10")){
                helper.setText(R.id.tv_status, "待审核");
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.main_color));
                helper.setText(R.id.tv_btn,"重新申请");
                helper.getView(R.id.line).setVisibility(View.GONE);
                helper.getView(R.id.tv_btn).setVisibility(View.GONE);
            }
            // With a null reply message both labels are still printed, but empty, giving
            // "审核回复：\n审核时间：".
            if (item.getShenhe_message() != null){
                helper.setText(R.id.tv_content, "审核回复：" + item.getShenhe_message() + "\n" + "审核时间：" + item.getShenhe_at());
            }else {
                helper.setText(R.id.tv_content, "审核回复：" + "\n" + "审核时间：");
            }
        } else {
            // Without a status, the pivot record describes an existing relation: "0" is forbidden
            // and "1" is normal, and both hide the button. The content line shows the pivot's
            // creation time, and the pivot's status must be non-null.
            if (item.getPivot() != null){
                if (item.getPivot().getStatus().equals("0")){
                    helper.setText(R.id.tv_status, "禁止");
                    helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.main_color));
                    helper.setText(R.id.tv_btn,"重新申请");
                    helper.getView(R.id.line).setVisibility(View.GONE);
                    helper.getView(R.id.tv_btn).setVisibility(View.GONE);
                }else if (item.getPivot().getStatus().equals("1")){
                    helper.setText(R.id.tv_status, "正常");
                    helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.main_color));
                    helper.setText(R.id.tv_btn,"重新申请");
                    helper.getView(R.id.line).setVisibility(View.GONE);
                    helper.getView(R.id.tv_btn).setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_content, "时间：" + item.getPivot().getCreated_at());
            }else {
                // With neither a status nor a pivot there is no relation yet. The status is
                // cleared, the button reads "立即申请" with tag 1, and the content line and divider
                // are hidden.
                helper.setText(R.id.tv_status, "");
                helper.setText(R.id.tv_btn,"立即申请");
                helper.setTag(R.id.tv_btn, 1);
                helper.getView(R.id.tv_content).setVisibility(View.GONE);
                helper.getView(R.id.line).setVisibility(View.GONE);
                helper.getView(R.id.tv_btn).setVisibility(View.VISIBLE);
            }
        }
        helper.addOnClickListener(R.id.tv_btn);
        // The listener captures this row's final item, so a tap sends that bean's store_id, turned
        // into a string, as the "data" extra.
        helper.getView(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StoreActivity.class);
                intent.putExtra("data", item.getStore_id()+"");
                mContext.startActivity(intent);
            }
        });
    }
}
