/*
 * Checks LoginUtil's login state as stored through ShareUtil: a logged-out user counts as timed
 * out, LoginOK logs the user in, a stored login time of thirty days ago counts as timed out, and
 * Logout ends the login.
 */
package com.ixdano.jyfz.utils;

import android.content.Context;

import com.ixdano.jyfz.rxhttp.utils.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginHoldsUntilLogoutAndTimesOutAfterThirtyDays() {
        assertFalse(LoginUtil.isLogin(context));
        assertTrue("a logged-out user counts as timed out", LoginUtil.CheckLoginOutTime(context));

        LoginUtil.LoginOK(context, "Bearer token");
        assertTrue(LoginUtil.isLogin(context));
        assertFalse(LoginUtil.CheckLoginOutTime(context));

        // The time as an int count of seconds; 30*24*60*60 = 2,592,000 seconds is thirty days.
        int now = (int) MyTime.getStringToDate(MyTime.getTime());
        // A login time 60 seconds short of thirty days ago still keeps the login.
        new ShareUtil(context).SetIntContent("Logintime", now - 30 * 24 * 60 * 60 + 60);
        assertFalse(LoginUtil.CheckLoginOutTime(context));
        // A login time exactly thirty days ago already counts as timed out, so the limit includes
        // the boundary.
        new ShareUtil(context).SetIntContent("Logintime", now - 30 * 24 * 60 * 60);
        assertTrue(LoginUtil.CheckLoginOutTime(context));

        LoginUtil.Logout(context);
        assertFalse(LoginUtil.isLogin(context));
    }
}
