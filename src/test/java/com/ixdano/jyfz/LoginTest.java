package com.ixdano.jyfz;

import com.ixdano.jyfz.rxhttp.utils.ShareUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {
    @Test
    public void logInWithNameAndPasswordStoresTheToken() {
        logIn("zhangsan", "123456");
        assertTrue(new ShareUtil(RuntimeEnvironment.getApplication()).GetContent("user_id").startsWith("Bearer "));
    }
}
