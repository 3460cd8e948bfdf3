/*
 * Wraps NestedScrollView so that one registered listener hears a scaled scroll offset each time
 * the vertical scroll position changes. Only one listener is held, and a later call to the setter
 * replaces it.
 */
package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class AnimationNestedScrollView extends NestedScrollView {
    private OnAnimationScrollChangeListener listener ;
    public interface OnAnimationScrollChangeListener{
        void onScrollChanged(float y);
    }
    public void setOnAnimationScrollListener(OnAnimationScrollChangeListener listener){
        this.listener = listener;
    }


    public AnimationNestedScrollView(Context context) {
        super(context);
    }

    public AnimationNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(listener != null){
            // Uses the current scrollY, not the t argument, scaled by 0.65. A scroll of 200 pixels
            // reports 130.
            float y = (float)(this.getScrollY())*0.65f;
            listener.onScrollChanged(y);
        }
    }


}
