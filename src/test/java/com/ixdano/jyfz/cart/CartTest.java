/*
 * Drives zhangsan's cart screen end to end. Each test first resets the server's cart through
 * zhangsansCartHolds and opens ShopCartActivity. It then taps views found by the row text they sit
 * beside, and checks both the fragment's labels and the server's own numbers through serverCart.
 * The tall screen qualifier keeps every row laid out and shown, which near needs because it only
 * matches visible text.
 */
package com.ixdano.jyfz.cart;

import android.content.Intent;
import android.widget.TextView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.OrderConfirmActivity;
import com.ixdano.jyfz.activity.home.ShopCartActivity;
import com.ixdano.jyfz.bean.SubmitBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** E1-E5: zhangsan's cart, as opened from a goods page (ShopCartActivity with ShopCarFragment). */
@Config(qualifiers = "w411dp-h1400dp")
public class CartTest extends CartFlow {

    /**
     * Reads a label of the cart fragment itself, such as the total or the settle button, not the
     * activity's title bar that shares some of its ids.
     */
    private static String text(ShopCartActivity cart, int id) {
        return ((TextView) inCart(cart, id)).getText().toString();
    }

    /**
     * Reads a label inside the list row showing the given text, so rows can be picked by goods
     * name or by sku price.
     */
    private static String rowText(ShopCartActivity cart, String row, int id) {
        return ((TextView) near(cart, row, id)).getText().toString();
    }

    @Test
    public void cartShowsTheGoodsGroupedByStore() {
        zhangsansCartHolds(1011, 2, 2021, 1);
        ShopCartActivity cart = openCart("感冒灵颗粒");
        assertTrue(shows(cart, "康健大药房"));
        assertTrue(shows(cart, "安心医疗器械"));
        assertTrue(shows(cart, "KN95 防护口罩"));
        assertEquals("2", rowText(cart, "感冒灵颗粒", R.id.shop_num));
        assertEquals("12.50", rowText(cart, "感冒灵颗粒", R.id.tv_price));
    }

    @Test
    public void anEmptyCartSaysSoAndRefusesToSettle() {
        zhangsansCartHolds();
        // Built directly instead of through openCart, because openCart waits for a goods name and
        // an empty cart never shows one; the empty label is what to wait for.
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        await(() -> inCart(cart, R.id.tv_no_content).isShown());
        tap(inCart(cart, R.id.tv_settle));
        assertEquals(cart.getString(R.string.shop_cart_no_goods), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingRowsTotalsThemWithTheTierPriceTheNumberReaches() {
        // 58.00 each, 55.00 from 5 on (sku 1012); 19.90 each (sku 1021).
        zhangsansCartHolds(1012, 10, 1021, 3);
        ShopCartActivity cart = openCart("感冒灵颗粒");
        // The row price already reflects the tier: 10 pieces reach the from-5 price, so 55.00
        // shows instead of 58.00.
        assertEquals("55.00", rowText(cart, "感冒灵颗粒", R.id.tv_price));
        tap(near(cart, "感冒灵颗粒", R.id.cartshop_goods_check));
        // Worked totals: 10 × 55.00 = 550.0; adding 3 × 19.90 = 59.70 gives 609.7; unchecking the
        // first row leaves 59.7. The total drops the trailing zero, and the count label sums the
        // pieces of the chosen rows.
        assertEquals("550.0", text(cart, R.id.tv_total));
        assertEquals("共10件", text(cart, R.id.tv_total_number));

        tap(near(cart, "退热贴", R.id.cartshop_goods_check));
        assertEquals("609.7", text(cart, R.id.tv_total));
        assertEquals("共13件", text(cart, R.id.tv_total_number));

        tap(near(cart, "感冒灵颗粒", R.id.cartshop_goods_check));
        assertEquals("59.7", text(cart, R.id.tv_total));
        assertEquals("共3件", text(cart, R.id.tv_total_number));
    }

    @Test
    public void plusAndMinusChangeTheNumberOnTheServerWithinItsLimits() {
        // 12.50 (sku 1011) has no minimum; 29.00 (sku 2011) sells from 20.
        zhangsansCartHolds(1011, 1, 2011, 20);
        ShopCartActivity cart = openCart("感冒灵颗粒");
        // each number is sent on its own, so a tap waits for the one before it, as a user's pace does
        tap(near(cart, "12.50", R.id.shop_jia));
        await(() -> serverCart().get("12.50") == 2);
        tap(near(cart, "12.50", R.id.shop_jia));
        assertEquals("3", rowText(cart, "12.50", R.id.shop_num));
        await(() -> serverCart().get("12.50") == 3);

        tap(near(cart, "12.50", R.id.shop_jian));
        await(() -> serverCart().get("12.50") == 2);
        tap(near(cart, "12.50", R.id.shop_jian));
        await(() -> serverCart().get("12.50") == 1);
        // Minus at 1 is refused without a message: the row keeps showing 1 and the later await
        // still finds 1 on the server.
        tap(near(cart, "12.50", R.id.shop_jian));
        assertEquals("1", rowText(cart, "12.50", R.id.shop_num));

        assertEquals("起购数量：20", rowText(cart, "29.00", R.id.tv_product_attr));
        // The 29.00 row's start quantity of 20 blocks going lower: a toast explains, and both the
        // row and the server stay at 20.
        tap(near(cart, "29.00", R.id.shop_jian));
        assertEquals("数量不能小于起购数！", ShadowToast.getTextOfLatestToast());
        assertEquals("20", rowText(cart, "29.00", R.id.shop_num));
        await(() -> serverCart().get("12.50") == 1);
        assertEquals(20, (int) serverCart().get("29.00"));
        // above its start quantity the number is kept
        tap(near(cart, "29.00", R.id.shop_jia));
        await(() -> serverCart().get("29.00") == 21);
    }

    @Test
    public void aNumberAboveTheStockIsRefusedAndTheCartShowsTheServersNumberAgain() {
        // 68.00 (sku 1051) has 25 in stock.
        zhangsansCartHolds(1051, 25);
        ShopCartActivity cart = openCart("复合维生素片");
        // Stock is 25, so plus asks the server for 26 and is refused. The cart then redraws its
        // list from the server, which is why the wait first checks that the row is shown again
        // before reading 25.
        tap(near(cart, "68.00", R.id.shop_jia));
        await(() -> shows(cart, "68.00") && "25".equals(rowText(cart, "68.00", R.id.shop_num)));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(25, (int) serverCart().get("68.00"));
    }

    @Test
    public void deletingOneRowOrTheChosenRowsTakesThemOutOfTheCart() {
        zhangsansCartHolds(1011, 1, 1021, 1, 2021, 1);
        ShopCartActivity cart = openCart("感冒灵颗粒");
        tap(near(cart, "退热贴", R.id.btn_delete));
        confirmDialog();
        await(() -> !serverCart().containsKey("19.90"));
        assertFalse(shows(cart, "退热贴"));

        // Edit mode turns the settle button into a delete button; with nothing chosen, pressing it
        // only toasts.
        tap(inCart(cart, R.id.tv_edit));
        assertEquals(cart.getString(R.string.delete), text(cart, R.id.tv_settle));
        tap(inCart(cart, R.id.tv_settle));
        assertEquals("请选择结算的商品", ShadowToast.getTextOfLatestToast());

        tap(near(cart, "感冒灵颗粒", R.id.cartshop_goods_check));
        tap(near(cart, "KN95", R.id.cartshop_goods_check));
        tap(inCart(cart, R.id.tv_settle));
        confirmDialog();
        // Deleting both chosen rows empties the cart, and the emptied cart brings the button back
        // to settle.
        await(() -> inCart(cart, R.id.tv_no_content).isShown());
        assertTrue(serverCart().isEmpty());
        assertEquals(cart.getString(R.string.settle), text(cart, R.id.tv_settle));
    }

    @Test
    public void settlingTheChosenRowsOpensTheOrderConfirmationWithOneOrderPerStore() {
        zhangsansCartHolds(1011, 2, 2021, 1);
        ShopCartActivity cart = openCart("感冒灵颗粒");
        tap(near(cart, "感冒灵颗粒", R.id.checkbox));
        tap(near(cart, "KN95", R.id.checkbox));
        tap(inCart(cart, R.id.tv_settle));
        Intent next = startedClass(cart, OrderConfirmActivity.class);
        SubmitBean bean = (SubmitBean) next.getExtras().getSerializable("bean");
        assertEquals(2, bean.getData().getOrders().size());
        // Each store becomes its own order, with amounts in hundredths: 2 × 12.50 = 25.00 is
        // written as 2500.
        assertEquals("2500", bean.getData().getOrders().get(0).getGoods_amount());
        assertEquals("3990", bean.getData().getOrders().get(1).getGoods_amount());
    }

    @Test
    public void settlingWithNothingChosenShowsTheServersRefusal() {
        zhangsansCartHolds(1011, 1);
        ShopCartActivity cart = openCart("感冒灵颗粒");
        tap(inCart(cart, R.id.tv_settle));
        await(() -> "请选择要结算的商品".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(cart));
    }
}
