/*
 * Robolectric tests of the store screen: its header data, following the store, applying for a
 * purchase relation and the checks around that, claiming a coupon on the store's coupon tab, and
 * the share, QR-code and dial actions. open starts StoreActivity for a store id and returns it
 * only once the await condition holds, which is a non-empty store name, so later assertions see
 * loaded data. confirmDialog checks the latest dialog's text, presses its positive button and
 * idles the main looper so the click's follow-up work runs. Tests that need a user log in first,
 * and call loadPerson where the buyer profile matters.
 */
package com.ixdano.jyfz.goods;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ixdano.jyfz.AppTest;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.CreateQRCodeActivity;
import com.ixdano.jyfz.activity.home.StoreActivity;
import com.ixdano.jyfz.activity.person.PurchaseRelatedActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The store page, its actions and my purchase relations. */
public class StoreTest extends AppTest {

    static StoreActivity open(String storeId) {
        StoreActivity store = CouponRedPacketTest.start(StoreActivity.class, storeId);
        // A non-empty name serves as the loaded signal. Testing its length rather than a
        // particular name lets open serve any store id.
        await(() -> ((TextView) store.findViewById(R.id.tv_store_name)).getText().length() > 0);
        return store;
    }


    static void confirmDialog(String text) {
        // Only the most recent dialog is checked and clicked. A dialog shown after the expected
        // one, such as a loading dialog, would be the one inspected.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), text));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click, such as the callback that
        // updates the label or shows a toast.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void storePageShowsTheStore() {
        StoreActivity store = open("1");
        assertTrue(shows(store, "康健大药房"));
        assertTrue(shows(store, "描述符合：4.9"));
        assertTrue(shows(store, "起配金额/元"));
        // The shelf count sits on a second line under its label, so the expected text holds a line
        // break.
        assertTrue(shows(store, "已上架/种\n5"));
    }

    @Test
    public void followAStore() {
        logIn("lisi", "abcdef");
        StoreActivity store = open("2");
        TextView label = store.findViewById(R.id.tv_collect);
        // The label must first read the not-followed text. Otherwise the final check could pass on
        // a state that existed before the click.
        await(() -> "关注".equals(label.getText().toString()));
        click(store, R.id.ll_collect);
        confirmDialog("");
        await(() -> "已关注".equals(label.getText().toString()));
    }

    @Test
    public void applyForAPurchaseRelation() {
        logIn("wangwu", "wangwu88");
        loadPerson();
        StoreActivity store = open("2");
        click(store, R.id.tv_apply_purchase);
        confirmDialog("您要申请采购关系");
        // The dialog's positive button sends the application, and the toast reports that it awaits
        // the store's review.
        await(() -> "申请已提交，请等待店铺审核".equals(ShadowToast.getTextOfLatestToast()));
        // the application is pending now: a second tap is refused before any request
        StoreActivity again = open("2");
        ShadowLooper.idleMainLooper();
        // The tap is repeated inside the await condition. Until the reopened screen knows the
        // relation state, a tap may give no toast or a different one, so each poll taps again
        // until the pending-review toast appears.
        await(() -> {
            click(again, R.id.tv_apply_purchase);
            return "采购关系待审核中".equals(ShadowToast.getTextOfLatestToast());
        });

        // The purchase-relations list is started with a null extra. It must show both the new
        // pending application and an older failed one.
        PurchaseRelatedActivity mine = CouponRedPacketTest.start(PurchaseRelatedActivity.class, null);
        await(() -> shows(mine, "待审核"));
        assertTrue(shows(mine, "审核失败"));   // the earlier refused application
    }

    @Test
    public void applyingNeedsLoginAndABuyer() {
        StoreActivity store = open("1");
        click(store, R.id.tv_apply_purchase);
        // Logged out, the refusal toast is checked without await, so it must appear within the
        // click itself.
        assertEquals(store.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());

        logIn("lisi", "abcdef");
        loadPerson();
        // This user is logged in and has a loaded profile but is not a buyer, which the dialog
        // expected below reports.
        StoreActivity notBuyer = open("1");
        click(notBuyer, R.id.tv_apply_purchase);
        // the first store screen reloads on the login broadcast and may show its loading dialog after this one
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && shows(d.getWindow().getDecorView(), "还未成为采购商")));
    }

    @Test
    public void relatedStoreShowsTheRelation() {
        logIn("zhangsan", "123456");
        StoreActivity store = open("1");
        await(() -> shows(store, "已建立采购关系"));
        // Once a relation exists, the apply button is disabled, so no second application can start
        // from this screen.
        assertFalse(store.findViewById(R.id.tv_apply_purchase).isEnabled());
    }

    @Test
    public void claimAStoreCouponOnItsTab() {
        logIn("wangwu", "wangwu88");
        // The store is built directly rather than through open, because open takes only a store
        // id. Here the extra page=3 is needed to land on the coupon tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("data", "1").putExtra("page", "3");
        StoreActivity store = org.robolectric.Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        await(() -> CouponRedPacketTest.findRowWith(store.getWindow().getDecorView(), "康健大药房满100减10") != null);
        // The row is looked up again after the await, this time to keep a reference for the button
        // checks.
        View row = CouponRedPacketTest.findRowWith(store.getWindow().getDecorView(), "康健大药房满100减10");
        assertTrue(GoodsDetailTest.holds(row, "立即领取"));
        row.findViewById(R.id.cl_btn).performClick();
        await(() -> "领取成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The row is searched anew instead of reusing row, since the list may rebind its views
        // after the claim. The same coupon must then read as claimed.
        await(() -> GoodsDetailTest.holds(CouponRedPacketTest.findRowWith(store.getWindow().getDecorView(), "康健大药房满100减10"), "已领取"));
    }

    @Test
    public void shareQrCodeAndCall() {
        StoreActivity store = open("2");
        // Share is retried inside await. A tap that starts nothing makes nextStarted return null
        // and the condition false, so the next poll taps again.
        await(() -> {
            click(store, R.id.iv_share);
            Intent next = nextStarted(store);
            if (next == null) {
                return false;
            }
            // The started intent wraps the real send intent in EXTRA_INTENT. Its subject is the
            // store name, and its text carries the store link with type=store&data=2.
            Intent send = next.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("安心医疗器械", send.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("type=store&data=2"));
            return true;
        });
        click(store, R.id.iv_qr_code);
        Intent qr = nextStarted(store);
        assertEquals(CreateQRCodeActivity.class.getName(), qr.getComponent().getClassName());
        // The QR screen gets its title in data and the encoded store link in data1.
        assertEquals("店铺二维码", qr.getStringExtra("data"));
        assertTrue(qr.getStringExtra("data1").contains("type=store&data=2"));

        click(store, R.id.ll_take_phone);
        Intent dial = nextStarted(store);
        // Calling opens the dialer with ACTION_DIAL and a tel: URI of the store's phone, so
        // nothing is dialled without the user.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-66660002", dial.getDataString());
    }
}
