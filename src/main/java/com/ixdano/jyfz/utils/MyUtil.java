package com.ixdano.jyfz.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.TextView;

/**
 * Small helpers for screens: page transitions, dialing, dp conversion and struck-through prices.
 */
public class MyUtil {

    private MyUtil() {
    }

    /**
     * Finishes the activity with the framework's back transition: the previous page slides in
     * from the left while this one slides out to the right.
     */
    public static void FinishWithAnim(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Starts the intent and cross-fades to the new page.
     */
    public static void OpenActivityWithAnim(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Opens the dialer with the number filled in; the user still confirms the call, so no call
     * permission is needed. Without any dialer app a toast says so.
     */
    public static void callphone(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(activity, "无法拨打电话");
        }
    }

    /**
     * dp to pixels, rounded to the nearest pixel: 20 dp at density 3 gives 60.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Strikes the text through, as for an original price beside the current one.
     */
    public static void setTextLine(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
