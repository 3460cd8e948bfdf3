/*
 * Covers logging in and registering the way the screens do it. Each screen is built with
 * Robolectric, and the agreement is accepted first because these screens ask for it on their own.
 * Fields are typed and buttons clicked, then the test waits for the server's toast or for the
 * screen to finish. SMS flows read the code the shop server last issued for a phone. Deliberately
 * wrong input is checked to keep the screen open with nothing stored, before the right input moves
 * on.
 */
package com.ixdano.jyfz.account;

import android.app.Dialog;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.login.AgreementActivity;
import com.ixdano.jyfz.activity.login.ForgetPWDActivity;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.activity.login.LoginMsgActivity;
import com.ixdano.jyfz.activity.login.RegisterActivity;
import com.ixdano.jyfz.activity.login.ResetPwdActivity;
import com.ixdano.jyfz.activity.person.BusinessCenterActivity;
import com.ixdano.jyfz.bean.PersonBean;
import com.ixdano.jyfz.bean.SiteInfoBean;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.rxhttp.utils.ShareUtil;
import com.ixdano.jyfz.utils.LoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login and registration (A1-A6) through LoginActivity, RegisterActivity and the forgotten-password screens. */
public class LoginRegisterTest extends AccountTest {

    private static LoginActivity openLogin() {
        // The site info is loaded before the screen is built, so the screen reads it at setup; a
        // test that wants it missing clears it itself.
        loadSiteInfo();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Nothing is sent before the agreement is given; login asks again, and declining closes the screen. */
    @Test
    public void loginAsksForTheAgreementFirstAndDecliningClosesIt() {
        LoginActivity login = openLogin();
        // The agreement dialog opens by itself during setup, so the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is dismissed rather than declined, so the screen stays open and the click
        // below runs without agreement.
        dialog.dismiss();
        type(login, R.id.etv_account, "zhangsan");
        type(login, R.id.etv_pwd, "123456");
        click(login, R.id.tv_login);
        Dialog again = ShadowDialog.getLatestDialog();
        // A different dialog instance proves the click opened a new one, rather than the check
        // reading the one just dismissed.
        assertNotSame("login without agreement shows the agreement again", dialog, again);
        assertTrue(again.isShowing());
        assertFalse(LoginUtil.isLogin(login));

        again.findViewById(R.id.tv_cancel).performClick();
        assertTrue("declining closes the login screen", login.isFinishing());
    }

    /** A4 then A2: 《注册协议》 shows the registration agreement; "马上注册" opens registration; the new name and password log in and the token is stored. */
    @Test
    public void registerWithNameThenLogInStoresTheUsersToken() {
        LoginActivity login = openLogin();
        agree();
        click(login, R.id.tv_agreement);
        AgreementActivity agreement = open(login, AgreementActivity.class);
        // The title is filled in after the agreement loads, so the test waits for it instead of
        // asserting at once.
        await(() -> "用户注册协议".equals(((TextView) agreement.findViewById(R.id.tv_title)).getText().toString()));
        TextView noAccount = login.findViewById(R.id.tv_no_account);
        Spanned text = (Spanned) noAccount.getText();
        // Calling the first ClickableSpan's onClick stands in for a tap on the link inside the
        // text. Index 0 assumes the link is the first span in that text.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(noAccount);
        RegisterActivity register = open(login, RegisterActivity.class);
        // The register screen asks for the agreement again on its own.
        agree();
        String name = newName();
        type(register, R.id.etv_account, name);
        type(register, R.id.etv_pwd, "secret1");
        type(register, R.id.etv_confirm_pwd, "secret1");
        click(register, R.id.tv_register);
        await(register::isFinishing);
        assertEquals("注册成功", toast());

        logIn(name, "secret1");
        assertEquals("登录成功", toast());
        // The user_id key holds the auth token, which is checked to carry the Bearer prefix.
        String token = new ShareUtil(RuntimeEnvironment.getApplication()).GetContent("user_id");
        assertTrue(token, token.startsWith("Bearer "));
        // loadPerson asks for the profile with the stored token, so the matching name ties the
        // token to the account just made.
        assertEquals("the stored token is the new user's", name, loadPerson().getData().getName());
    }

    /** A2/A4 rule: before the site info has arrived, login opens and "马上注册" still opens registration. */
    @Test
    public void loginAndRegisterOpenBeforeTheSiteInfoArrives() {
        // Clearing the shared static bean makes the screens start as if no site info had arrived.
        // Other tests load it again through loadSiteInfo.
        AppConfig.siteInfoBean = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        agree();
        TextView noAccount = login.findViewById(R.id.tv_no_account);
        Spanned text = (Spanned) noAccount.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(noAccount);
        RegisterActivity register = open(login, RegisterActivity.class);
        agree();
        assertTrue(register.findViewById(R.id.tv_register).isShown());
        assertFalse(register.isFinishing());
    }

    /** Empty fields are refused before any request; a wrong password shows the server's message. */
    @Test
    public void logInRefusesEmptyFieldsAndShowsTheServersMessageForAWrongPassword() {
        LoginActivity login = openLogin();
        agree();
        // The account is checked before the password, and both are checked on the screen before
        // any request, so the toasts can be asserted at once.
        click(login, R.id.tv_login);
        assertEquals("请输入账号", toast());
        type(login, R.id.etv_account, "zhangsan");
        click(login, R.id.tv_login);
        assertEquals("请输入密码", toast());

        type(login, R.id.etv_pwd, "wrong-password");
        click(login, R.id.tv_login);
        // The server answers asynchronously, so the test waits for the toast.
        await(() -> "用户名或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(LoginUtil.isLogin(login));
        // After a refused login, nothing is left under the token key.
        assertTrue(TextUtils.isEmpty(new ShareUtil(login).GetContent("user_id")));
    }

    /** The password rules are checked on the screen; a taken name is refused by the server and the screen stays. */
    @Test
    public void registerRefusesShortOrUnequalPasswordsAndATakenName() {
        loadSiteInfo();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        agree();
        type(register, R.id.etv_account, "zhangsan");
        // Five characters fall under the six-character minimum.
        type(register, R.id.etv_pwd, "12345");
        type(register, R.id.etv_confirm_pwd, "12345");
        click(register, R.id.tv_register);
        assertEquals("密码不能少于6位", toast());
        type(register, R.id.etv_confirm_pwd, "1234567");
        type(register, R.id.etv_pwd, "7654321");
        click(register, R.id.tv_register);
        assertEquals("两次密码不一致", toast());

        // The passwords now match, and only the taken name remains. The refusal comes from the
        // server, so the test waits for the loading dialog to close before checking the screen.
        type(register, R.id.etv_pwd, "1234567");
        click(register, R.id.tv_register);
        awaitAnswer();
        assertFalse("a taken name does not close the screen", register.isFinishing());
    }

    /** A malformed phone gets no code, a wrong code is refused with the server's message, the right one logs in. */
    @Test
    public void logInWithPhoneAndSmsCode() {
        LoginActivity login = openLogin();
        agree();
        // Switches the login screen to its phone-and-code tab.
        click(login, R.id.tv_mobile);
        // Eleven digits are still refused here, so the screen's phone check is more than a length
        // check.
        type(login, R.id.etv_account, "12345678901");
        click(login, R.id.tv_get_code);
        assertEquals("请正确填写手机号码", toast());

        String phone = newPhone();
        type(login, R.id.etv_account, phone);
        click(login, R.id.tv_get_code);
        await(() -> "验证码已发送".equals(toast()));
        TextView getCode = login.findViewById(R.id.tv_get_code);
        // The get-code button's text turns into a countdown ending in "s".
        assertTrue("the button counts down", getCode.getText().toString().endsWith("s"));

        // Picks a code that cannot be the real one: if the server sent 000000 the test types
        // 000001, and otherwise 000000.
        type(login, R.id.etv_pwd, "000000".equals(ShopServer.lastCode(phone)) ? "000001" : "000000");
        click(login, R.id.tv_login);
        await(() -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());

        type(login, R.id.etv_pwd, ShopServer.lastCode(phone));
        click(login, R.id.tv_login);
        await(login::isFinishing);
        assertTrue(LoginUtil.isLogin(login));
        PersonBean.DataBean me = loadPerson().getData();
        assertEquals(phone, me.getPhone());
        assertEquals("a phone account has no name yet", 0, me.getIs_set_name());
    }

    /** Where the site asks for a referrer, the quick login of a new phone keeps it: the referrer lists the phone. */
    @Test
    public void quickLoginOfANewPhoneKeepsItsReferrer() throws ReflectiveOperationException {
        loadSiteInfo();
        // register_need_referrer has no setter, so reflection writes "1" into the loaded site info
        // that the quick-login screen reads.
        Field needed = SiteInfoBean.DataBean.class.getDeclaredField("register_need_referrer");
        needed.setAccessible(true);
        needed.set(AppConfig.siteInfoBean.getData(), "1");
        LoginMsgActivity login = Robolectric.buildActivity(LoginMsgActivity.class).setup().get();
        agree();
        String phone = newPhone();
        type(login, R.id.etv_account, phone);
        click(login, R.id.tv_get_code);
        await(() -> ShopServer.lastCode(phone) != null);
        type(login, R.id.etv_pwd, ShopServer.lastCode(phone));
        // The referrer is given by phone. Later, zhangsan's business centre is expected to list
        // the new phone.
        type(login, R.id.etv_refer, "13800000001");
        click(login, R.id.tv_login);
        // The test waits for the login state itself, not for the screen to finish.
        await(() -> LoginUtil.isLogin(login));

        logIn("zhangsan", "123456");
        BusinessCenterActivity center = Robolectric.buildActivity(BusinessCenterActivity.class).setup().get();
        await(() -> shows(center, phone));
    }

    /** Registration by phone and SMS code. */
    @Test
    public void registerWithPhoneAndSmsCode() {
        String phone = registerByPhone();
        assertEquals("注册成功", toast());
        // Only a registered phone gets a code to reset its password.
        ForgetPWDActivity forget = Robolectric.buildActivity(ForgetPWDActivity.class).setup().get();
        type(forget, R.id.etv_mobile, phone);
        click(forget, R.id.tv_get_code);
        // Both the toast and a recorded code are required, so a refused request cannot pass.
        await(() -> "验证码已发送".equals(toast()) && ShopServer.lastCode(phone) != null);
    }

    /** "忘记密码" → SMS check → new password; a wrong code is refused; the new password then logs in. */
    @Test
    public void resetAForgottenPasswordBySms() {
        String phone = registerByPhone();
        LoginActivity login = openLogin();
        agree();
        click(login, R.id.tv_forget_pwd);
        ForgetPWDActivity forget = open(login, ForgetPWDActivity.class);
        // Confirming with no phone is refused on the screen.
        click(forget, R.id.tv_confirm);
        assertEquals("请输入手机号", toast());
        type(forget, R.id.etv_mobile, phone);
        click(forget, R.id.tv_get_code);
        await(() -> "验证码已发送".equals(toast()));
        String code = ShopServer.lastCode(phone);

        type(forget, R.id.etv_code, "000000".equals(code) ? "000001" : "000000");
        click(forget, R.id.tv_confirm);
        awaitAnswer();
        assertFalse("a wrong code keeps the screen", forget.isFinishing());
        // No next screen was started after the wrong code.
        assertNull(nextStarted(forget));

        type(forget, R.id.etv_code, code);
        click(forget, R.id.tv_confirm);
        // The right code finishes this screen, and the started ResetPwdActivity is then built with
        // its extras.
        await(forget::isFinishing);
        ResetPwdActivity reset = open(forget, ResetPwdActivity.class);
        assertTrue(shows(reset, "忘记密码"));
        type(reset, R.id.etv_new_pwd, "newpass1");
        type(reset, R.id.etv_confirm_pwd, "newpass1");
        click(reset, R.id.tv_confirm);
        await(reset::isFinishing);
        assertEquals("密码已重置", toast());

        // The phone now logs in with the new password, which shows the reset reached that account.
        logIn(phone, "newpass1");
    }
}
