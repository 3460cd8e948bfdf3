package com.ixdano.jyfz.weiget.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The goods picture pager of GoodsDetailActivity. The pages are swiped by hand; nothing in the app
 * starts automatic scrolling, so this is a ViewPager under its layout name.
 */
public class AutoScrollViewPager extends ViewPager {

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
