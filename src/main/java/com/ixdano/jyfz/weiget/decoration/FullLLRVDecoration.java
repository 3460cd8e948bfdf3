package com.ixdano.jyfz.weiget.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * List divider including the ends: a bar of dividerHeight pixels in the given color before every
 * item and after the last one.
 */
public class FullLLRVDecoration extends NormalLLRVDecoration {

    public FullLLRVDecoration(Context context, int dividerHeight, int colorResId) {
        super(context, dividerHeight, colorResId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty();
            return;
        }
        int after = position == state.getItemCount() - 1 ? mSpace : 0;
        setOffsets(outRect, parent, 0, 0, mSpace, after);
    }
}
