/*
 * Draws a filled triangle in a fixed-size view. onMeasure forces the view to 40 by 35 pixels, and
 * onDraw builds a closed three-point path inside that box, using a semi-transparent color read
 * from resources when the view is built. The direction field chooses which side the point faces.
 * It starts as TOP and nothing in this class changes it.
 */
package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ixdano.jyfz.R;

/**
 * 类描述：三角形方向
 */
public class AnglesView  extends View {
    /**
     * These codes are only compared against direction in the onDraw switch.
     */
    private final int TOP = 0x000;
    private final int BOTTOM = 0x001;
    private final int RIGHT = 0x002;
    private final int LEFT = 0x003;

    private Paint paint = new Paint();
    private int color =  getResources().getColor(R.color.blacktranslucent);//三角形颜色
    private int width = 40;//控件宽
    private int height = 35;//控件高
    private int direction = TOP;//三角形方向

    public AnglesView(Context context) {
        super(context);
    }

    public AnglesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The layout's measure specs are ignored, so the view always takes 40 by 35 pixels
        // whatever size the parent offers.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setStyle(Paint.Style.FILL);
        // 绘制这个三角形,你可以绘制任意多边形
        Path path = new Path();
        // For TOP the points are (0,35), (40,35) and (20,0), which puts the point at the top
        // middle. Halves use integer division, so LEFT and RIGHT put their point at y = 17.
        switch (direction) {
            case TOP:
                path.moveTo(0, height);// 此点为多边形的起点
                path.lineTo(width, height);
                path.lineTo(width / 2, 0);
                break;
            case BOTTOM:
                path.moveTo(0, 0);// 此点为多边形的起点
                path.lineTo(width / 2, height);
                path.lineTo(width, 0);
                break;
            case LEFT:
                path.moveTo(0, height / 2);// 此点为多边形的起点
                path.lineTo(width, height);
                path.lineTo(width, 0);
                break;
            case RIGHT:
                path.moveTo(0, 0);// 此点为多边形的起点
                path.lineTo(0, height);
                path.lineTo(width, height / 2);
                break;
        }
        path.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(path, paint);
    }
}
