/*
 * Binds the images of a one-column block. Each image is stretched to the screen width less
 * MyUtil.dip2px(mContext, 20), keeps its own aspect ratio, and routes taps to HomeAdapter.click.
 */
package com.ixdano.jyfz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseApplication;
import com.ixdano.jyfz.bean.ItemDataBean;
import com.ixdano.jyfz.utils.MyUtil;

import java.util.List;

public class HomeBlockImageFirstCellAdapter extends BaseQuickAdapter<ItemDataBean.FormatDataBean.ItemBean,BaseViewHolder> {
    public HomeBlockImageFirstCellAdapter(List<ItemDataBean.FormatDataBean.ItemBean> data) {
        super(R.layout.item_block_image_first_cell_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper,final ItemDataBean.FormatDataBean.ItemBean item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        if(item.getWidth() !=null && Integer.parseInt(item.getWidth())>0){
            LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) iv_img.getLayoutParams();
            int xWidth = Integer.parseInt(item.getWidth());
            int xHeight = Integer.parseInt(item.getHeight());
            // Integer arithmetic: a 1020 px row and a 750 by 400 image give 1020 × 400 / 750 =
            // 544. A null or non-positive width skips this and leaves the inflated height.
            linearParams2.height =Math.round((BaseApplication.screenWidth - MyUtil.dip2px(mContext,20)) * xHeight / xWidth);

            iv_img.setLayoutParams(linearParams2);
        }

        Glide.with(mContext).load(item.getImage_url()).asBitmap().into(iv_img);
        helper.getView(R.id.cl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeAdapter.click(mContext,item.getType(),item.getData());
            }
        });


    }
}
