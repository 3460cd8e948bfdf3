package com.ixdano.jyfz.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.login.AgreementActivity;

/**
 * First-run dialog asking the user to accept the user agreement and the privacy policy; both
 * titles in the text open the document in AgreementActivity. Back and outside touches do not
 * close it. Either button closes it and is then passed to the listener, which tells them apart
 * by id (R.id.tv_confirm / R.id.tv_cancel).
 */
public class AgreementDialog extends Dialog {

    private final Activity activity;
    private final TextView tvCancel;
    private final TextView tvConfirm;
    private View.OnClickListener onClickListener;

    public AgreementDialog(Activity activity) {
        super(activity, R.style.custom_dialog_style);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_agreement, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm = view.findViewById(R.id.tv_confirm);

        tvContent.setText(buildContent());
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        View.OnClickListener buttons = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        };
        tvCancel.setOnClickListener(buttons);
        tvConfirm.setOnClickListener(buttons);

        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f);
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Replaces the label of the cancel button (default 不同意).
     */
    public void setCancelBtn(String text) {
        tvCancel.setText(text);
    }

    /**
     * Receives the button that closed the dialog. Only one listener is kept.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private CharSequence buildContent() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("欢迎使用").append(activity.getString(R.string.app_name))
                .append("！我们非常重视您的个人信息和隐私保护。在使用前，请您仔细阅读");
        appendLink(builder, "《用户协议》", "registration_protocol", "用户协议");
        builder.append("和");
        appendLink(builder, "《隐私保护政策》", "privacy", "隐私保护政策");
        builder.append("。点击“同意”即表示您已阅读并同意上述条款。");
        return builder;
    }

    /**
     * The link opens AgreementActivity with the document key as "data" and the page title as
     * "data1".
     */
    private void appendLink(SpannableStringBuilder builder, String text, final String key, final String title) {
        int start = builder.length();
        builder.append(text);
        final int color = ContextCompat.getColor(activity, R.color.main_color);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, AgreementActivity.class);
                intent.putExtra("data", key);
                intent.putExtra("data1", title);
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
