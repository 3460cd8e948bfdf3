/*
 * Follows a group-buy order from the goods page through payment to the share screen, then checks
 * what leaves the app when it is shared. shareAPaidGroup builds the whole chain, and every test
 * starts from it. sharedLink reads the send intent wrapped in the chooser, whose text carries the
 * group link. The last test parses that link so two other users can join, and then expects sharing
 * to be refused.
 */
package com.ixdano.jyfz.cart;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.GoodsDetailActivity;
import com.ixdano.jyfz.activity.home.GoodsShareActivity;
import com.ixdano.jyfz.activity.home.OrderConfirmActivity;
import com.ixdano.jyfz.activity.home.PayStyleActivity;
import com.ixdano.jyfz.activity.home.PaySuccessActivity;
import com.ixdano.jyfz.model.OrderModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A paid group-buy order shared from the pay result to invite others into its group. */
public class GroupBuyShareTest extends CartFlow {

    /**
     * zhangsan starts a group on goods 105's page (发起拼团), submits and pays it from his balance,
     * and opens the share from the pay result: the share screen once it shows the group.
     */
    private static GoodsShareActivity shareAPaidGroup() {
        logIn("zhangsan", "123456");
        loadSiteInfo();
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("data", "105");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, goods).setup().get();
        await(() -> shows(detail, "发起拼团"));
        // The buy button opens a popup for the choice; its commit button is reached through the
        // application's latest popup window, since the popup is a separate window from the
        // activity's views.
        click(detail, R.id.ll_buy_now1);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.commit));
        Intent confirm = startedClass(detail, OrderConfirmActivity.class);
        PayStyleActivity pay = submit(Robolectric.buildActivity(OrderConfirmActivity.class, confirm).setup().get());
        // Pays from the balance with the pay password; the server's order detail must then report
        // the order as paid before the result screen is opened.
        click(pay, R.id.cl_balance);
        type(pay, R.id.etv_pay_pwd, "654321");
        click(pay, R.id.tv_confirm);
        Intent result = startedClass(pay, PaySuccessActivity.class);
        assertEquals("paid", order(pay.getIntent().getStringExtra("data")).get("order_status").getAsString());

        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, result).setup().get();
        await(() -> success.findViewById(R.id.tv_share).isShown());
        click(success, R.id.tv_share);
        Intent next = startedClass(success, GoodsShareActivity.class);
        // The share screen receives the same order id the payment screen was given.
        assertEquals(pay.getIntent().getStringExtra("data"), next.getStringExtra("data"));
        GoodsShareActivity share = Robolectric.buildActivity(GoodsShareActivity.class, next).setup().get();
        // Waiting for the places-left text makes sure the group's details have loaded before any
        // test reads them.
        await(() -> shows(share, "个名额"));
        return share;
    }

    /** The link the share sheet carries (the header's 分享拼团). */
    private static Intent sharedLink(GoodsShareActivity share) {
        share.getRight_title().performClick();
        // The header action starts a chooser; the actual send intent is carried as the chooser's
        // EXTRA_INTENT.
        return nextStarted(share).getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void aPaidGroupBuyIsSharedFromThePayResult() {
        GoodsShareActivity share = shareAPaidGroup();
        assertTrue(shows(share, "复合维生素片 60片"));
        assertTrue(shows(share, "60.00"));
        assertTrue(shows(share, "仅剩2个名额，2037-12-31 23:59:59后结束"));

        Intent send = sharedLink(share);
        assertEquals("复合维生素片 60片", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("type=groupbuy&data="));

        click(share, R.id.ll_btn);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // The choice dialog's second item is the friends share, and choosing it also ends in a
        // chooser.
        assertEquals("分享微信好友", shadowOf(choice).getItems()[1].toString());
        shadowOf(choice).clickOnItem(1);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(share).getAction());
    }

    @Test
    public void theSharedGroupPictureCarriesTheGoodsName() {
        GoodsShareActivity share = shareAPaidGroup();
        click(share, R.id.ll_btn);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent send = nextStarted(share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("复合维生素片 60片", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void onceInviteesFillTheGroupItsPictureIsRefused() {
        GoodsShareActivity share = shareAPaidGroup();
        // The share text's second line is the link; its data parameter is the group id the
        // invitees join with.
        String group = Uri.parse(sharedLink(share).getStringExtra(Intent.EXTRA_TEXT).split("\n")[1]).getQueryParameter("data");
        // two invitees join the group of the link (group buy 32 takes 3), as the goods page's 参团 does
        for (String[] invitee : new String[][]{{"wangwu", "wangwu88"}, {"lisi", "abcdef"}}) {
            logIn(invitee[0], invitee[1]);
            OrderModel orders = new OrderModel(RuntimeEnvironment.getApplication());
            // Checking out returns a random_token inside the JSON body; the regex keeps only that
            // value for the order calls.
            String token = call(back -> orders.groupbuy_check_out_order("32", group, "1", back)).replaceAll(".*\"random_token\":\"(\\w+)\".*", "$1");
            call(back -> orders.groupbuy_getorder("32", token, back));
            // Only the second order call's answer is required to report status true.
            assertTrue(call(back -> orders.groupbuy_getorder("32", token, back)).contains("\"status\":true"));
        }

        // Clears earlier toasts so the wait only passes on a toast raised by this long press.
        ShadowToast.reset();
        share.findViewById(R.id.ll_code).performLongClick();
        await(() -> "该拼团订单不能分享".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog was opened earlier in this test, so a null latest dialog shows that the long
        // press did not offer the picture choices.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
