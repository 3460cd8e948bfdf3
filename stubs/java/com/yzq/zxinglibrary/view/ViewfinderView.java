// Stand-in for yzq zxinglibrary's ViewfinderView, which no registry here serves; only what this
// app uses (the view type) and what CaptureActivity needs.
package com.yzq.zxinglibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.journeyapps.barcodescanner.CameraPreview;

/**
 * Overlay for a camera preview: darkens the picture outside the preview's framing rect (the area
 * codes are read from), marks the rect's corners and moves a scan line down through it.
 */
public class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final long FRAME_DELAY_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int cornerLength;
    private final int cornerWidth;
    private final int lineHeight;
    private int reactColor = 0xFF00C853;
    private int scanLineColor = 0xFF00C853;
    private CameraPreview cameraPreview;
    private int lineOffset;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerLength = dp(20);
        cornerWidth = dp(4);
        lineHeight = dp(2);
    }

    /** The preview whose framing rect is drawn. */
    public void setCameraPreview(CameraPreview cameraPreview) {
        this.cameraPreview = cameraPreview;
        invalidate();
    }

    /** ARGB colours of the frame corners and the scan line. */
    public void setColors(int reactColor, int scanLineColor) {
        this.reactColor = reactColor;
        this.scanLineColor = scanLineColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = cameraPreview != null ? cameraPreview.getFramingRect() : null;
        if (frame == null) {
            if (cameraPreview != null) {
                postInvalidateDelayed(FRAME_DELAY_MS * 10);
            }
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(reactColor);
        drawCorner(canvas, frame.left, frame.top, 1, 1);
        drawCorner(canvas, frame.right, frame.top, -1, 1);
        drawCorner(canvas, frame.left, frame.bottom, 1, -1);
        drawCorner(canvas, frame.right, frame.bottom, -1, -1);

        int travel = Math.max(1, frame.height() - lineHeight);
        lineOffset = (lineOffset + dp(3)) % travel;
        paint.setColor(scanLineColor);
        int top = frame.top + lineOffset;
        canvas.drawRect(frame.left + cornerWidth, top, frame.right - cornerWidth, top + lineHeight, paint);

        postInvalidateDelayed(FRAME_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
    }

    /** An L at (x, y) whose arms point along dx and dy. */
    private void drawCorner(Canvas canvas, int x, int y, int dx, int dy) {
        canvas.drawRect(Math.min(x, x + dx * cornerLength), Math.min(y, y + dy * cornerWidth),
                Math.max(x, x + dx * cornerLength), Math.max(y, y + dy * cornerWidth), paint);
        canvas.drawRect(Math.min(x, x + dx * cornerWidth), Math.min(y, y + dy * cornerLength),
                Math.max(x, x + dx * cornerWidth), Math.max(y, y + dy * cornerLength), paint);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
