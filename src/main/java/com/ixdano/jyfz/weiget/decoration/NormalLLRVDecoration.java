package com.ixdano.jyfz.weiget.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * List divider between items only: a bar of dividerHeight pixels in the given color before every
 * item but the first (above it in a vertical list, to its left in a horizontal one).
 */
public class NormalLLRVDecoration extends NormalVerGLRVDecoration {

    public NormalLLRVDecoration(Context context, int dividerHeight, int colorResId) {
        super(context, dividerHeight, colorResId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty();
            return;
        }
        setOffsets(outRect, parent, 0, 0, position > 0 ? mSpace : 0, 0);
    }
}
