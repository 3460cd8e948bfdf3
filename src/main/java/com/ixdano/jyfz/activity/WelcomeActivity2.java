/*
 * Splash screen that fades its content in and opens MainActivity after a three-step countdown. A
 * self-reposting Runnable on handler decrements times once per second. When times reaches zero,
 * the Runnable opens MainActivity, finishes this activity and sets the app status to 1 in
 * AppStatusManager.
 */
package com.ixdano.jyfz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.rxhttp.utils.AppStatusManager;
import com.ixdano.jyfz.utils.MyUtil;

public class WelcomeActivity2 extends Activity {



    FrameLayout contentView;
    //倒计时秒数
    int times = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //这一句必须写在super.onCreate(savedInstanceState);之前;
        setTheme(R.style.LauncherTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wellcome2);
        ButterKnife.bind(this);


        // Fades from 30% to full opacity over 3000 ms, the same span as the countdown; fillAfter
        // keeps the final opacity.
        AlphaAnimation animation = new AlphaAnimation(0.3f,1.0f);
        animation.setDuration(3000);
        animation.setFillAfter(true);
        contentView.setAnimation(animation);

        // The first tick is at 1 s, and times goes 3→2→1→0 at 1, 2 and 3 s, so the switch happens
        // about 3 s after onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                times--;

                if (times == 0){
                    openActivity();
                    AppStatusManager.getInstance().setAppStatus(1);
                }else if (times > 0){
                    handler.postDelayed(this,1000);
                }
            }
        },1000);

    }

    private void openActivity() {
        MyUtil.OpenActivityWithAnim(this,new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending countdown Runnable so it cannot open MainActivity after this activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Used only as a target for postDelayed; handleMessage adds nothing.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
}
