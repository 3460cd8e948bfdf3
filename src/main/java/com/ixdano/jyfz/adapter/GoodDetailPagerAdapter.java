/*
 * ViewPager adapter that creates one full-size ImageView per image URL and loads it with Glide.
 * Created views are kept in arrays indexed by page position, so they can be removed later and
 * exposed through getBannerViews. When touchImg is set, tapping a page opens ImageBrowserActivity
 * with all URLs and the tapped position.
 */
package com.ixdano.jyfz.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixdano.jyfz.activity.home.ImageBrowserActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodDetailPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> banners = new ArrayList<>();
    //创建视图数组
    private View[] bannerViews;
    /**
     * The URLs are also kept as an array so they can be put into the Intent as one String[] extra.
     */
    private String[] imgUrl;

    /**
     * Same views as bannerViews, typed as ImageView. A slot stays null until its page has been
     * instantiated.
     */
    private ImageView[] bannerImagViews;

    private View banner;

    private boolean touchImg=false;

    public GoodDetailPagerAdapter(Context context, List<String> list, boolean touchImg) {
        this.context = context;
        this.banners = list;
        // Both arrays are sized from the list once. The list must not grow afterwards, or a
        // position from getCount would fall outside them.
        this.bannerViews = new View[list.size()];
        this.bannerImagViews = new ImageView[list.size()];
        this.touchImg=touchImg;
        set_imgurl(banners);
    }
    private void set_imgurl(List<String> list) {
        imgUrl=new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            imgUrl[i]= list.get(i);
        }
    }

    //也实现获取count的方法，该方法实际上返回的是视图数组的大小
    @Override
    public int getCount() {
        return banners.size();
    }

    //判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return arg0 == arg1;
    }

    //销毁position位置的界面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view currently stored for this position. instantiateItem overwrites the slot
        // each time the page is recreated.
        container.removeView(bannerViews[position]);
    }

    public ImageView[] getBannerViews() {
        return bannerImagViews;
    }

    //初始化position位置的界面
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final ImageView iv = new ImageView(context);
        // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(banners.get(position)).into(iv);

        bannerViews[position] = iv;
        bannerImagViews[position] = iv;
        container.addView(bannerViews[position]);
        if(touchImg) {
            //给每个视图添加触摸事件
            bannerViews[position].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ImageBrowserActivity.class);
                    intent.putExtra("imgUrl", imgUrl);
                    // The final position is captured, so the browser opens at the tapped image.
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
        }
        return bannerViews[position];
    }

}
