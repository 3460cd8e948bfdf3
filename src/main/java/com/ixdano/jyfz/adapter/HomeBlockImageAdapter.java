/*
 * Binds one tile of a multi-column image block. It sizes the image to one column's width, loads
 * it, shows or hides its caption, and sends taps to HomeAdapter.click with the tile's type and
 * data. num and show_text are fixed per adapter, so every tile in a block takes the same branches.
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

public class HomeBlockImageAdapter extends BaseQuickAdapter<ItemDataBean.FormatDataBean.ItemBean,BaseViewHolder> {
    /**
     * Column count from the section's cell value. It divides the row width, so it must not be
     * zero.
     */
    private int num;
    /**
     * "1" gives square tiles with captions; any other value keeps the image's ratio and hides the
     * caption. It must not be null.
     */
    private String show_text;
    public HomeBlockImageAdapter(List<ItemDataBean.FormatDataBean.ItemBean> data,int num,String show_text) {
        super(R.layout.item_block_image_item,data);
        this.num = num;
        this.show_text = show_text;
    }

    @Override
    protected void convert(BaseViewHolder helper,final ItemDataBean.FormatDataBean.ItemBean item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        // Only a positive width resizes the image, and height must then parse as well. The
        // arithmetic is integer and truncates at each division. If the row is 1080 less 60 px, 4
        // columns give 1020 / 4 = 255; a 200 by 300 image then gets 255 × 300 / 200 = 382, while a
        // captioned tile gets 255.
        if(item.getWidth() !=null && Integer.parseInt(item.getWidth())>0){
            LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) iv_img.getLayoutParams();
            int xWidth = Integer.parseInt(item.getWidth());
            int xHeight = Integer.parseInt(item.getHeight());
            if(show_text.equals("1")){
                // 带文字时按正方形格子显示
                linearParams2.height = Math.round((BaseApplication.screenWidth - MyUtil.dip2px(mContext,20)) / num);
            }else{
                linearParams2.height = Math.round((BaseApplication.screenWidth - MyUtil.dip2px(mContext,20)) / num * xHeight / xWidth);
            }
            iv_img.setLayoutParams(linearParams2);
        }
        Glide.with(mContext).load(item.getImage_url()).asBitmap().into(iv_img);

        // A hidden caption is also emptied.
        if(show_text.equals("1")){
            helper.setText(R.id.tv_text,item.getText());
        }else{
            helper.setText(R.id.tv_text,"");
            helper.getView(R.id.tv_text).setVisibility(View.GONE);
        }
        helper.getView(R.id.cl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeAdapter.click(mContext,item.getType(),item.getData());
            }
        });


    }
}
