/*
 * Plays a 500 ms scale pulse on a view, shrinking and growing both axes together through the same
 * keyframes.
 */
package com.ixdano.jyfz.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimalsUtil {
    public static void setScalse(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The view starts enlarged at 1.5, dips to 0.5, and settles back at its normal size of
        // 1.0.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX",
                1.5f, 1.2f, 1.0f, 0.5f, 0.7f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY",
        		1.5f, 1.2f, 1.0f, 0.5f, 0.7f, 1.0f);
        animatorSet.play(scaleX).with(scaleY);//两个动画同时开始
        animatorSet.setDuration(500);//动画时间
        animatorSet.start();//启动动画
    }

}
