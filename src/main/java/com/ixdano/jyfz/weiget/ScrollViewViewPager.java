package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * ViewPager for use inside a scroll view: it takes the height of the page chosen with
 * resetHeight, so the outer scroll view scrolls the whole page. Each page registers its root view
 * with setObjectForPosition.
 */
public class ScrollViewViewPager extends ViewPager {

    private final SparseArray<View> mChildrenViews = new SparseArray<>();
    private int mCurrent = 0;

    public ScrollViewViewPager(Context context) {
        super(context);
    }

    public ScrollViewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures to the registered view of the current position, at its full content height. Until
     * that view is registered the pager measures as a plain ViewPager.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = mChildrenViews.get(mCurrent);
        if (child != null) {
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Makes the pager take the height of the page at position, measured again right away.
     */
    public void resetHeight(int position) {
        mCurrent = position;
        requestLayout();
    }

    /**
     * Registers the root view of the page at position; a later call for the same position
     * replaces it.
     */
    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
        if (position == mCurrent) {
            requestLayout();
        }
    }
}
