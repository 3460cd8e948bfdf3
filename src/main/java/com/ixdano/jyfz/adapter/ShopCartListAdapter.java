/*
 * Binds each store row of a shopping cart: its checkbox, store name, a nested list of the store's
 * goods, a tap target that opens the store page, and a settlement notice. Store and goods
 * selection are kept in step both ways. Clicking the store checkbox pushes the new state to every
 * good through the child adapter. Child callbacks set the store flag back to 1 when any good is
 * still chosen. After such changes the whole list is redrawn and the shared OnDataChangeListener
 * is notified so its owner can react.
 */
package com.ixdano.jyfz.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.StoreActivity;
import com.ixdano.jyfz.bean.ShopCarListBean;
import com.ixdano.jyfz.myinterface.OnDataChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ShopCartListAdapter extends BaseQuickAdapter<ShopCarListBean.DataBean,BaseViewHolder> {

    private OnDataChangeListener onDataChangeListener;
    /**
     * Holds the same list instance handed to the base adapter, so lookups by adapter position here
     * read the rows the adapter shows.
     */
    private List<ShopCarListBean.DataBean>list = new ArrayList<>();
    public ShopCartListAdapter(List<ShopCarListBean.DataBean>data, OnDataChangeListener onDataChangeListener){
        super(R.layout.item_shop_cart_list,data);
        this.onDataChangeListener = onDataChangeListener;
        this.list = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShopCarListBean.DataBean item) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        final CheckBox checkBox = helper.getView(R.id.checkbox);
        // Any isChoose value other than 1 is written back as 0, so later checks only need to tell
        // 0 from 1.
        if (item.getIsChoose() == 1){
            checkBox.setBackgroundResource(R.mipmap.ic_select);
            item.setIsChoose(1);
        }else {
            checkBox.setBackgroundResource(R.mipmap.ic_no_select);
            item.setIsChoose(0);
        }
        // Rows with status false stay in the list but collapse their content with GONE, taking no
        // space.
        if(item.isStatus()){
            helper.getView(R.id.cl_item).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_store,item.getStore().getStore_name());
            // A new child adapter is built on every bind, and notifyDataSetChanged rebinds all
            // rows, so each redraw rebuilds every nested list from its goods data.
            final ShopCartListItemAdapter shopCartListItemAdapter = new ShopCartListItemAdapter(item.getList(),onDataChangeListener);
            recyclerView.setAdapter(shopCartListItemAdapter);
            shopCartListItemAdapter.setChildCheckListener(new ShopCartListItemAdapter.ChildCheckListener() {
                @Override
                public void onChildIsChoose(boolean isChoose, int position) {
                    if (isChoose){
                        item.setIsChoose(1);
                    }else {
                        item.setIsChoose(0);
                        // the store stays selected while any of its goods is still selected
                        for (int i = 0;i<list.get(helper.getAdapterPosition()).getList().size();i++){
                            if (list.get(helper.getAdapterPosition()).getList().get(i).getIsChoose() == 1){
                                list.get(helper.getAdapterPosition()).getList().get(i).setIsChoose(1);
                                item.setIsChoose(1);
                            }
                        }
                    }
                    // Redraws every store row, not just this one, so checkbox backgrounds reflect
                    // the updated flags.
                    notifyDataSetChanged();
                    if (onDataChangeListener!=null)
                        onDataChangeListener.dataChange();
                }

                @Override
                public void onDelete(int position) {
                    // The store row is removed only once its last good is gone; deleting one of
                    // several goods leaves the row in place.
                    if (item.getList().size() == 0){
                        remove(helper.getLayoutPosition());
                        notifyDataSetChanged();
                    }
                }
            });
            // Fires on every bind of a visible store row, not only on user changes.
            if (onDataChangeListener!=null)
                onDataChangeListener.dataChange();

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the store between 0 and 1 and applies the same state to all of its
                    // goods.
                    if (item.getIsChoose() == 0){
                        item.setIsChoose(1);
                        shopCartListItemAdapter.SelectAll(true,item.getList());
                    }else {
                        item.setIsChoose(0);
                        shopCartListItemAdapter.SelectAll(false,item.getList());
                    }
                    notifyDataSetChanged();
                }
            });
        }else {
            helper.getView(R.id.cl_item).setVisibility(View.GONE);
        }

        helper.getView(R.id.ll_store)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, StoreActivity.class);
                        // The store id is sent as a string extra under the key "data".
                        i.putExtra("data",""+item.getStore().getStore_id());
                        mContext.startActivity(i);
                    }
                });
        // Stores that allow merged payment show an empty notice; others show a fixed notice text.
        if (item.isCan_merge_pay()){
            helper.setText(R.id.tv_buy_style,"");
        }else {
            helper.setText(R.id.tv_buy_style,"本店商品仅限单独结算");
        }
    }
}
