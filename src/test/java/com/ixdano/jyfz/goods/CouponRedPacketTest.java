/*
 * Tests the coupon and red-packet screens against the test server. start builds any activity, with
 * an optional "data" extra. findRowWith and row locate list rows, and nextClass skips started
 * intents that name no component. Tests log in as one account or another, claim a coupon or red
 * packet, and then open the screens listing the user's own items to see the claim. They also check
 * which screen a row's button starts, and with which extras.
 */
package com.ixdano.jyfz.goods;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixdano.jyfz.AppTest;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.CouponActivity;
import com.ixdano.jyfz.activity.home.GoodsListActivity;
import com.ixdano.jyfz.activity.home.RedPacketsDetailActivity;
import com.ixdano.jyfz.activity.home.RedPacketsListActivity;
import com.ixdano.jyfz.activity.home.StoreActivity;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.activity.person.ChangeCenterActivity;
import com.ixdano.jyfz.activity.person.MyCouponActivity;
import com.ixdano.jyfz.activity.person.RedPacketsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** G8-G13: coupon centre, my coupons, red packets (list, detail, mine) and redeem codes. */
public class CouponRedPacketTest extends AppTest {

    static <T extends Activity> T start(Class<T> type, String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // The extra is put only when data is given, so a screen opened without data sees no "data"
        // extra at all rather than a null one.
        if (data != null) {
            intent.putExtra("data", data);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lays the list out so its rows exist, and returns the row at the position. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Measures the list at exactly 1080 px wide and at most 5000 px high, then lays it out, so
        // that its adapter binds and attaches rows. A position beyond that height or past the end
        // has no view, and findViewByPosition then gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static boolean rowHolds(Activity activity, int listId, int position, String text) {
        View row = row(activity, listId, position);
        // A row that is not laid out counts as not holding the text, so the null from row gives
        // false instead of an exception.
        return row != null && GoodsDetailTest.holds(row, text);
    }

    static String nextClass(Activity activity) {
        Intent next = nextStarted(activity);
        // Intents without a component, such as implicit actions, are skipped. The loop moves on
        // only because each nextStarted call gives the next started intent, and it returns null
        // once none are left.
        while (next != null && next.getComponent() == null) {
            next = nextStarted(activity);
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void couponCentreClaimsAndMyCouponsShowsIt() {
        logIn("lisi", "abcdef");
        CouponActivity centre = start(CouponActivity.class, null);
        await(() -> shows(centre, "康健大药房"));
        await(() -> shows(centre, "全店9折"));
        // The sold-out and expired stamps are single characters separated by newlines, so the
        // match includes the line breaks.
        assertTrue(shows(centre, "已\n领\n完"));   // 口罩满50减5: all taken
        assertTrue(shows(centre, "已\n过\n期"));   // last year's coupon
        View claim = findRowWith(centre.getWindow().getDecorView(), "全店9折");
        claim.findViewById(R.id.cl_btn).performClick();
        await(() -> "领取成功！".equals(ShadowToast.getTextOfLatestToast()));

        MyCouponActivity mine = start(MyCouponActivity.class, null);
        await(() -> shows(mine, "全店9折"));
        // a store-wide coupon is used in its store
        View row = findRowWith(mine.getWindow().getDecorView(), "全店9折");
        // A store-wide coupon's button opens StoreActivity with the store's id, "1", as data.
        row.findViewById(R.id.cl_btn).performClick();
        Intent next = nextStarted(mine);
        assertEquals(StoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("data"));
    }

    @Test
    public void myCouponsAndRedPacketsListWhatTheUserWasGiven() {
        logIn("zhangsan", "123456");
        MyCouponActivity coupons = start(MyCouponActivity.class, null);
        await(() -> shows(coupons, "康健大药房满50减10"));
        RedPacketsActivity packets = start(RedPacketsActivity.class, null);
        await(() -> shows(packets, "大额红包"));
        assertTrue(shows(packets, "新人红包"));
    }

    /** The item view (a direct child of a RecyclerView) holding the text. */
    static View findRowWith(View view, String text) {
        // Inside a RecyclerView, only the first child holding the text is followed. A nested list
        // inside that child is searched first, so the innermost item is returned, and the child
        // itself is returned when it holds no inner match.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (GoodsDetailTest.holds(list.getChildAt(i), text)) {
                    View inner = findRowWith(list.getChildAt(i), text);
                    return inner != null ? inner : list.getChildAt(i);
                }
            }
            // A list without a matching child ends that branch with null, and the search does not
            // look into its other children.
            return null;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Outside lists the search is depth-first and the first hit wins, so views that
                // are not inside some RecyclerView are never returned.
                View found = findRowWith(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void couponClaimNeedsLogin() {
        CouponActivity centre = start(CouponActivity.class, null);
        await(() -> shows(centre, "全店9折"));
        findRowWith(centre.getWindow().getDecorView(), "全店9折").findViewById(R.id.cl_btn).performClick();
        // Without a login the claim button leads to LoginActivity; nextClass is used so that any
        // started intent without a component is passed over.
        assertEquals(LoginActivity.class.getName(), nextClass(centre));
    }

    @Test
    public void redPacketListClaimsThenMyRedPacketsUsesItsCode() {
        logIn("wangwu", "wangwu88");
        RedPacketsListActivity list = start(RedPacketsListActivity.class, null);
        await(() -> shows(list, "新人红包"));
        assertTrue(shows(list, "已领完"));
        assertTrue(shows(list, "已过期"));
        View row = findRowWith(list.getWindow().getDecorView(), "新人红包");
        // Before claiming, the row offers the claim label.
        assertTrue(GoodsDetailTest.holds(row, "立即领取"));
        row.findViewById(R.id.tv_btn).performClick();
        await(() -> "领取成功！".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> {
            // The row is looked up again on each check instead of reusing the earlier view, since
            // the list may bind its rows anew after the claim.
            View again = findRowWith(list.getWindow().getDecorView(), "新人红包");
            return again != null && GoodsDetailTest.holds(again, "立即使用");
        });

        RedPacketsActivity mine = start(RedPacketsActivity.class, null);
        await(() -> shows(mine, "新人红包"));
        View packet = findRowWith(mine.getWindow().getDecorView(), "新人红包");
        packet.findViewById(R.id.tv_btn).performClick();
        Intent next = nextStarted(mine);
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        // The red-packet code handed to the goods list starts with "HB".
        assertTrue(next.getStringExtra("redpacket_code").startsWith("HB"));
    }

    @Test
    public void redPacketDetailClaimsThenOffersUse() {
        logIn("lisi", "abcdef");
        // Ids 61, 62 and 63 open a claimable red packet, a sold-out one and an expired one in
        // turn.
        RedPacketsDetailActivity detail = start(RedPacketsDetailActivity.class, "61");
        await(() -> shows(detail, "全场通用"));
        assertTrue(shows(detail, "5.00"));
        assertTrue(shows(detail, "立即领取"));
        click(detail, R.id.tv_btn);
        await(() -> "领取成功！".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> shows(detail, "立即使用"));
        click(detail, R.id.tv_btn);
        assertEquals(GoodsListActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

        RedPacketsDetailActivity gone = start(RedPacketsDetailActivity.class, "62");
        await(() -> shows(gone, "先到先得"));
        assertTrue(shows(gone, "已领完"));
        // A sold-out red packet leaves its button disabled, not just relabelled.
        assertTrue(!gone.findViewById(R.id.tv_btn).isEnabled());
        RedPacketsDetailActivity old = start(RedPacketsDetailActivity.class, "63");
        await(() -> shows(old, "过期红包"));
        assertTrue(shows(old, "已过期"));
    }

    @Test
    public void redeemCodeTurnsTheRowIntoItsPacket() {
        logIn("sunqi", "sunqi777");   // a user no other red-packet test claims for
        ChangeCenterActivity centre = start(ChangeCenterActivity.class, null);
        await(() -> shows(centre, "新人红包"));
        View row = findRowWith(centre.getWindow().getDecorView(), "新人红包");
        // Tapping tv_get redeems the packet, and the same row and button then switch to using it.
        row.findViewById(R.id.tv_get).performClick();
        await(() -> GoodsDetailTest.holds(findRowWith(centre.getWindow().getDecorView(), "新人红包"), "立即使用"));
        // redeemed: the row now opens the goods list with the packet's own code
        findRowWith(centre.getWindow().getDecorView(), "新人红包").findViewById(R.id.tv_get).performClick();
        Intent next = nextStarted(centre);
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("redpacket_code").startsWith("HB"));
    }
}
