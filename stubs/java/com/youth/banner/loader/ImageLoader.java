// Stand-in for youth Banner 1.4's ImageLoader, which no registry here serves; only the member
// this app's loader implements.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Puts one banner image (path is an element of the list given to Banner.setImages) in a view. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
