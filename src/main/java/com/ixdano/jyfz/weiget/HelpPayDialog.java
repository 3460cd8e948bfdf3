/*
 * Modal dialog built from an inflated layout; setContent fills in its body text, its confirm label
 * and a second "check" button. Taps on the two buttons go to the caller's OnClickListener, and the
 * confirm callback receives the isFinish flag last passed to setContent. Neither the back key nor
 * an outside touch closes the dialog, so the caller dismisses it from its callbacks.
 */
package com.ixdano.jyfz.weiget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseApplication;

public class HelpPayDialog extends Dialog {

    private TextView tv_confirm, tv_content, tv_check;
    private ImageView line;
    private LinearLayout linearLayout;
    private OnClickListener onClickListener;
    private View view;
    /**
     * Holds the value last given to setContent and is false until setContent runs; onClickConfirm
     * echoes it back.
     */
    private boolean isFinish;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    /**
     * One listener must be set before the user taps, because the click handlers call it without a
     * null check.
     */
    public interface OnClickListener{
        void onClickConfirm(boolean isFinish);
        void onClickCheck();
    }

    public HelpPayDialog(Context context) {
        super(context, R.style.custom_dialog_style);
        init(context);
    }

    private void init(Context context){
        view = LayoutInflater.from(context).inflate(R.layout.dialog_help_pay, null);
        linearLayout = view.findViewById(R.id.ll_layout);
        tv_check = view.findViewById(R.id.tv_check);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_content = view.findViewById(R.id.tv_content);
        line = view.findViewById(R.id.line);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Fixes the panel at 80% of the app-wide screen width, so 1080 px gives 864; the height
        // still wraps its content.
        params.width = (int) (BaseApplication.screenWidth * 0.8);
        linearLayout.setLayoutParams(params);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClickConfirm(isFinish);
            }
        });

        tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClickCheck();
            }
        });

        setCanceledOnTouchOutside(false);
        setContentView(view);
        setCancelable(false);

    }

    public void setContent(String content, String confirm, boolean isFinish){
        this.isFinish = isFinish;
        // In the finished state only the confirm button is left. Otherwise the divider and the
        // check button are shown again, so one dialog can be reused for both states.
        if (isFinish) {
            line.setVisibility(View.GONE);
            tv_check.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            tv_check.setVisibility(View.VISIBLE);
        }
        tv_content.setText(content);
        tv_confirm.setText(confirm);
    }
}
