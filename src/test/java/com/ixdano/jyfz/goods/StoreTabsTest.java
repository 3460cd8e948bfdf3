/*
 * Covers a store's control-sale tab and company tab under different login states, and the store
 * screen surviving recreation. onTab builds StoreActivity on a chosen page. In these tests "2"
 * opens the control-sale tab and "4" the company tab. controlSaleRow waits for a row with the
 * given text in the control-sale fragment, and button reads the action label of the 医用外科口罩 row.
 * Where a test needs a logged-in user, it calls logIn and loadPerson before building the store
 * screen.
 */
package com.ixdano.jyfz.goods;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixdano.jyfz.AppTest;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.GoodsDetailActivity;
import com.ixdano.jyfz.activity.home.ImageBrowserActivity;
import com.ixdano.jyfz.activity.home.StoreActivity;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.fragment.StoreAllGoodsFragment;
import com.ixdano.jyfz.fragment.StoreCompanyFragment;
import com.ixdano.jyfz.fragment.StoreControlSaleFragment;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A store's control-sale goods (applying for the relation) and its company qualifications. */
public class StoreTabsTest extends AppTest {

    /** The store page opened on a tab (the "page" extra, counted with the store's home tab). */
    static StoreActivity onTab(String storeId, String page) {
        loadSiteInfo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("data", storeId).putExtra("page", page);
        return Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
    }

    /**
     * Each call looks the row up again rather than reusing a view found earlier.
     */
    static View controlSaleRow(StoreActivity store, String text) {
        View tab = StoreGoodsTest.tab(store, StoreControlSaleFragment.class);
        await(() -> CouponRedPacketTest.findRowWith(tab, text) != null);
        return CouponRedPacketTest.findRowWith(tab, text);
    }

    static String button(StoreActivity store) {
        return ((TextView) controlSaleRow(store, "医用外科口罩 50只").findViewById(R.id.tv_btn)).getText().toString();
    }

    @Test
    public void applyForControlSaleOfAGoods() {
        logIn("zhangsan", "123456");
        loadPerson();
        StoreActivity store = onTab("2", "2");
        View row = controlSaleRow(store, "医用外科口罩 50只");
        // The label starts as 立即申请 once the tab has loaded the buyer's state.
        await(() -> "立即申请".equals(button(store)));
        // The row shows the purchase price, formatted with the ¥ sign and two decimals.
        assertTrue(GoodsDetailTest.holds(row, "采购价：¥29.00"));
        row.findViewById(R.id.tv_btn).performClick();
        // The apply tap opens a confirmation dialog, and confirming it sends the application.
        StoreTest.confirmDialog("是否确认申请控销关系");
        await(() -> "你的申请正在审核，请你耐心等待！".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> "审核中".equals(button(store)));
        // Once the application is under review, the button is both relabelled 审核中 and disabled.
        assertFalse(controlSaleRow(store, "医用外科口罩 50只").findViewById(R.id.tv_btn).isEnabled());

        controlSaleRow(store, "医用外科口罩 50只").findViewById(R.id.cl_item).performClick();
        Intent detail = nextStarted(store);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping the row itself opens the goods detail with id "201".
        assertEquals("201", detail.getStringExtra("data"));
    }

    @Test
    public void controlSaleNeedsLoginAndAPurchaseRelation() {
        StoreActivity guest = onTab("2", "2");
        View row = controlSaleRow(guest, "医用外科口罩 50只");
        row.findViewById(R.id.tv_btn).performClick();
        // With no one logged in, the apply button leads to the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        logIn("wangwu", "wangwu88");   // a buyer, but not of this store
        loadPerson();
        // A fresh store screen is built after logging in, because the guest screen was built
        // logged out.
        StoreActivity store = onTab("2", "2");
        await(() -> "立即申请".equals(button(store)));
        controlSaleRow(store, "医用外科口罩 50只").findViewById(R.id.tv_btn).performClick();
        // The refusal toast is already shown when the click returns.
        assertEquals("请先申请成为采购关系再申请！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyerSeesTheCompanyAndItsCredentialPicture() {
        logIn("zhangsan", "123456");
        loadPerson();
        // Page "4" opens store 1 on its company tab.
        StoreActivity store = onTab("1", "4");
        View tab = StoreGoodsTest.tab(store, StoreCompanyFragment.class);
        await(() -> GoodsDetailTest.holds(tab, "广州康健医药有限公司"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.cl_layout).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.cl_no_content).getVisibility());
        assertTrue(GoodsDetailTest.holds(tab, "陈经理"));
        assertTrue(GoodsDetailTest.holds(tab, "广东省 广州市 天河区 天河北路 100 号"));
        View credential = CouponRedPacketTest.findRowWith(tab, "证件名称：药品经营许可证");
        assertTrue(GoodsDetailTest.holds(credential, "证件号：粤AA0200001"));

        credential.findViewById(R.id.iv_img).performClick();
        Intent browser = nextStarted(store);
        assertEquals(ImageBrowserActivity.class.getName(), browser.getComponent().getClassName());
        // A credential picture opens the browser with its single URL at position 0.
        assertEquals(1, browser.getStringArrayExtra("imgUrl").length);
        assertTrue(browser.getStringArrayExtra("imgUrl")[0].endsWith("/cred/1.jpg"));
        assertEquals(0, browser.getIntExtra("position", -1));
    }

    @Test
    public void qualificationsAreForLoggedInBuyersOnly() {
        // With personBean cleared, the company tab shows its no-content view and a login button.
        AppConfig.personBean = null;
        StoreActivity guest = onTab("1", "4");
        View tab = StoreGoodsTest.tab(guest, StoreCompanyFragment.class);
        // The logged-out views are checked without waiting.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.cl_no_content).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.cl_layout).getVisibility());
        assertEquals("马上登录", ((TextView) tab.findViewById(R.id.tv_btn)).getText().toString());
        tab.findViewById(R.id.tv_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        logIn("lisi", "abcdef");   // not a buyer
        loadPerson();
        StoreActivity store = onTab("1", "4");
        View lisiTab = StoreGoodsTest.tab(store, StoreCompanyFragment.class);
        // A logged-in user who is not a buyer gets 马上申请, and the company details stay hidden.
        await(() -> "马上申请".equals(((TextView) lisiTab.findViewById(R.id.tv_btn)).getText().toString()));
        assertEquals(View.GONE, lisiTab.findViewById(R.id.cl_layout).getVisibility());
        lisiTab.findViewById(R.id.tv_btn).performClick();
        // Tapping it opens a dialog saying the user is not yet a buyer.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "还未成为采购商"));
    }

    @Test
    public void recreatingTheStoreScreenKeepsItsTabs() {
        logIn("zhangsan", "123456");
        loadPerson();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("data", "1").putExtra("page", "4");
        // The controller is kept so the same activity can be recreated later.
        ActivityController<StoreActivity> controller = Robolectric.buildActivity(StoreActivity.class, intent).setup();
        await(() -> GoodsDetailTest.holds(StoreGoodsTest.tab(controller.get(), StoreCompanyFragment.class), "广州康健医药有限公司"));

        // Recreation yields a new activity instance, whose company tab must show its content
        // again.
        StoreActivity rotated = controller.recreate().get();
        View tab = StoreGoodsTest.tab(rotated, StoreCompanyFragment.class);
        await(() -> GoodsDetailTest.holds(tab, "广州康健医药有限公司"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.cl_layout).getVisibility());
        // tab waits until an all-goods fragment with a view exists, so this call checks that the
        // tab is rebuilt after recreation.
        StoreGoodsTest.tab(rotated, StoreAllGoodsFragment.class);
    }
}
