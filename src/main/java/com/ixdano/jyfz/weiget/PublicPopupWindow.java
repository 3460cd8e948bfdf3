/*
 * Full-width popup around an inflated layout. While it is shown, the hosting BaseActivity's
 * background is dimmed to half alpha, and dismissing the popup restores it. The soft keyboard is
 * closed at construction and again on each show, and both the dimming and the keyboard calls do
 * nothing when the context is not a BaseActivity. With isDismiss set, any touch on the content
 * view closes the popup.
 */
package com.ixdano.jyfz.weiget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixdano.jyfz.base.BaseActivity;

public class PublicPopupWindow extends PopupWindow {

    public View view;
    public Context context;
    private boolean isAlpha = true;//背景是否透明

    // dismiss the popup when its content is touched
    boolean isDismiss = false;

    /**
     * Only this constructor sets isDismiss; the Context constructor leaves it false.
     */
    public PublicPopupWindow(Activity context, int layout, boolean isDismiss) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(layout, null);
        this.isDismiss = isDismiss;
        closeKeyBoard();

        intitPop();
    }

    public PublicPopupWindow(Context context, int layout) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(layout, null);
        closeKeyBoard();
        intitPop();

    }

    public void intitPop() {
        setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being both focusable and outside-touchable lets the popup take key input and close when
        // touched outside.
        setFocusable(true);
        setOutsideTouchable(true);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isShowing() && isDismiss) {
                    dismiss();
                }
                // The isShowing check stops later events of the same gesture from calling dismiss
                // again. Returning false leaves the touch for the content view to handle.
                return false;
            }
        });
    }

    public boolean isDismiss() {
        return isDismiss;
    }

    public void setDismiss(boolean dismiss) {
        isDismiss = dismiss;
    }

    public boolean isAlpha() {
        return isAlpha;
    }

    /**
     * Toggles dimming only. Set it before showing, because dismiss reads the current value to
     * decide whether to restore alpha 1.
     */
    public void setAlpha(boolean alpha) {
        isAlpha = alpha;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (isAlpha) {
            // The background is dimmed only after the window has been shown.
            setAlpha(0.5f);
        }
        closeKeyBoard();
    }



    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        if (isAlpha) {
            setAlpha(0.5f);
        }
        closeKeyBoard();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        if (isAlpha) {
            setAlpha(0.5f);
        }
        closeKeyBoard();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        if (isAlpha) {
            setAlpha(0.5f);
        }
        closeKeyBoard();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (isAlpha) {
            // The int literal widens to float, so this calls setAlpha(float), not the boolean
            // overload.
            setAlpha(1);
        }
    }

    public void closeKeyBoard() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).closeKeyBoard();
        }
    }

    public void setAlpha(float alpha) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).backgroundAlpha(alpha);
        }
    }

}
