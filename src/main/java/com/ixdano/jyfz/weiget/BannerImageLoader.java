package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixdano.jyfz.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads banner pictures (image URLs) with Glide; a failed load shows the default image.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).error(R.mipmap.default_image).into(imageView);
    }
}
