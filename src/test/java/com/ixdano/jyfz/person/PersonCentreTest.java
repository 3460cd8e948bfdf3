/*
 * Tests the person centre's header and menus for a buyer and for a user who is no buyer, and the
 * invitation QR code reached from its share entry. Account figures come from asynchronous answers,
 * so each figure is awaited before it is compared. Screens the taps start are caught with
 * nextStarted and opened by hand, and the QR screen's save is driven through its item dialog with
 * storage permissions granted first.
 */
package com.ixdano.jyfz.person;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.activity.home.CreateQRCodeActivity;
import com.ixdano.jyfz.activity.person.CertificationActivity;
import com.ixdano.jyfz.activity.person.MyBalanceActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G1 (the person centre) and G18 (the invitation QR code). */
public class PersonCentreTest extends PersonTest {

    @Test
    public void personCentreShowsTheAccountAndTheMenusOfABuyer() {
        MainActivity main = personTab("zhangsan", "123456");
        // The profile answer arrives after the tab is shown, so the points are awaited first.
        await(() -> "120".equals(text(main, R.id.tv_point)));
        assertTrue(shows(main, "13800000001"));
        // The balance is shown with a yen sign and exactly two decimals, e.g. "¥1200.00".
        assertTrue(text(main, R.id.tv_money).matches("¥\\d+\\.\\d\\d"));
        // zhangsan holds one coupon and two red packets, none used
        assertEquals("1", text(main, R.id.tv_coupon));
        // This count is filled by its own answer, so it is awaited rather than read at once.
        await(() -> "2".equals(text(main, R.id.tv_zizhi)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_buyer).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_supplier).getVisibility());
        assertFalse("a buyer is not offered certification", shows(main, "我的认证"));
        assertTrue(shows(main, "采购商审核记录"));
        assertTrue(shows(main, "供应商账号"));
        assertFalse("seller help is for sellers", shows(main, "卖家申请帮助"));

        click(main, R.id.ll_money);
        Intent balance = nextStarted(main);
        assertEquals(MyBalanceActivity.class.getName(), balance.getComponent().getClassName());
        // The same balance screen serves points too, and "money" in "data1" chooses the balance
        // view.
        assertEquals("money", balance.getStringExtra("data1"));
    }

    @Test
    public void aUserWhoIsNoBuyerIsOfferedCertificationInsteadOfRecharge() {
        MainActivity main = personTab("lisi", "abcdef");
        // Waits until the profile answer has laid the header out for this user.
        await(() -> main.findViewById(R.id.tv_people).getVisibility() == View.VISIBLE);
        assertTrue(shows(main, "我的认证"));
        tap(main, "充值");
        // For a user who is no buyer, the recharge tap starts no screen and asks in a dialog
        // instead.
        assertNull(nextStarted(main));
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "还未成为采购商，立即申请？"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CertificationActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void shareShowsTheInvitationQrCodeThatCanBeSaved() {
        MainActivity main = personTab("zhangsan", "123456");
        // An array, so the polling lambda can hand the started intent back out.
        Intent[] started = new Intent[1];
        // The share address arrives with the profile; a tap before it opens an empty code.
        await(() -> {
            // The tap is repeated on each poll, and each started intent is taken, so the last
            // tap's intent is the one checked.
            click(main, R.id.ll_share);
            started[0] = nextStarted(main);
            return started[0] != null && !started[0].getStringExtra("data1").isEmpty();
        });
        assertEquals(CreateQRCodeActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("二维码分享", started[0].getStringExtra("data"));
        // The address the code encodes carries "type=index".
        assertTrue(started[0].getStringExtra("data1").contains("type=index"));

        CreateQRCodeActivity qr = open(CreateQRCodeActivity.class, started[0]);
        assertEquals("二维码分享", text(qr, R.id.tv_title));
        assertTrue(((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable() instanceof BitmapDrawable);

        // Saving the code writes to external storage, so the permissions are granted and storage
        // is mounted before the save is chosen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(qr, R.id.iv_edit);
        // The first item of the dialog that the edit icon opens saves the picture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("保存成功！", toast());
    }
}
