package com.ixdano.jyfz.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.ixdano.jyfz.AppTest;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.activity.login.RegisterActivity;
import com.ixdano.jyfz.utils.LoginUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Helpers of the account and settings tests: fresh users (the stand-in's store lives on across tests). */
abstract class AccountTest extends AppTest {
    private static final AtomicInteger SERIAL = new AtomicInteger((int) (System.nanoTime() / 1000 % 10_000_000));

    /** A phone number no account has used yet. */
    static String newPhone() {
        return String.format("139%08d", SERIAL.incrementAndGet() % 100_000_000);
    }

    /** A user name no account has used yet. */
    static String newName() {
        return "user" + SERIAL.incrementAndGet();
    }


    /** Logs in with a phone and its SMS code on LoginActivity's phone tab (a new phone gets a new account). */
    static void logInByPhone(String phone) {
        loadSiteInfo();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        agree();
        click(login, R.id.tv_mobile);
        type(login, R.id.etv_account, phone);
        click(login, R.id.tv_get_code);
        await(() -> ShopServer.lastCode(phone) != null);
        type(login, R.id.etv_pwd, ShopServer.lastCode(phone));
        click(login, R.id.tv_login);
        await(login::isFinishing);
        assertTrue(LoginUtil.isLogin(login));
    }

    /** Registers a new phone through RegisterActivity's phone tab. */
    static String registerByPhone() {
        loadSiteInfo();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        agree();
        click(register, R.id.tv_mobile);
        String phone = newPhone();
        type(register, R.id.etv_account, phone);
        click(register, R.id.tv_get_code);
        await(() -> ShopServer.lastCode(phone) != null);
        type(register, R.id.etv_pwd, ShopServer.lastCode(phone));
        click(register, R.id.tv_register);
        await(register::isFinishing);
        return phone;
    }

    /** Registers a new name with the password through RegisterActivity's account tab. */
    static String registerByName(String password) {
        loadSiteInfo();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        agree();
        String name = newName();
        type(register, R.id.etv_account, name);
        type(register, R.id.etv_pwd, password);
        type(register, R.id.etv_confirm_pwd, password);
        click(register, R.id.tv_register);
        await(register::isFinishing);
        return name;
    }


    /** Confirms the latest AlertDialog (DialogUtil.ShowDeleteDialog) and checks its title. */
    static void confirmDialog(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog open", dialog instanceof AlertDialog && dialog.isShowing());
        assertTrue("dialog is not " + title, shows(dialog.getWindow().getDecorView(), title));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the loading dialog of the last request is closed (the answer arrived, shown or not). */
    static void awaitAnswer() {
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
    }

    /** Builds the screen the activity started last, with the extras it put. */
    static <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent next = nextStarted(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
