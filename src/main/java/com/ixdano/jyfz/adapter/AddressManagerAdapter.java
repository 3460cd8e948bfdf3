/*
 * Shows saved delivery addresses, one per row, and marks which one is the default; it holds no
 * selection logic itself. Each bind fills in the name, the phone and the area plus street, then
 * styles the default toggle from is_default. It also registers four child views for clicks, so the
 * screen that owns the adapter decides what a default, edit, delete or whole-row tap does.
 */
package com.ixdano.jyfz.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.AddressManagerBean;

import java.util.List;

//收货地址管理 适配器
public class AddressManagerAdapter extends BaseQuickAdapter<AddressManagerBean.DataBean,BaseViewHolder> {
    /**
     * Index kept for the caller through getPosition and setPosition; it starts at -1 and convert
     * never reads it.
     */
    private int position=-1;

    public AddressManagerAdapter(List<AddressManagerBean.DataBean> data) {
        super(R.layout.item_address_manager, data);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressManagerBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getContact_name());
        helper.setText(R.id.tv_mobile, item.getContact_phone());
        helper.setText(R.id.tv_detail_address, item.getArea_info()+ "  "+item.getContact_address());
        TextView tvSelect = helper.getView(R.id.tv_select);
        // Both branches set the icon, text and color, because rows are recycled and would
        // otherwise keep the previous address's look.
        if(item.isIs_default()){
            helper.setImageResource(R.id.iv_select, R.mipmap.ic_select);
            tvSelect.setText(mContext.getString(R.string.default_address));
            tvSelect.setTextColor(        ContextCompat.getColor(mContext, R.color.main_color));
        }else{
            helper.setImageResource(R.id.iv_select, R.mipmap.ic_no_select);
            tvSelect.setText(mContext.getString(R.string.set_default_address));
            tvSelect.setTextColor(        ContextCompat.getColor(mContext, R.color.main_tab_gray));
        }
        helper.addOnClickListener(R.id.ll_default);
        helper.addOnClickListener(R.id.ll_edit);
        helper.addOnClickListener(R.id.ll_delete);
        helper.addOnClickListener(R.id.cl_item);
    }
}
