package com.ixdano.jyfz.utils;

import android.content.Context;
import android.widget.Toast;

import com.ixdano.jyfz.base.BaseActivity;

/**
 * Short toasts from places that have only a Context (adapters, popups, validators).
 */
public class ToastUtil {

    private ToastUtil() {
    }

    /**
     * Does nothing when context or msg is null. On a BaseActivity this is its own showToast.
     */
    public static void showToast(Context context, String msg) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showToast(context, msg);
            return;
        }
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
