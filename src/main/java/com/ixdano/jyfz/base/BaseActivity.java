/*
 * Base for the app's screens. onCreate installs a shared frame with a toolbar and a "no content"
 * panel, inflates the subclass layout from setLayout() into the frame's main area, binds
 * ButterKnife and sets the title. It then calls init() and checks the network. Subclasses supply
 * the layout, title, init, loadData and a retry listener; the retry button routes through onClick
 * to that listener, and loadingAgainListener maps it to loadData(). The class also offers helpers
 * for starting activities, a single loading dialog, toasts, fragment transactions and window
 * dimming, and reports resume, pause and destroy to ActivityManager.
 */
package com.ixdano.jyfz.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.WelcomeActivity2;
import com.ixdano.jyfz.rxhttp.utils.AppStatusManager;
import com.ixdano.jyfz.utils.MyUtil;
import com.ixdano.jyfz.utils.SystemHelper;
import com.ixdano.jyfz.weiget.BackHomePopupwin;
import com.ixdano.jyfz.weiget.LoadingDialog;

/**
 * BaseActivity
 */

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar activity_main_toolbar;
    private TextView right_title;
    private ImageView right_img;
    public TextView top_title;
    private LinearLayout main_layout;
    private View no_content_layout;
    private TextView NoContent_text;
    private Button loading_again;
    private ConstraintLayout common_title;
    private OnLoadingAgainClickListener onLoadingAgainClickListener;
    public Activity activity;
    private View view;

    public LoadingDialog loading_dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing it, so the frame layout keeps its size
        // when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must come before setContentView below, because window features requested after content
        // is set throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = this;
        setContentView(R.layout.activity_base);
        main_layout = (LinearLayout) findViewById(R.id.main_layout);
        no_content_layout = findViewById(R.id.NoContent);
        loading_again = (Button) findViewById(R.id.loading_again);
        common_title = (ConstraintLayout) findViewById(R.id.common_title);
        NoContent_text = (TextView) findViewById(R.id.NoContent_text);
        loading_again.setOnClickListener(this);
        // With a non-null root, View.inflate attaches the subclass layout to main_layout and
        // returns main_layout, so ButterKnife binds against the whole content area.
        view = View.inflate(this, setLayout(), main_layout);
        ButterKnife.bind(this, view);
        // The title views are found before init() runs, so subclasses can use top_title, the
        // toolbar and getRight_img() inside init().
        init_title(setTopTitle());
        // Fetched once, before init(); a listener the subclass creates later is not picked up by
        // onClick.
        onLoadingAgainClickListener = setOnLoadingAgainClickListener();
        init();
        // Runs after init(), so when offline the no-content panel replaces whatever init() showed.
        checkNewWork();
        // 进程被回收后重新从启动页进入
        if (AppStatusManager.getInstance().getAppStatus() == -1) {
            Intent intent = new Intent(this, WelcomeActivity2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }


    public abstract int setLayout();

    public abstract String setTopTitle();

    public abstract void init();

    public abstract void loadData();

    public abstract OnLoadingAgainClickListener setOnLoadingAgainClickListener();

    // 自动结束Activity
    public void off() {
        // new Handler() uses the calling thread's Looper, so off() must be called from a thread
        // that has one, normally the UI thread; finish() then runs about 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 1000);

    }

    // 监听返回键，以自行处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent to MyUtil.FinishWithAnim and super.onKeyDown is skipped for it, so the
        // default back handling does not run; other keys fall through.
        if (keyCode == event.KEYCODE_BACK) {//这个是返回健
            MyUtil.FinishWithAnim(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public Toolbar getActivity_main_toolbar() {
        return activity_main_toolbar;
    }

    //右上角返回主页按钮
    public ImageView getRight_img() {
        return right_img;
    }

    public TextView getRight_title() {
        return right_title;
    }

    /**
     * Looks the views up in the base frame, so it only works after
     * setContentView(R.layout.activity_base). The back icon finishes with animation, and right_img
     * opens a BackHomePopupwin anchored under itself.
     */
    private void init_title(String string) {

        activity_main_toolbar = (Toolbar) findViewById(R.id.toolbar);
        top_title = (TextView) findViewById(R.id.tv_title);
        right_title = (TextView) findViewById(R.id.tv_edit);
        right_img = (ImageView) findViewById(R.id.iv_edit);
        activity_main_toolbar.setNavigationIcon(R.mipmap.back);
        activity_main_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FinishActWhitAnim();
            }
        });


        top_title.setText(string);

        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackHomePopupwin backhomePopupwin = new BackHomePopupwin(activity);
                backhomePopupwin.showAsDropDown(v);
            }
        });
    }


    //设置标题
    public void setTop_Title(String string) {
        top_title.setText(string);
    }


    //隐藏title
    public void setNoTitleBar() {
        // common_title is null only if the frame lacks R.id.common_title, and the call is then a
        // no-op.
        if (common_title != null) {
            common_title.setVisibility(View.GONE);
        }
    }

    //判断网路是否有连接
    public void checkNewWork() {
        if (!SystemHelper.checkNewWork(this)) {
            setNoContentVisible(true);
        }
    }

    //重新加载数据时判断网络是否存在
    public void loadAgain() {
        // Unlike checkNewWork, this also hides the panel again once the network is back.
        if (SystemHelper.checkNewWork(this)) {
            setNoContentVisible(false);
        } else {
            setNoContentVisible(true);
        }
    }

    /**
     * Exactly one of main_layout and no_content_layout is visible after this call. The String
     * overload below also sets the panel's message, but only when showing it.
     */
    public void setNoContentVisible(boolean b) {
        if (b) {
            main_layout.setVisibility(View.GONE);
            no_content_layout.setVisibility(View.VISIBLE);
        } else {
            main_layout.setVisibility(View.VISIBLE);
            no_content_layout.setVisibility(View.GONE);
        }
    }

    public void setNoContentVisible(boolean b, String s) {
        if (b) {
            main_layout.setVisibility(View.GONE);
            NoContent_text.setText(s);
            no_content_layout.setVisibility(View.VISIBLE);
        } else {
            main_layout.setVisibility(View.VISIBLE);
            no_content_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // loading_again is registered with this activity in onCreate, so its taps land here;
        // without a listener from setOnLoadingAgainClickListener a tap does nothing.
        if (onLoadingAgainClickListener != null) {
            onLoadingAgainClickListener.onLoadAgain();
        }
    }

    public void setBackIconGone() {
        // Clears both the icon and its click handler, so the toolbar no longer finishes the
        // screen.
        activity_main_toolbar.setNavigationIcon(null);
        activity_main_toolbar.setNavigationOnClickListener(null);
    }

    //隐藏键盘
    public void closeKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 重新加载页面的监听
     */
    public interface OnLoadingAgainClickListener {
        void onLoadAgain();
    }

    /**
     * Field initializers run at construction, before onCreate, so a subclass returning this from
     * setOnLoadingAgainClickListener never hands back null; retry then simply calls loadData().
     */
    public OnLoadingAgainClickListener loadingAgainListener = new OnLoadingAgainClickListener() {
        @Override
        public void onLoadAgain() {
            loadData();
        }
    };

    public void FinishActWhitAnim() {
        MyUtil.FinishWithAnim(activity);
    }

    /**
     * setClassName takes a package name first and a class name second, so the target is named by
     * strings and may sit in another package.
     */
    public void OpenActivity(String step, String activity) {
        Intent intent = new Intent();
        intent.setClassName(step, activity);
        startActivity(intent);
    }

    public void openActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);


    }

    public void openActivity(Class<?> cls, String extra) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // The string goes under the fixed key "data", which the receiving activity must read.
        intent.putExtra("data", extra);
        startActivity(intent);
    }

    public void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // putExtras copies each key of the Bundle into the intent, so the receiver reads them
        // directly rather than under "data".
        intent.putExtras(extras);
        startActivity(intent);
    }

    public void openActivity(Class<?> cls, String extra, String name) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtra(name, extra);
        startActivity(intent);
    }


    /**
     * Sends two strings under "data" and "data1", the same keys BaseFragment's three-argument
     * openActivity uses.
     */
    public void OpenActivity(Class activityClass, String data, String data1) {
        Intent intent = new Intent();
        intent.setClass(this, activityClass);
        intent.putExtra("data", data);
        intent.putExtra("data1", data1);
        startActivity(intent);
    }


    /**
     * Each call dismisses and replaces the previous dialog, so at most one is shown for onDialogEnd().
     */
    public void onDialogStart() {
        if (loading_dialog != null)
            loading_dialog.dismiss();
        loading_dialog = new LoadingDialog(this);
        loading_dialog.show();
    }

    /**
     * The reference is kept after dismissing, so repeated calls dismiss the same dialog again
     * until onDialogStart replaces it.
     */
    public void onDialogEnd() {
        if (loading_dialog != null)
            loading_dialog.dismiss();
    }

    private Toast toast;

    /**
     * A null context or message is ignored; the field keeps only the most recent toast.
     */
    public void showToast(Context context, String msg) {
        if (context == null)
            return;
        if (msg == null)
            return;
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }


    /**
     * Builds a dialog with the given text but does not show it; the caller owns showing and
     * dismissing it, apart from loading_dialog.
     */
    public static LoadingDialog loadingDialog(Context context, String msg) {
        LoadingDialog loading_dialog;
        loading_dialog = new LoadingDialog(context);
        loading_dialog.setText(msg);
        return loading_dialog;
    }

    @Override
    protected void onResume() {
        // Each resume and pause is reported to ActivityManager, and onDestroy removes the activity
        // from it.
        ActivityManager.getInstance().onActivityResumed(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        ActivityManager.getInstance().onActivityPaused(this);
        super.onPause();
    }

    /**
     * Sets the whole window's alpha, where 1 is opaque and 0 fully transparent; for example 0.5f
     * makes the content half see-through until it is set back to 1.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    protected void onDestroy() {
        super.onDestroy();
        //将Activity从ActivityManager中移除
        ActivityManager.getInstance().RemoveActivity(this);
        setContentView(R.layout.content_base);
        ButterKnife.bind(this, view);
    }

    //	 加载fragment
    public void addFragment(int containerId, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, fragment);
        // commitAllowingStateLoss lets the add run even after state is saved, at the cost that it
        // may be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    //隐藏所有fragment
    public void hideAllFragment(Fragment[] fragments) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Null slots are skipped, so arrays of lazily created fragments can be passed; all hides
        // go in one transaction.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                ft.hide(fragments[i]);
            }
        }
        ft.commitAllowingStateLoss();
    }
}
