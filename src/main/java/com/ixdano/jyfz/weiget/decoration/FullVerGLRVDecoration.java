package com.ixdano.jyfz.weiget.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid spacing including the outer edges: space pixels between cells and around the whole grid,
 * painted in the given color, with equal column widths.
 */
public class FullVerGLRVDecoration extends NormalVerGLRVDecoration {

    public FullVerGLRVDecoration(Context context, int space, int colorResId) {
        super(context, space, colorResId);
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
        // With n columns there are n+1 gaps of s; column c gets s-c*s/n before it and
        // (c+1)*s/n after it, which keeps the columns equally wide.
        int start = mSpace - spanIndex * mSpace / spanCount;
        int end = (spanIndex + spanSize) * mSpace / spanCount;
        int before = getGroupIndex(parent, position, spanCount) == 0 ? mSpace : 0;
        setOffsets(outRect, parent, start, end, before, mSpace);
    }
}
