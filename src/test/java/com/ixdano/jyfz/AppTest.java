package com.ixdano.jyfz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.bean.PersonBean;
import com.ixdano.jyfz.bean.SiteInfoBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.rxhttp.utils.AppStatusManager;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.weiget.AgreementDialog;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import shopserver.ShopServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that reach the shop server: starts the stand-in (stubs/server) before any app
 * class reads ContactUtil.BASE_URL, and waits for answers that come back on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static {
        ShopServer.start();
    }

    /** The splash has run: screens opened directly don't send the process back to it. */
    @Before
    public void splashHasRun() {
        AppStatusManager.getInstance().setAppStatus(AppConfig.STATUS_NORMAL);
    }

    /**
     * ButterKnife lets one click through at a time: a static flag that a click's posted runnable sets
     * back. A test that ends before it runs (or a click on a detached view) would block later clicks.
     */
    @Before
    public void clicksEnabled() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds (answers arrive from Retrofit's threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    /** Whether some TextView under the view shows the text. */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Loads the site info as the home page does before any screen that reads it (LoginActivity). */
    protected static void loadSiteInfo() {
        AppConfig.siteInfoBean = null;
        new PersonModel(RuntimeEnvironment.getApplication()).site_info(new IHttpCallBack() {
            @Override
            public void onSuccess(String datas) {
                AppConfig.siteInfoBean = new Gson().fromJson(datas, SiteInfoBean.class);
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
        await(() -> AppConfig.siteInfoBean != null);
    }

    /** The text of the last toast, once the main looper has shown it. */
    protected static String toast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Loads the logged-in user's profile into AppConfig.personBean, as the home and person tabs do. */
    protected static PersonBean loadPerson() {
        AppConfig.personBean = null;
        new PersonModel(RuntimeEnvironment.getApplication()).person(new IHttpCallBack() {
            @Override
            public void onSuccess(String datas) {
                AppConfig.personBean = new Gson().fromJson(datas, PersonBean.class);
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
        await(() -> AppConfig.personBean != null);
        return AppConfig.personBean;
    }

    /** Agrees to the user agreement in the dialog the screen shows. */
    protected static void agree() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog instanceof AgreementDialog && dialog.isShowing()) {
                dialog.findViewById(R.id.tv_confirm).performClick();
                return;
            }
        }
        fail("no agreement dialog");
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Logs in through LoginActivity with name and password, as a user does. */
    protected static void logIn(String name, String password) {
        loadSiteInfo();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        agree();
        type(login, R.id.etv_account, name);
        type(login, R.id.etv_pwd, password);
        click(login, R.id.tv_login);
        await(() -> LoginUtil.isLogin(login) && login.isFinishing());
    }
}
