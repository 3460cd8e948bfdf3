/*
 * Draws a switch whose look depends only on mProgress, which runs from 0 to 1, while toggleOn
 * holds the logical state. A tap goes through performClick, which flips toggleOn, animates
 * mProgress toward it and calls the listener at once, before the knob has finished moving.
 * setToggleOn jumps mProgress to its end value and cancels any running animation, so the two paths
 * never fight over mProgress. onDraw blends the track color and shrinks the white inner area as
 * mProgress grows.
 */
package com.ixdano.jyfz.weiget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round knob (green when on). A tap flips it and
 * tells the OnToggleChanged listener; setting the state from code does not call the listener.
 */
public class ToggleButton extends View {

    private static final int ON_COLOR = Color.parseColor("#4EBB7F");
    private static final int OFF_BORDER_COLOR = Color.parseColor("#DADBDA");
    private static final int OFF_COLOR = Color.WHITE;
    private static final int SPOT_COLOR = Color.WHITE;
    /**
     * Animation length in milliseconds.
     */
    private static final long ANIM_DURATION = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Target state: during an animation it already holds the new value while mProgress is still
     * moving.
     */
    private boolean toggleOn = false;
    /**
     * Knob position, 0 = off (left) to 1 = on (right).
     */
    private float mProgress = 0f;
    private ValueAnimator mAnimator;
    private OnToggleChanged listener;

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public ToggleButton(Context context) {
        super(context);
        init();
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Taps reach performClick only when the view is clickable.
        setClickable(true);
    }

    /**
     * A tap flips the state with a short animation, then tells the listener and any click
     * listener.
     */
    @Override
    public boolean performClick() {
        // The state flips first, so the listener receives the new value.
        toggleOn = !toggleOn;
        animateTo(toggleOn);
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
        return super.performClick();
    }

    /**
     * Switches on without animation.
     */
    public void setToggleOn() {
        setToggleOn(true);
    }

    /**
     * Sets the state without animation: true switches on, false switches off.
     */
    public void setToggleOn(boolean on) {
        toggleOn = on;
        if (mAnimator != null) {
            // Without the cancel, a running animation would keep writing mProgress and undo the
            // jump.
            mAnimator.cancel();
        }
        mProgress = on ? 1f : 0f;
        invalidate();
    }

    /**
     * Switches off without animation.
     */
    public void toggleOff() {
        setToggleOn(false);
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    private void animateTo(boolean on) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The animation starts from the current knob position. A tap at progress 0.4 on the way on
        // animates from 0.4 back to 0 over the full 200 ms.
        mAnimator = ValueAnimator.ofFloat(mProgress, on ? 1f : 0f);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50 by 30 dp plus padding, and adding 0.5 rounds to the nearest
        // pixel. At density 2 this gives 100 by 60 px before padding.
        int width = resolveSize((int) (50 * density + 0.5f) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (30 * density + 0.5f) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        float width = right - left;
        // Padding can leave no room to draw.
        if (width <= 0 || height <= 0) {
            return;
        }
        // A corner radius of half the height makes the track ends semicircular. The border is
        // height / 15 but at least 1 px, so a height of 60 gives 4.
        float radius = height / 2f;
        float border = Math.max(1f, height / 15f);

        // Track: the border colour fades into the on colour as the knob moves right.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(blend(OFF_BORDER_COLOR, ON_COLOR, mProgress));
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // Inner white area, shrinking away as the switch turns on.
        float inner = (1f - mProgress);
        if (inner > 0f) {
            // At progress 0.5 the white area is half its full width and height, centred in the
            // track.
            float innerRadius = (radius - border) * inner;
            float cx = left + width / 2f;
            float cy = top + radius;
            float halfWidth = (width / 2f - border) * inner;
            mPaint.setColor(OFF_COLOR);
            mRect.set(cx - halfWidth, cy - innerRadius, cx + halfWidth, cy + innerRadius);
            canvas.drawRoundRect(mRect, innerRadius, innerRadius, mPaint);
        }

        // Knob.
        float knobRadius = radius - border;
        float startX = left + radius;
        float endX = right - radius;
        // The knob centre moves from one end-cap centre to the other. With left 0, right 100 and
        // radius 30, it runs from 30 to 70, and progress 0.5 puts it at 50.
        float knobX = startX + (endX - startX) * mProgress;
        mPaint.setColor(blend(OFF_BORDER_COLOR, ON_COLOR, mProgress));
        // A colored circle half a border larger goes under the white spot and shows as a rim.
        canvas.drawCircle(knobX, top + radius, knobRadius + border / 2f, mPaint);
        mPaint.setColor(SPOT_COLOR);
        canvas.drawCircle(knobX, top + radius, knobRadius, mPaint);
    }

    private static int blend(int from, int to, float fraction) {
        // Each channel is interpolated linearly; alpha is dropped because Color.rgb returns an
        // opaque color. Fraction 0.5 between 0 and 200 gives 100.
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.rgb(r, g, b);
    }
}
