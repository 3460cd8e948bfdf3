package com.ixdano.jyfz.weiget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid spacing between cells only: space pixels between neighbouring columns and between rows,
 * none along the outer edges, painted in the given color. The columns keep equal widths. A
 * LinearLayoutManager counts as a grid with one span (a horizontal list gets the space between
 * its items).
 */
public class NormalVerGLRVDecoration extends RecyclerView.ItemDecoration {

    protected final int mSpace;
    private final Paint mPaint;
    private final Rect mBounds = new Rect();

    public NormalVerGLRVDecoration(Context context, int space, int colorResId) {
        mSpace = space;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(context, colorResId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty();
            return;
        }
        int spanCount = getSpanCount(parent);
        int spanIndex = getSpanIndex(parent, position, spanCount);
        int spanSize = getSpanSize(parent, position);
        // Column c of n gets c*s/n before it and s-(c+1)*s/n after it, so every column loses the
        // same width and each gap adds up to s.
        int start = spanIndex * mSpace / spanCount;
        int end = mSpace - (spanIndex + spanSize) * mSpace / spanCount;
        int before = getGroupIndex(parent, position, spanCount) > 0 ? mSpace : 0;
        setOffsets(outRect, parent, start, end, before, 0);
    }

    /**
     * Paints the offset area around every child (its decorated bounds minus the child and its
     * margins).
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            layoutManager.getDecoratedBoundsWithMargins(child, mBounds);
            float dx = child.getTranslationX();
            float dy = child.getTranslationY();
            float outerLeft = mBounds.left + dx;
            float outerTop = mBounds.top + dy;
            float outerRight = mBounds.right + dx;
            float outerBottom = mBounds.bottom + dy;
            float left = child.getLeft() - lp.leftMargin + dx;
            float top = child.getTop() - lp.topMargin + dy;
            float right = child.getRight() + lp.rightMargin + dx;
            float bottom = child.getBottom() + lp.bottomMargin + dy;
            drawRect(canvas, outerLeft, outerTop, left, outerBottom);
            drawRect(canvas, right, outerTop, outerRight, outerBottom);
            drawRect(canvas, left, outerTop, right, top);
            drawRect(canvas, left, bottom, right, outerBottom);
        }
    }

    private void drawRect(Canvas canvas, float left, float top, float right, float bottom) {
        if (right > left && bottom > top) {
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * start/end run across the spans, before/after along the scroll direction.
     */
    protected void setOffsets(Rect outRect, RecyclerView parent, int start, int end, int before, int after) {
        if (getOrientation(parent) == RecyclerView.HORIZONTAL) {
            outRect.set(before, start, after, end);
        } else {
            outRect.set(start, before, end, after);
        }
    }

    protected int getOrientation(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getOrientation();
        }
        return RecyclerView.VERTICAL;
    }

    protected int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    protected int getSpanIndex(RecyclerView parent, int position, int spanCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanIndex(position, spanCount);
        }
        return 0;
    }

    protected int getSpanSize(RecyclerView parent, int position) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(position);
        }
        return 1;
    }

    /**
     * Row (for a vertical grid) of the item; with one span this is the position.
     */
    protected int getGroupIndex(RecyclerView parent, int position, int spanCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
        }
        return position;
    }
}
