package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * AnimationNestedScrollView that also reports raw scroll positions to an OnScrollChangeListener.
 */
public class MyNestedScrollView extends AnimationNestedScrollView {

    private OnScrollChangeListener onScrollChangeListener;

    public interface OnScrollChangeListener {
        /**
         * l and t are the new horizontal and vertical scroll offsets, oldl and oldt the previous
         * ones, all in pixels.
         */
        void onListener(int l, int t, int oldl, int oldt);
    }

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds one listener; a later call replaces it and null stops the callbacks.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.onScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onListener(l, t, oldl, oldt);
        }
    }
}
