/*
 * Binds a person-type entry, showing its name and icon and reporting taps on the whole item
 * through the adapter's item-child click listener.
 */
package com.ixdano.jyfz.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.PersonTypesBean;

import java.util.List;

public class PersonTypesAdapter extends BaseQuickAdapter<PersonTypesBean,BaseViewHolder> {
    public PersonTypesAdapter(List<PersonTypesBean> data) {
        super(R.layout.item_person_types, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonTypesBean item) {
        helper.setText(R.id.tv_tag,item.getName());
        // getPath is passed as a drawable resource id, so it must hold an int resource, not a file
        // path.
        helper.setImageResource(R.id.iv_tag,item.getPath());
        helper.addOnClickListener(R.id.cl_item);
    }
}
