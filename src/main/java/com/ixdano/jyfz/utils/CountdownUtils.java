/*
 * Runs a 60-second countdown on a verification code button, showing the remaining seconds and
 * blocking clicks until it ends. When the count ends it restores the given text, or a fixed
 * default text when none was given.
 */
package com.ixdano.jyfz.utils;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

public class CountdownUtils {
    private CountDownTimer timeCount;//计时器，必须有
    private TextView btnCode;//显示验证码的textview，必须有
    private String defaultText;//默认显示的文本

    public CountdownUtils(TextView btnCode,String defaultText){
        // A total of 60000 ms with a 1000 ms tick gives about one update per second for a minute.
        this.timeCount = new TimeCount(60000, 1000);
        this.btnCode = btnCode;
        this.defaultText = defaultText;
    }

    public void startCountdown(){
        timeCount.start();
    }
    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            // Clickability is turned off on every tick, so taps during the count cannot start
            // another request.
            btnCode.setClickable(false);// 防止重复点击
            // Integer division drops the fraction, so 59400 ms left shows as 59s.
            btnCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {// 计时完毕时触发

            // A null or empty default text falls back to the fixed prompt.
            if (!TextUtils.isEmpty(defaultText)){
                btnCode.setText(defaultText);
            }else {
                btnCode.setText("获取验证码");
            }
            btnCode.setClickable(true);
        }
    }
}
