/*
 * Binds one store's coupon block: the store name, a button that opens that store, and a two-column
 * grid of its coupons. The grid is filled by a new CouponItemAdapter that also receives the store
 * id. A marker entry flagged as a button is appended to the coupon list so the grid ends with a
 * "more" cell.
 */
package com.ixdano.jyfz.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.StoreActivity;
import com.ixdano.jyfz.bean.CouponListBean;
import com.ixdano.jyfz.weiget.decoration.FullVerGLRVDecoration;

import java.util.List;

public class CouponAdapter  extends BaseQuickAdapter<CouponListBean.DataBean, BaseViewHolder> {
    public CouponAdapter(List<CouponListBean.DataBean> data) {
        super( R.layout.item_coupon_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CouponListBean.DataBean item) {
        helper.setText(R.id.tv_store_name,item.getStore_name());
        // Opens StoreActivity for this row's store, passing the store id as a String extra "data".
        helper.getView(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, StoreActivity.class);
                intent.putExtra("data",item.getStore_id()+"");
                mContext.startActivity(intent);
            }
        });

        RecyclerView recyclerView=helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        recyclerView.setNestedScrollingEnabled(false);
        // The tag stored under the recyclerView id records that the spacing decoration is already
        // attached. Without it, each rebind of a recycled row would stack another decoration and
        // widen the gaps.
        if (recyclerView.getTag(R.id.recyclerView) == null) {
            FullVerGLRVDecoration mDivider = new FullVerGLRVDecoration(mContext,mContext.getResources().getDimensionPixelSize(R.dimen.spacing_small),R.color.white);
            recyclerView.addItemDecoration(mDivider);
            recyclerView.setTag(R.id.recyclerView, mDivider);
        }

        // This is the bean's own list, changed in place, so the appended button entry stays in the
        // data. The list must be non-null.
        List<CouponListBean.DataBean.CouponBean> list = item.getCoupon();
        // append the trailing "more" entry only once, even when the row is bound again
        if (list.isEmpty() || !list.get(list.size() - 1).isBtn()) {
            CouponListBean.DataBean.CouponBean coupon = new CouponListBean.DataBean.CouponBean();
            coupon.setBtn(true);
            list.add(coupon);
        }
        // A new item adapter is built on every bind over the same list, so the appended entry
        // renders as the last cell.
        CouponItemAdapter adapter=new CouponItemAdapter(list,item.getStore_id()+"");
        recyclerView.setAdapter(adapter);
    }
}
