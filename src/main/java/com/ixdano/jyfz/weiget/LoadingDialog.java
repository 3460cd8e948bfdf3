/*
 * Loading dialog with a circular progress bar and an optional message line, both taken from its
 * layout.
 */
package com.ixdano.jyfz.weiget;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.ixdano.jyfz.R;

/**
 * Description:加载对话框
 */

public class LoadingDialog extends Dialog {

    TextView mTextView;
    CircleProgressBar progressView;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_loading);
        setContentView(R.layout.ui_dialog_loading);
        mTextView = findViewById(R.id.loading_message);
        progressView = findViewById(R.id.progressBar);

    }

    /**
     * cancel, show and dismiss each only delegate to Dialog.
     */
    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Setting a message also makes the text view visible; the null check covers a layout that has
     * no view with that id.
     */
    public void setText(String message) {
        if (mTextView != null) {
            mTextView.setText(message);
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 屏蔽对话框以外的触屏事件
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A down event stops here and never reaches Dialog's own touch handling. All other
            // actions still go to the superclass.
            return false;
        }
        return super.onTouchEvent(event);
    }
}
