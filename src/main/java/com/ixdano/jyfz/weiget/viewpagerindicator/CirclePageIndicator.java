/*
 * Follows a ViewPager by registering itself as its page-change listener. onPageScrolled,
 * onPageSelected and onPageScrollStateChanged update mCurrentPage, mPageOffset and mScrollState,
 * then pass each call on to the optional mListener. onDraw reads the page count from the pager's
 * adapter and places the filled dot at the current page plus the scroll fraction, so it slides
 * between dots. onMeasure sizes the view from the same count, so notifyDataSetChanged must be
 * called after the adapter's count changes.
 */
package com.ixdano.jyfz.weiget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page: the pages are translucent white dots and a solid
 * white dot follows the current page while swiping. Draws nothing until setViewPager is called
 * with a pager that has pages.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * Colors in ARGB form; the 0x66 alpha makes the page dots translucent.
     */
    private static final int PAGE_COLOR = 0x66FFFFFF;
    private static final int FILL_COLOR = 0xFFFFFFFF;

    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius: 3 dp in pixels.
     */
    private final float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    private float mPageOffset;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public CirclePageIndicator(Context context) {
        // Chains to the two-argument constructor, which sets up the radius and paints.
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintPageFill.setColor(PAGE_COLOR);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(FILL_COLOR);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Passing the same pager again must not register this indicator twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(this);
            // With a null pager, mCurrentPage keeps its old value and the page count reads 0.
            mCurrentPage = mViewPager.getCurrentItem();
        }
        mPageOffset = 0;
        // The page count, and so the measured width, may have changed.
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // The pager must be set first so that setCurrentItem can move it.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
        mCurrentPage = item;
        mPageOffset = 0;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left page of the pair on screen and positionOffset runs from 0 to 1
        // toward the next page.
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // During a swipe, onPageScrolled already moves the dot. Updating here only while idle
        // keeps the dot from jumping to the target page before the scroll reaches it.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mCurrentPage = position;
            mPageOffset = 0;
            invalidate();
        }
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    private int getPageCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // mCurrentPage can be out of range after the adapter shrinks or after setCurrentItem with
        // a bad index.
        int current = Math.min(Math.max(mCurrentPage, 0), count - 1);
        // Dots are 2r wide with r between them, so each takes 3r; the row is centred.
        float step = mRadius * 3;
        // Example with 3 dots and r = 6: 36 px of dots plus 12 px of gaps gives 48.
        float rowWidth = count * 2 * mRadius + (count - 1) * mRadius;
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float startX = getPaddingLeft() + (available - rowWidth) / 2f + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, cy, mRadius, mPaintPageFill);
        }
        // The offset is ignored on the last page, so the filled dot never moves past the last dot.
        float offset = current + (current < count - 1 ? mPageOffset : 0);
        canvas.drawCircle(startX + offset * step, cy, mRadius, mPaintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // The extra pixel makes up for the truncating cast, and Math.max keeps the gap term at
        // zero when there are no pages.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
                + Math.max(count - 1, 0) * mRadius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
