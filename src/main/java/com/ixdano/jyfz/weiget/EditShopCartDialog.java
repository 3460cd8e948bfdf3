/*
 * Shows a title-less dialog with one text field and confirm and cancel buttons, used to change a
 * shopping cart quantity. Callers set the starting text with setEditText, register a confirm
 * listener with setOnclickListener and read the trimmed result with getEditText. Confirm only
 * forwards to that listener and does not close the dialog; cancel or a touch outside does. A text
 * watcher replaces an empty or zero value with 1.
 */
package com.ixdano.jyfz.weiget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdano.jyfz.R;

/**
 * 修改购物车数量用
 */

public class EditShopCartDialog extends Dialog {

    private TextView text_confirm;
    private TextView text_cancel;
    private EditText edit_name;
    private View.OnClickListener onclickListener;
    private View view;

    public EditShopCartDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_editname, null);
        edit_name = (EditText) view.findViewById(R.id.edit_name);
        text_cancel = (TextView) view.findViewById(R.id.text_cancel);
        text_confirm = (TextView) view.findViewById(R.id.text_confirm);
        // This call must come before setContentView at the end of init, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a confirm tap does nothing and the dialog stays open.
                if (onclickListener != null)
                    onclickListener.onClick(v);
            }
        });
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditShopCartDialog.this.dismiss();
            }
        });

        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Empty text, or any string that parses to zero such as "0" or "00", is
                    // replaced by "1". The setText call runs this watcher again, but "1" parses to
                    // 1, so the recursion stops there.
                    if (TextUtils.isEmpty(editable.toString())||Integer.parseInt(editable.toString())==0) {
                        edit_name.setText("1");
                    }
                } catch (NumberFormatException e) {
                    // Text that is not a valid int (a lone minus sign, too many digits) is left as typed.
                }
            }
        });

        setCanceledOnTouchOutside(true);
        setContentView(view);
    }


    /**
     * 设置文本框字符串
     */

    public void setEditText(String str) {
        edit_name.setText(str);
    }

    /**
     * 获取文本框字符串
     */

    public String getEditText() {
        // Surrounding spaces are removed. The value is returned as a string and is not checked to
        // be a number here.
        return edit_name.getText().toString().trim();
    }

    public View.OnClickListener getOnclickListener() {
        return onclickListener;
    }

    public void setOnclickListener(View.OnClickListener onclickListener) {
        this.onclickListener = onclickListener;
    }
}
