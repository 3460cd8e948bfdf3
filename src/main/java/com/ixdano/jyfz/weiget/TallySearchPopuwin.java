/*
 * Shows a small popup, a third of the screen wide, with three filter buttons. A tap passes a fixed
 * type code and the button's text to OnBtnClickListener, then closes the window. The content view
 * comes from PublicPopupWindow, whose view field holds the inflated layout.
 */
package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseApplication;

/**

 * 筛选项
 *
 */

public class TallySearchPopuwin extends PublicPopupWindow implements View.OnClickListener {

    private TextView tvBtn1;

    private TextView tvBtn2;

    private TextView tvBtn3;

    /**
     * Must be set before any button is tapped, because onClick calls it without a null check.
     */
    private OnBtnClickListener onBtnClickListener;

    public OnBtnClickListener getOnBtnClickListener() {
        return onBtnClickListener;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }


    public interface OnBtnClickListener {

        void onBtnClick(String type, String name);

    }


    public TallySearchPopuwin(Context context) {
        super(context, R.layout.view_tally_search);
        setWidth(BaseApplication.screenWidth/3);
        setAlpha(false);
        setDismiss(true);
        setOutsideTouchable(false);
        setFocusable(true);
        //设置进入退出动画
        setAnimationStyle(R.style.back_anim_style);

        tvBtn1 = view.findViewById(R.id.tv_btn1);
        tvBtn1.setOnClickListener(this);
        tvBtn2 = view.findViewById(R.id.tv_btn2);
        tvBtn2.setOnClickListener(this);
        tvBtn3 = view.findViewById(R.id.tv_btn3);
        tvBtn3.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Type codes per button: the first sends an empty string, the second "10" and the third
        // "20". The name sent is whatever text the tapped button currently shows.
        switch (v.getId()){
            case R.id.tv_btn1:
                onBtnClickListener.onBtnClick("", tvBtn1.getText().toString());
                dismiss();

                break;
            case R.id.tv_btn2:


                onBtnClickListener.onBtnClick("10",tvBtn2.getText().toString());
                dismiss();
                break;
            case R.id.tv_btn3:


                onBtnClickListener.onBtnClick("20",tvBtn3.getText().toString());
                dismiss();
                break;
            default:

                break;
        }
    }
}
