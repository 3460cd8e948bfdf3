/*
 * Lists members with a name, a role label and a join date. The label comes from two flags. When
 * both are set, a two-line label is shown at text size 12. When only one is set, the matching
 * single label is shown at size 14. When neither is set, the plain member label is shown at size
 * 14.
 */
package com.ixdano.jyfz.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.BusinessCenterBean;
import com.ixdano.jyfz.utils.MyTime;

import java.util.List;

public class BusinessCenterAdapter extends BaseQuickAdapter<BusinessCenterBean.DataBean, BaseViewHolder> {
    public BusinessCenterAdapter(List<BusinessCenterBean.DataBean> data) {
        super(R.layout.item_business_center, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, BusinessCenterBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getUser().getName());
        TextView tvClass =helper.getView(R.id.tv_class);
        if(item.getUser().isIs_seller()&&item.getUser().isIs_buyer()){
            tvClass.setTextSize(12);
            tvClass.setText("采购商\n供应商");
        }else  if(item.getUser().isIs_seller()&&!item.getUser().isIs_buyer()){
            tvClass.setTextSize(14);
            tvClass.setText("供应商");
        }else  if(!item.getUser().isIs_seller()&&item.getUser().isIs_buyer()){
            tvClass.setTextSize(14);
            tvClass.setText("采购商");
        }else{
            tvClass.setTextSize(14);
            tvClass.setText("普通会员");
        }

        // created_at is parsed by MyTime.getStringToDate, turned into a string by concatenation,
        // and formatted back by MyTime.totime.
        helper.setText(R.id.tv_date, MyTime.totime(""+MyTime.getStringToDate(item.getUser().getCreated_at())));
    }
}
