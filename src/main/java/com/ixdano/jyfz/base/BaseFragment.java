/*
 * Base for the app's fragments. onCreateView inflates the subclass layout once and keeps it in
 * view, binds ButterKnife on every call, runs createView and loadData only on the first inflation,
 * and runs init() every time. It also sends the user back to WelcomeActivity2 when
 * AppStatusManager reports -1. It provides loading-dialog, toast and activity-launch helpers
 * matching BaseActivity's.
 */
package com.ixdano.jyfz.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ixdano.jyfz.activity.WelcomeActivity2;
import com.ixdano.jyfz.rxhttp.utils.AppStatusManager;
import com.ixdano.jyfz.weiget.LoadingDialog;

/**
 * BaseFragment
 *
 */

public abstract class BaseFragment extends Fragment {

    public abstract int setLayout();

    public abstract void init();

    //加载数据
    public abstract void loadData();

    /**
     * Kept across view recreation, for example when the fragment comes back from the back stack,
     * so the inflated view and its data are reused without reloading.
     */
    public View view;
    LoadingDialog loading_dialog = null;
    private boolean isOpen = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(setLayout(), container, false);
            ButterKnife.bind(this, view);
            createView(inflater, container, savedInstanceState);
            loadData();
        } else {
            // Rebinds the fields to the cached view on each later onCreateView call.
            ButterKnife.bind(this, view);
        }
        // Runs on every view creation and after loadData on the first one, so it must tolerate
        // being repeated.
        init();
        if (AppStatusManager.getInstance().getAppStatus() == -1) {
            Intent intent = new Intent(getActivity(), WelcomeActivity2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }
        return view;
    }

    // 重写这个方法，初始化容器内的view
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    public void onDialogStart() {
        if (loading_dialog != null) {
            loading_dialog.dismiss();
        }
        loading_dialog = new LoadingDialog(getActivity());
        loading_dialog.show();
    }

    public void onDialogEnd() {
        if (loading_dialog != null) {
            loading_dialog.dismiss();
        }
    }

    public static LoadingDialog loadingDialog(Context context, String msg) {
        LoadingDialog loading_dialog;
        loading_dialog = new LoadingDialog(context);
        loading_dialog.setText(msg);
        return loading_dialog;
    }

    private Toast toast;

    public void showToast(Context context, String msg) {
        if (context == null)
            return;
        if (msg == null)
            return;
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }


    public void openActivity(Class cls) {
        Intent intent = new Intent();
        intent.setClass(getContext(), cls);
        startActivity(intent);
    }

    public void openActivity(Class cls, String str) {
        Intent intent = new Intent();
        intent.setClass(getContext(), cls);
        intent.putExtra("data", str);
        startActivity(intent);
    }

    public void openActivity(Class cls, String str, String str1) {
        Intent intent = new Intent();
        intent.setClass(getContext(), cls);
        intent.putExtra("data", str);
        intent.putExtra("data1", str1);
        startActivity(intent);
    }

    public void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getContext(), cls);
        if (extras != null) {
            // Unlike BaseActivity, the Bundle is nested under the key "data" rather than merged,
            // so the receiver must read getBundleExtra("data"); a null Bundle sends no extra.
            intent.putExtra("data", extras);
        }
        startActivity(intent);
    }

    @Override
    public void onPause() {
        // Cancels the most recent toast so it does not linger after the fragment leaves the
        // screen.
        if (toast!=null){
            toast.cancel();
        }
        super.onPause();
    }
}
