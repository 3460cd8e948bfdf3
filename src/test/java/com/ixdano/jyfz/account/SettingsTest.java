/*
 * Exercises the settings screen and the screens it opens, as a logged-in user reaches them.
 * Accounts are made fresh, by phone or by name, so each test starts from a known profile; fixed
 * users zhangsan and lisi serve where existing data is needed. Each flow clicks a row, builds the
 * started screen from its intent, and feeds wrong input first, asserting the screen stays open.
 * The right input must then finish the screen and change the profile, the stored token or the next
 * started screen.
 */
package com.ixdano.jyfz.account;

import android.content.Intent;
import android.text.TextUtils;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.activity.login.AgreementActivity;
import com.ixdano.jyfz.activity.login.ForgetPWDActivity;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.activity.login.ResetPwdActivity;
import com.ixdano.jyfz.activity.person.BindingAccountActivity;
import com.ixdano.jyfz.activity.person.BindingPhoneActivity;
import com.ixdano.jyfz.activity.person.BusinessCenterActivity;
import com.ixdano.jyfz.activity.person.ChangeLoginPWDActivity;
import com.ixdano.jyfz.activity.person.ChangePayPWDActivity;
import com.ixdano.jyfz.activity.person.ChangePhoneActivity;
import com.ixdano.jyfz.activity.person.ReleaseBindingPhoneActivity;
import com.ixdano.jyfz.activity.person.SettingActivity;
import com.ixdano.jyfz.activity.person.VersionActivity;
import com.ixdano.jyfz.bean.PersonBean;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.rxhttp.utils.ShareUtil;
import com.ixdano.jyfz.utils.LoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings screen and what it opens (A7-A9, A11, K1-K4, K6), each as a logged-in user reaches it. */
public class SettingsTest extends AccountTest {

    /** Settings as the Person tab's icon opens it, with the profile loaded. */
    private static SettingActivity openSettings() {
        // The profile is loaded before the screen is built, so rows that depend on it show the
        // account's current state.
        loadPerson();
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Returns a code that differs from the real one: "000000" gives "000001", and anything else
     * gives "000000".
     */
    private static String wrongCode(String code) {
        return "000000".equals(code) ? "000001" : "000000";
    }

    /** A phone account sets its user name; an empty or taken name is refused. */
    @Test
    public void setAUserNameAfterAPhoneLogin() {
        logInByPhone(newPhone());
        SettingActivity settings = openSettings();
        // A phone login has no user name yet, so the set-name row is shown; the end of this test
        // checks it goes once a name is set.
        assertTrue(settings.findViewById(R.id.cl_binding_account).isShown());
        click(settings, R.id.cl_binding_account);
        BindingAccountActivity bind = open(settings, BindingAccountActivity.class);
        click(bind, R.id.tv_confirm);
        assertEquals("请输入账号", toast());
        // zhangsan already exists, so the server refuses it.
        type(bind, R.id.etv_account, "zhangsan");
        click(bind, R.id.tv_confirm);
        awaitAnswer();
        assertFalse("a taken name keeps the screen", bind.isFinishing());

        String name = newName();
        type(bind, R.id.etv_account, name);
        click(bind, R.id.tv_confirm);
        await(bind::isFinishing);
        assertEquals("用户名设置成功", toast());
        assertEquals(name, loadPerson().getData().getName());
        SettingActivity again = openSettings();
        assertFalse("the row is gone once a name is set", again.findViewById(R.id.cl_binding_account).isShown());
    }

    /** Reached from 支付密码 without a bound phone: the code is checked, then the phone logs in to the account. */
    @Test
    public void bindAPhoneWhenThePayPasswordAsksForIt() {
        // An account registered by name has no phone, so the pay-password row first asks, in a
        // dialog, to bind one.
        String name = registerByName("secret1");
        logIn(name, "secret1");
        SettingActivity settings = openSettings();
        click(settings, R.id.cl_change_pay_pwd);
        confirmDialog("绑定手机号？");
        BindingPhoneActivity bind = open(settings, BindingPhoneActivity.class);
        click(bind, R.id.tv_get_code);
        assertEquals("请输入手机号", toast());
        String phone = newPhone();
        type(bind, R.id.etv_mobile, phone);
        click(bind, R.id.tv_get_code);
        await(() -> "验证码已发送".equals(toast()));
        type(bind, R.id.etv_code, wrongCode(ShopServer.lastCode(phone)));
        click(bind, R.id.tv_confirm);
        awaitAnswer();
        assertFalse("a wrong code keeps the screen", bind.isFinishing());

        type(bind, R.id.etv_code, ShopServer.lastCode(phone));
        click(bind, R.id.tv_confirm);
        await(bind::isFinishing);
        assertEquals("绑定成功", toast());
        // Binding marks the phone as verified on the shared profile bean.
        assertEquals(1, AppConfig.personBean.getData().getPhone_verified());
        // The bound phone, logged in with the account's password, reaches the same named account.
        logIn(phone, "secret1");
        assertEquals(name, loadPerson().getData().getName());
    }

    /** Unbinding takes the code sent to the bound phone (a wrong one shows the server's message), then a new phone is bound. */
    @Test
    public void replaceTheBoundPhone() {
        String phone = newPhone();
        logInByPhone(phone);
        SettingActivity settings = openSettings();
        click(settings, R.id.cl_remove_binding);
        ReleaseBindingPhoneActivity release = open(settings, ReleaseBindingPhoneActivity.class);
        // The unbind screen shows the bound phone, and Get code sends to it without any phone
        // being typed.
        assertTrue(shows(release, phone));
        click(release, R.id.tv_get_code);
        await(() -> "验证码已发送".equals(toast()));
        String code = ShopServer.lastCode(phone);
        type(release, R.id.etv_code, wrongCode(code));
        click(release, R.id.tv_confirm);
        await(() -> "验证码错误".equals(toast()));
        assertFalse(release.isFinishing());

        type(release, R.id.etv_code, code);
        click(release, R.id.tv_confirm);
        await(release::isFinishing);
        // Unbinding finishes this screen and starts the screen for the new phone.
        ChangePhoneActivity change = open(release, ChangePhoneActivity.class);
        String newPhone = newPhone();
        type(change, R.id.etv_mobile, newPhone);
        click(change, R.id.tv_get_code);
        await(() -> ShopServer.lastCode(newPhone) != null);
        type(change, R.id.etv_code, ShopServer.lastCode(newPhone));
        click(change, R.id.tv_confirm);
        await(change::isFinishing);
        assertEquals("绑定成功", toast());
        assertEquals(newPhone, loadPerson().getData().getPhone());
    }

    /** 退出 asks first, then logs out, forgets the token and returns home. */
    @Test
    public void logOut() {
        logIn("lisi", "abcdef");
        SettingActivity settings = openSettings();
        click(settings, R.id.tv_exit);
        // Logging out takes effect only after the dialog is confirmed.
        confirmDialog("退出登录");
        assertFalse(LoginUtil.isLogin(settings));
        assertTrue(TextUtils.isEmpty(new ShareUtil(settings).GetContent("user_id")));
        // MainActivity is started and settings finishes.
        assertEquals(MainActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    /** The old password is asked for and checked; a change logs out and the new password logs in. */
    @Test
    public void changeTheLoginPassword() {
        String name = registerByName("secret1");
        logIn(name, "secret1");
        SettingActivity settings = openSettings();
        click(settings, R.id.cl_change_pwd);
        ChangeLoginPWDActivity change = open(settings, ChangeLoginPWDActivity.class);
        // The old-password row is shown because this account was registered with a login password.
        assertTrue(change.findViewById(R.id.ll_old).isShown());
        type(change, R.id.etv_new_pwd, "secret2");
        type(change, R.id.etv_confirm_pwd, "secret2");
        click(change, R.id.tv_confirm);
        assertEquals("请输入旧密码（最少6位）", toast());
        // Seven characters pass the length check, so only the server can refuse it.
        type(change, R.id.etv_old_pwd, "wrong11");
        click(change, R.id.tv_confirm);
        awaitAnswer();
        assertFalse("a wrong old password keeps the screen", change.isFinishing());
        assertTrue(LoginUtil.isLogin(change));

        type(change, R.id.etv_old_pwd, "secret1");
        click(change, R.id.tv_confirm);
        await(change::isFinishing);
        assertEquals("密码修改成功", toast());
        // A successful change clears the login and sends the user to LoginActivity.
        assertFalse(LoginUtil.isLogin(change));
        assertEquals(LoginActivity.class.getName(), nextStarted(change).getComponent().getClassName());
        logIn(name, "secret2");
    }

    /** A first pay password needs no old one and must be 6 digits; changing it checks the old one. */
    @Test
    public void setThenChangeThePayPassword() {
        logInByPhone(newPhone());
        SettingActivity settings = openSettings();
        click(settings, R.id.cl_change_pay_pwd);
        ChangePayPWDActivity pay = open(settings, ChangePayPWDActivity.class);
        // A phone account has no pay password yet, so the old-password row is hidden.
        assertFalse("no old pay password yet", pay.findViewById(R.id.ll_old).isShown());
        type(pay, R.id.etv_new_pwd, "abcdef");
        type(pay, R.id.etv_confirm_pwd, "abcdef");
        click(pay, R.id.tv_confirm);
        // The test waits for any answer to the request before checking that the letters kept the
        // screen open.
        awaitAnswer();
        assertFalse("letters are refused", pay.isFinishing());
        type(pay, R.id.etv_new_pwd, "123456");
        type(pay, R.id.etv_confirm_pwd, "123456");
        click(pay, R.id.tv_confirm);
        await(pay::isFinishing);
        assertEquals("支付密码设置成功", toast());

        SettingActivity again = openSettings();
        // After the pay password is set, the reloaded profile reports it as set.
        assertEquals(1, AppConfig.personBean.getData().getIs_set_pay_password());
        click(again, R.id.cl_change_pay_pwd);
        ChangePayPWDActivity change = open(again, ChangePayPWDActivity.class);
        assertTrue(change.findViewById(R.id.ll_old).isShown());
        type(change, R.id.etv_old_pwd, "654321");
        type(change, R.id.etv_new_pwd, "222222");
        type(change, R.id.etv_confirm_pwd, "222222");
        click(change, R.id.tv_confirm);
        awaitAnswer();
        assertFalse("a wrong old pay password keeps the screen", change.isFinishing());
        type(change, R.id.etv_old_pwd, "123456");
        click(change, R.id.tv_confirm);
        await(change::isFinishing);
    }

    /** 忘记 on the pay-password screen resets the pay password by SMS, not the login password. */
    @Test
    public void resetAForgottenPayPasswordBySms() {
        String phone = newPhone();
        logInByPhone(phone);
        SettingActivity settings = openSettings();
        click(settings, R.id.cl_change_pay_pwd);
        ChangePayPWDActivity pay = open(settings, ChangePayPWDActivity.class);
        click(pay, R.id.tv_forget);
        ForgetPWDActivity forget = open(pay, ForgetPWDActivity.class);
        type(forget, R.id.etv_mobile, phone);
        // logInByPhone left the login code as the last one for this phone. The wait below holds
        // until a different code, the reset one, has been issued.
        String loginCode = ShopServer.lastCode(phone);
        click(forget, R.id.tv_get_code);
        await(() -> !loginCode.equals(ShopServer.lastCode(phone)));
        type(forget, R.id.etv_code, ShopServer.lastCode(phone));
        click(forget, R.id.tv_confirm);
        await(forget::isFinishing);
        ResetPwdActivity reset = open(forget, ResetPwdActivity.class);
        // The same reset screen is titled for the pay password here, because it was reached from
        // the pay-password screen.
        assertTrue(shows(reset, "修改支付密码"));
        type(reset, R.id.etv_new_pwd, "246810");
        type(reset, R.id.etv_confirm_pwd, "246810");
        click(reset, R.id.tv_confirm);
        await(reset::isFinishing);
        assertEquals("支付密码已重置", toast());
        PersonBean.DataBean me = loadPerson().getData();
        assertEquals(1, me.getIs_set_pay_password());
        // A phone account never set a login password, and the pay-password reset leaves that flag
        // at 0.
        assertEquals("the login password is untouched", 0, me.getIs_set_password());
    }

    /** 关于我们 shows the app name and version, and its links open the documents. */
    @Test
    public void aboutUsShowsTheVersionAndOpensTheDocuments() throws Exception {
        logIn("lisi", "abcdef");
        SettingActivity settings = openSettings();
        click(settings, R.id.cl_version);
        VersionActivity version = open(settings, VersionActivity.class);
        String versionName = version.getPackageManager().getPackageInfo(version.getPackageName(), 0).versionName;
        // The version line joins the app name, " V " and the installed versionName.
        assertTrue(shows(version, version.getString(R.string.app_name) + " V " + versionName));
        click(version, R.id.cl_button1);
        Intent doc = nextStarted(version);
        assertEquals(AgreementActivity.class.getName(), doc.getComponent().getClassName());
        // The document is passed as a key in "data" and a title in "data1".
        assertEquals("operating", doc.getStringExtra("data"));
        assertEquals("运营资质", doc.getStringExtra("data1"));
    }

    /** The business centre lists the users this user referred, filtered by role; 打开 goes to the market. */
    @Test
    public void businessCentreListsReferredUsersByRole() {
        logIn("zhangsan", "123456");
        SettingActivity settings = openSettings();
        click(settings, R.id.cl_center);
        BusinessCenterActivity center = open(settings, BusinessCenterActivity.class);
        // zhangsan's referred users include lisi and wangwu, shown with their role.
        await(() -> shows(center, "lisi") && shows(center, "wangwu"));
        assertTrue(shows(center, "普通会员"));
        assertTrue(shows(center, "2023-05-12"));

        click(center, R.id.tv_seller);
        // The seller filter keeps wangwu and drops lisi.
        await(() -> shows(center, "wangwu") && !shows(center, "lisi"));

        click(center, R.id.tv_open);
        Intent market = nextStarted(center);
        assertEquals("market://details?id=com.sxx.jyxm", market.getDataString());
        // The market intent opens the app's store page and is pinned to one store app by its
        // package.
        assertEquals("com.tencent.android.qqdownloader", market.getPackage());
    }
}
