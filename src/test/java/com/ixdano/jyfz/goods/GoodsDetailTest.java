/*
 * Tests the goods detail screen, its tabs, the spec popup and each way of buying. open loads site
 * info, builds GoodsDetailActivity with the goods id as "data" and waits until both the price and
 * the name text are filled. popup returns the latest PopupWindow through the application's shadow,
 * and quantity reads its count. confirmAndAwaitNext presses the popup's commit button and waits
 * for the screen it starts. holds finds text inside views that are not laid out on a screen, such
 * as popup contents. The remaining tests check favourites, coupons, sharing, and the login and
 * sales-relation checks that come before buying.
 */
package com.ixdano.jyfz.goods;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdano.jyfz.AppTest;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.GoodsDetailActivity;
import com.ixdano.jyfz.activity.home.GroupBuyTipsActivity;
import com.ixdano.jyfz.activity.home.OrderConfirmActivity;
import com.ixdano.jyfz.activity.home.ShopCartActivity;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.bean.SubmitBean;
import com.ixdano.jyfz.weiget.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C2-C12: the goods detail page, its tabs, the spec popup and the ways to buy. */
public class GoodsDetailTest extends AppTest {

    /** Whether some TextView under the view holds the text (popups are not laid out on a screen here). */
    static boolean holds(View view, String text) {
        // Matches a substring and does not look at visibility, so hidden views count as well.
        // Button labels count too, since Button is a TextView.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first and returns on the first TextView that contains the text.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the detail of a goods as a goods tile does (extra "data" = goods id) and waits for it. */
    static GoodsDetailActivity open(String goodsId) {
        loadSiteInfo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("data", goodsId);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // Both fields must be non-empty before the screen counts as loaded. A goods whose detail
        // never loads keeps an empty name, so open would wait on it in vain, which is why the last
        // test builds that screen itself.
        await(() -> ((TextView) detail.findViewById(R.id.tv_price)).getText().length() > 0
                && ((TextView) detail.findViewById(R.id.tv_goods_name)).getText().length() > 0);
        return detail;
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the popup's confirm button and waits for the screen the purchase leads to. */
    static Intent confirmAndAwaitNext(GoodsDetailActivity detail) {
        popup().getContentView().findViewById(R.id.commit).performClick();
        // A one-element array holds the result, because the lambda cannot assign a local variable.
        // The first non-null intent is kept and returned.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted(detail)) != null);
        return next[0];
    }

    static String quantity() {
        return ((TextView) popup().getContentView().findViewById(R.id.tv_buy_nums)).getText().toString();
    }

    @Test
    public void detailShowsTheGoodsAndSwitchesTabs() {
        GoodsDetailActivity detail = open("101");
        assertTrue(shows(detail, "感冒灵颗粒 10g*9袋"));
        assertTrue(shows(detail, "解热镇痛"));
        assertTrue(shows(detail, "零售指导价：¥16.00"));
        assertTrue(shows(detail, "康健大药房"));
        assertTrue(shows(detail, "规格：单盒"));
        assertTrue(shows(detail, "加入购物车"));
        assertTrue(shows(detail, "立即购买"));
        click(detail, R.id.tv_info);
        // Each tab shows its own block and hides the one shown before it: info shows ll_detail,
        // tips shows ll_tips, and detail shows ll_web.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_detail).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_web).getVisibility());
        await(() -> shows(detail, "生产企业"));
        click(detail, R.id.tv_tips);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_tips).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_detail).getVisibility());
        click(detail, R.id.tv_detail);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_web).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_tips).getVisibility());
    }

    @Test
    public void addToCartThroughTheSpecPopup() {
        logIn("wangwu", "wangwu88");
        GoodsDetailActivity detail = open("102");
        click(detail, R.id.ll_add);
        PopupWindow window = popup();
        assertTrue(window.isShowing());
        assertTrue(holds(window.getContentView(), "加入购物车"));
        window.getContentView().findViewById(R.id.shopPop_add).performClick();
        // One tap on plus gives "2", so the plain goods' popup starts at a quantity of 1.
        assertEquals("2", quantity());
        window.getContentView().findViewById(R.id.commit).performClick();
        await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // The popup closes once the goods have been added.
        assertTrue(!window.isShowing());

        click(detail, R.id.cl_shop_car);
        assertEquals(ShopCartActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void buyNowOpensOrderConfirmation() {
        logIn("zhangsan", "123456");
        GoodsDetailActivity detail = open("104");
        click(detail, R.id.ll_buy_now);
        // seckill goods: the popup starts at the per-order limit
        assertEquals("2", quantity());
        // The seckill popup is dismissed before the second goods' page is opened, so the next
        // popup() call returns that page's own popup.
        popup().getContentView().findViewById(R.id.pop_shop_dismiss).performClick();

        GoodsDetailActivity plain = open("102");
        click(plain, R.id.ll_buy_now);
        Intent next = confirmAndAwaitNext(plain);
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        SubmitBean bean = (SubmitBean) next.getSerializableExtra("bean");
        assertEquals("退热贴 儿童型 4贴", bean.getData().getOrders().get(0).getOrder_goods().get(0).getGoods_name());
        // Buying now takes the popup's starting quantity of 1 into the SubmitBean handed to
        // OrderConfirmActivity.
        assertEquals(1, bean.getData().getOrders().get(0).getOrder_goods().get(0).getNum());
    }

    @Test
    public void seckillShowsItsPriceAndOrdersAfterQueueing() {
        logIn("zhangsan", "123456");
        GoodsDetailActivity detail = open("104");
        await(() -> shows(detail, "秒杀价"));
        assertTrue(shows(detail, "单次限购：2"));
        assertTrue(shows(detail, "已抢购"));
        click(detail, R.id.ll_buy_now);
        Intent next = confirmAndAwaitNext(detail);
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        SubmitBean.DataBean.OrdersBean order = ((SubmitBean) next.getSerializableExtra("bean")).getData().getOrders().get(0);
        // The seckill price travels in cents, "800", with the quantity of 2 that the popup started
        // at.
        assertEquals("800", order.getOrder_goods().get(0).getGoods_price());
        assertEquals(2, order.getOrder_goods().get(0).getNum());
    }

    @Test
    public void aSecondOrderAfterAQueuedOneShowsTheLoadingDialogAgain() {
        logIn("zhangsan", "123456");
        GoodsDetailActivity detail = open("104");
        await(() -> shows(detail, "秒杀价"));
        click(detail, R.id.ll_buy_now);
        confirmAndAwaitNext(detail);
        // the second order can be answered within one turn of the main looper: look for the dialog
        // among those shown since, not for one showing now
        ShadowDialog.reset();
        click(detail, R.id.ll_buy_now);
        popup().getContentView().findViewById(R.id.commit).performClick();
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog));
    }

    @Test
    public void groupBuyStartsAGroupThenAsksAboutTheUnsubmittedOrder() {
        logIn("wangwu", "wangwu88");
        GoodsDetailActivity detail = open("105");
        await(() -> shows(detail, "拼单价"));
        assertEquals("活动进行中", ((TextView) detail.findViewById(R.id.tvkillhint)).getText().toString());
        assertTrue(shows(detail, "发起拼团"));
        assertTrue(shows(detail, "单独购买"));
        // The quantity block is visible for the group-buy goods.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_num).getVisibility());
        click(detail, R.id.ll_buy_now1);
        Intent next = confirmAndAwaitNext(detail);
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        // Starting a group carries the group price "6000" in cents into the order bean.
        assertEquals("6000", ((SubmitBean) next.getSerializableExtra("bean")).getData().getOrders().get(0)
                .getOrder_goods().get(0).getGoods_price());

        // the order was not submitted: a second try asks to submit or cancel it
        click(detail, R.id.ll_buy_now1);
        popup().getContentView().findViewById(R.id.commit).performClick();
        // Instead of a second order, the latest dialog must say that the user has already joined
        // the group.
        await(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已经参与过拼团"));
    }

    @Test
    public void collectiveStartsAtItsMinimumQuantity() {
        logIn("zhangsan", "123456");
        GoodsDetailActivity detail = open("202");
        await(() -> shows(detail, "集采价"));
        click(detail, R.id.ll_buy_now);
        // The popup starts at the minimum of 10 and states that minimum, and those 10 are carried
        // into the order bean.
        assertEquals("10", quantity());
        assertTrue(holds(popup().getContentView(), "起售：10"));
        Intent next = confirmAndAwaitNext(detail);
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, ((SubmitBean) next.getSerializableExtra("bean")).getData().getOrders().get(0)
                .getOrder_goods().get(0).getNum());
    }

    @Test
    public void favouriteIsKeptByTheServer() {
        logIn("wangwu", "wangwu88");
        GoodsDetailActivity detail = open("103");
        TextView label = detail.findViewById(R.id.tv_collect);
        assertEquals("收藏", label.getText().toString());
        click(detail, R.id.ll_collect);
        await(() -> "已收藏".equals(label.getText().toString()));

        // A fresh detail screen shows the favourite as kept, so the state comes from the server.
        // Tapping again removes it, which leaves it as the test found it.
        GoodsDetailActivity again = open("103");
        assertEquals("已收藏", ((TextView) again.findViewById(R.id.tv_collect)).getText().toString());
        click(again, R.id.ll_collect);
        await(() -> "收藏".equals(((TextView) again.findViewById(R.id.tv_collect)).getText().toString()));
    }

    @Test
    public void claimACouponFromTheGoodsPage() {
        logIn("zhangsan", "123456");
        GoodsDetailActivity detail = open("101");
        await(() -> detail.findViewById(R.id.tv_get_coupon).getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_get_coupon);
        View content = popup().getContentView();
        android.support.v7.widget.RecyclerView list = content.findViewById(R.id.recyclerView);
        // A measure spec of 0 is UNSPECIFIED with size 0, and laying the list out at 1000 x 2000
        // then attaches its rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertTrue(holds(content, "康健大药房满100减10"));
        assertTrue(holds(content, "立即领取"));
        list.getChildAt(0).findViewById(R.id.cl_btn).performClick();
        await(() -> "领取成功！".equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper();
        // The list is laid out again after the claim so that the rebound row shows its claimed
        // label.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertTrue(holds(content, "已领取"));
    }

    @Test
    public void shareCarriesTheGoodsNameAndLink() {
        GoodsDetailActivity detail = open("101");
        await(() -> true);
        detail.getRight_img().performClick();
        Intent chooser = nextStarted(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent, whose subject is the goods name and whose text
        // carries the goods link with its id.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("感冒灵颗粒 10g*9袋", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("type=goods&data=101"));
    }

    @Test
    public void groupBuyRulesOpenFromTheGroupBlock() {
        GoodsDetailActivity detail = open("105");
        click(detail, R.id.ll_btn);
        Intent next = nextStarted(detail);
        assertEquals(GroupBuyTipsActivity.class.getName(), next.getComponent().getClassName());
        GroupBuyTipsActivity tips = Robolectric.buildActivity(GroupBuyTipsActivity.class, next).setup().get();
        assertTrue(shows(tips, "拼团规则"));
        // the server's rules text replaces the placeholder picture
        await(() -> tips.findViewById(R.id.webView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void buyingNeedsLoginAndTheRightRelations() {
        GoodsDetailActivity detail = open("102");
        click(detail, R.id.ll_add);
        assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        // assertNull receives null when there is no popup or it is hidden, and "popup" otherwise,
        // so the test fails if the spec popup opened for a guest.
        assertNull(popup() == null || !popup().isShowing() ? null : "popup");

        // sale-controlled goods without a control relation: dialog instead of the cart
        logIn("wangwu", "wangwu88");
        GoodsDetailActivity controlled = open("201");
        click(controlled, R.id.ll_add);
        popup().getContentView().findViewById(R.id.commit).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Goods 201 are sale-controlled, and an account without that relation gets a dialog
        // instead of the goods going into the cart.
        assertTrue(shows(dialog.getWindow().getDecorView(), "该商品为控销产品"));
    }

    @Test
    public void reloadingTheDetailAfterLoggingInListsEachCouponOnce() {
        GoodsDetailActivity detail = open("101");
        TextView price = detail.findViewById(R.id.tv_price);
        await(() -> detail.findViewById(R.id.tv_get_coupon).getVisibility() == View.VISIBLE);
        // Before login the price field shows the login-to-see label.
        assertEquals("价格登录可见", price.getText().toString());
        logIn("zhangsan", "123456");
        // After login the screen reloads its detail in place.
        await(() -> !"价格登录可见".equals(price.getText().toString()));
        click(detail, R.id.tv_get_coupon);
        android.support.v7.widget.RecyclerView list = popup().getContentView().findViewById(R.id.recyclerView);
        // Exactly one coupon is listed after the reload, so reloading must not append the coupon
        // list a second time.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingTheStoreOfAGoodsWhoseDetailDidNotLoadOpensNothing() {
        loadSiteInfo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("data", "999");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // Goods 999 has no detail. The test waits for the loading dialog to close, and the name
        // then stays empty.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_goods_name)).getText().toString());
        click(detail, R.id.ll_store_info);
        // Tapping the store block starts nothing and does not close the screen.
        assertNull(nextStarted(detail));
        assertFalse(detail.isFinishing());
    }
}
