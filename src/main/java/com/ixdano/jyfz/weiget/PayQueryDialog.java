/*
 * Dialog built from an inflated layout whose cancel button is forwarded to the caller's
 * OnClickListener. Neither the back key nor an outside touch closes it, so the caller decides when
 * to dismiss it.
 */
package com.ixdano.jyfz.weiget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdano.jyfz.R;

public class PayQueryDialog extends Dialog {

    private TextView tv_finish;
    private TextView tv_cancel;
    private ImageView line;
    private OnClickListener onClickListener;
    private View view;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    /**
     * Must be set through setOnClickListener before the cancel button can be tapped, because the
     * handler calls it without a null check.
     */
    public interface OnClickListener{
        void onClickCancel();
    }

    public PayQueryDialog(Context context) {
        super(context, R.style.custom_dialog_style);
        init(context);
    }

    private void init(Context context){
        view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_query, null);
        tv_finish = view.findViewById(R.id.tv_finish);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        line = view.findViewById(R.id.line);

        // This is the only click handler the class attaches.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClickCancel();
            }
        });

        setCanceledOnTouchOutside(false);
        setContentView(view);
        // Together with setCanceledOnTouchOutside(false) above, this stops both the back key and
        // outside touches from closing the dialog.
        setCancelable(false);

    }
}
