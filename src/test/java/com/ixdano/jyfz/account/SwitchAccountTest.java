package com.ixdano.jyfz.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.activity.person.BindingAccountActivity;
import com.ixdano.jyfz.activity.person.ChangeAccountActivity;
import com.ixdano.jyfz.activity.person.SettingActivity;
import com.ixdano.jyfz.rxhttp.utils.ShareUtil;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.utils.MySQLiteHelper;
import com.ixdano.jyfz.weiget.MainTabView;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A10 (and A7's part in it): the saved accounts. The Person tab saves each account it shows (name and token); an
 * account saved earlier whose token the server no longer knows is put in the same table.
 */
public class SwitchAccountTest extends AccountTest {

    /** Logs in as zhangsan and lets the Person tab save the account; adds an expired "olduser". Returns zhangsan's token. */
    private static String savedAccounts() {
        logIn("zhangsan", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((MainTabView) main.findViewById(R.id.tab_view)).click(4);
        await(() -> shows(main, "zhangsan"));
        new MySQLiteHelper(RuntimeEnvironment.getApplication(), "account.db", null, 1)
                .addDataAccount("olduser", "Bearer expired-token", "1", "0");
        return new ShareUtil(RuntimeEnvironment.getApplication()).GetContent("user_id");
    }

    private static ChangeAccountActivity openAccounts() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.cl_account);
        return open(settings, ChangeAccountActivity.class);
    }

    /** The row of the account list showing the name, or null. */
    private static View row(ChangeAccountActivity screen, String name) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void switchingToASavedAccountUsesItsTokenAndReturnsHome() {
        String token = savedAccounts();
        new ShareUtil(RuntimeEnvironment.getApplication()).SetContent("user_id", "Bearer other");
        ChangeAccountActivity accounts = openAccounts();
        assertNotNull(row(accounts, "olduser"));
        assertNotNull(row(accounts, "换个新的账号"));
        row(accounts, "zhangsan").findViewById(R.id.cl_item).performClick();
        await(accounts::isFinishing);
        Intent home = nextStarted(accounts);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("0", home.getStringExtra("data"));
        assertEquals(token, new ShareUtil(accounts).GetContent("user_id"));
    }

    /** The server refuses an expired token with 401; the screen asks to log in again, prefilled with the name. */
    @Test
    public void anExpiredAccountAsksToLogInAgain() {
        savedAccounts();
        ChangeAccountActivity accounts = openAccounts();
        row(accounts, "olduser").findViewById(R.id.cl_item).performClick();
        awaitAnswer();
        confirmDialog("账号已过期！");
        assertFalse(LoginUtil.isLogin(accounts));
        assertTrue(TextUtils.isEmpty(new ShareUtil(accounts).GetContent("user_id")));
        Intent login = nextStarted(accounts);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("olduser", login.getStringExtra("data"));
    }

    /** A7 after an SMS login: the new name is saved with the new account's token; the other saved account keeps its own. */
    @Test
    public void settingANameAfterAnSmsLoginKeepsTheOtherSavedAccount() {
        String token = savedAccounts();
        logInByPhone(newPhone());
        loadPerson();
        BindingAccountActivity bind = Robolectric.buildActivity(BindingAccountActivity.class,
                new Intent().putExtra("data", "1")).setup().get();
        String name = newName();
        type(bind, R.id.etv_account, name);
        click(bind, R.id.tv_confirm);
        await(bind::isFinishing);

        Map<String, String> saved = new HashMap<>();
        for (MySQLiteHelper.KetWord row : new MySQLiteHelper(bind, "account.db", null, 1).queryListAccount()) {
            saved.put(row.getKeyWord(), row.getValue());
        }
        assertEquals(token, saved.get("zhangsan"));
        assertEquals(new ShareUtil(bind).GetContent("user_id"), saved.get(name));
    }

    /** 账号管理: removing another account deletes only its row; removing the current one logs out. */
    @Test
    public void removeSavedAccounts() {
        savedAccounts();
        ChangeAccountActivity accounts = openAccounts();
        accounts.findViewById(R.id.tv_edit).performClick();
        row(accounts, "olduser").findViewById(R.id.tv_remove).performClick();
        confirmDialog("删除账号？");
        assertNull(row(accounts, "olduser"));
        assertTrue(LoginUtil.isLogin(accounts));

        row(accounts, "zhangsan").findViewById(R.id.tv_remove).performClick();
        confirmDialog("删除账号？");
        assertFalse(LoginUtil.isLogin(accounts));
        assertEquals(LoginActivity.class.getName(), nextStarted(accounts).getComponent().getClassName());
        assertEquals(0, new MySQLiteHelper(accounts, "account.db", null, 1).queryListAccount().size());
    }
}
