/*
 * Draws a filled, anti-aliased triangle in the sharetranslucent colour inside a fixed 40 by 35 px
 * box, with the pointing side chosen by direction.
 */
package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ixdano.jyfz.R;

public class ShareAnglesView extends View {
	private final int TOP = 0,BOTTOM = 1,RIGHT = 2,LEFT = 3;   
	private Paint paint = new Paint();
	private int color = getResources().getColor(R.color.sharetranslucent),
	        width = 40 ,height = 35,direction = 0;
	
	public ShareAnglesView(Context context) {
		super(context);
	}
	
	public ShareAnglesView(Context context, AttributeSet attrs){
	    super(context, attrs);
	}
	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides whatever the parent's measure specs ask for, so the view is always 40 by 35
        // px.
        setMeasuredDimension(width, height);
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(color);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);   
		
		Path path = new Path();
		// direction starts at 0, so TOP is drawn unless the value is changed. That triangle has
		// its base from (0,35) to (40,35) and its apex at (20,0).
		switch (direction) {
		case TOP:
			  path.moveTo(0,height);
			  path.lineTo(width,height);
			  path.lineTo(width / 2,0);
			break;
			
		case BOTTOM:
            path.moveTo(0,0);
			path.lineTo(width / 2, height);
			path.lineTo(width, 0);
			break;
			
		case RIGHT:
            path.moveTo(0,0);
			path.lineTo(0,height);
			path.lineTo(width, height / 2);
			break;
			
		case LEFT:
            path.moveTo(0,height / 2);
			path.lineTo(width, height);
			path.lineTo(width, 0);
			break;
		}
		// Joins the third point back to the first, closing the triangle before it is filled.
		path.close();
		  
		canvas.drawPath(path, paint);
	}
	
}
