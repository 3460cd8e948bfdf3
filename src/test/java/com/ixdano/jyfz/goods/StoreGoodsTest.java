/*
 * Covers a store's all-goods tab and the search inside a store. allGoods builds StoreActivity with
 * the store id in "data" and "page" set to "1". fragment polls the fragment manager until a
 * fragment of the wanted type has a view, and tab returns that view so GoodsListTest's helpers run
 * on it unchanged. search taps the search field and builds the StoreSearchActivity that tap
 * started. startedList checks that the next started screen is the goods list scoped to store "1"
 * and returns one of its extras.
 */
package com.ixdano.jyfz.goods;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixdano.jyfz.AppTest;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.GoodsDetailActivity;
import com.ixdano.jyfz.activity.home.GoodsListActivity;
import com.ixdano.jyfz.activity.home.StoreActivity;
import com.ixdano.jyfz.activity.home.StoreSearchActivity;
import com.ixdano.jyfz.fragment.StoreAllGoodsFragment;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A store's goods tab (sort, filter) and the search inside a store. */
public class StoreGoodsTest extends AppTest {

    /** The store page on its "all goods" tab, as the store page's own "page" extra opens it. */
    static StoreActivity allGoods(String storeId) {
        loadSiteInfo();
        // Both extras are strings, so the page number is passed as "1", not as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("data", storeId).putExtra("page", "1");
        return Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
    }

    /** The all-goods tab's own view (the goods list layout inside the store page). */
    static View tab(StoreActivity store, Class<? extends Fragment> type) {
        return fragment(store, type).getView();
    }

    /** The store page's fragment of the type, once its view is there. */
    public static <T extends Fragment> T fragment(StoreActivity store, Class<T> type) {
        // A one-slot array lets the lambda store the fragment it finds, since a lambda can only
        // capture effectively final locals. If several fragments match, the last one in the
        // manager's list wins.
        Object[] tab = new Object[1];
        await(() -> {
            for (Fragment f : store.getSupportFragmentManager().getFragments()) {
                // A fragment counts only once its view exists, so callers can call findViewById on
                // the result straight away.
                if (type.isInstance(f) && f.getView() != null) {
                    tab[0] = f;
                }
            }
            return tab[0] != null;
        });
        return type.cast(tab[0]);
    }

    static StoreSearchActivity search(StoreActivity store) {
        click(store, R.id.tv_search);
        Intent next = nextStarted(store);
        assertEquals(StoreSearchActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(StoreSearchActivity.class, next).setup().get();
    }

    static String startedList(Activity activity, String key) {
        Intent next = nextStarted(activity);
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        // store_id is checked against "1", so startedList fits only screens reached from store 1.
        assertEquals("1", next.getStringExtra("store_id"));
        return next.getStringExtra(key);
    }

    @Test
    public void storeGoodsSortFilterAndOpen() {
        StoreActivity store = allGoods("1");
        View tab = tab(store, StoreAllGoodsFragment.class);
        // the shop's goods in stock, cheapest first after one tap on price
        await(() -> GoodsListTest.names(tab).size() == 4);
        // One tap on the price header sorts cheapest first inside the tab.
        tab.findViewById(R.id.layout_type_5).performClick();
        GoodsListTest.awaitNames(tab, "维生素C片 100片", "感冒灵颗粒 10g*9袋", "退热贴 儿童型 4贴", "复合维生素片 60片");

        // drawer finds the filter header through the activity's findViewById, which also reaches
        // into the fragment's layout.
        View drawer = GoodsListTest.drawer(store);
        GoodsListTest.tapChip(drawer.findViewById(R.id.categorys_view), "复合维生素");
        GoodsListTest.awaitNames(tab, "复合维生素片 60片");
        // the store chip cannot be removed on a store's page
        GoodsListTest.tapChip(drawer.findViewById(R.id.selected_view), "康健大药房");
        GoodsListTest.awaitNames(tab, "复合维生素片 60片");
        await(() -> GoodsListTest.chip(drawer.findViewById(R.id.selected_view), "康健大药房") != null);
        // Cancel closes the drawer and is followed by no assertion.
        drawer.findViewById(R.id.tv_cancel).performClick();

        CouponRedPacketTest.findRowWith(tab, "复合维生素片 60片").findViewById(R.id.cl_item).performClick();
        Intent next = nextStarted(store);
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("105", next.getStringExtra("data"));
    }

    @Test
    public void searchInsideAStoreByKeywordCategoryAllAndScan() {
        StoreActivity store = StoreTest.open("1");
        StoreSearchActivity search = search(store);
        // The store's categories load after the screen opens, so the test waits for both to show.
        await(() -> shows(search, "常备药") && shows(search, "保健品"));

        click(search, R.id.tv_search);   // no keyword: refused before any search
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Nothing is started after the refusal, so nextStarted gives null.
        assertNull(nextStarted(search));

        type(search, R.id.etv_search, "维生素");
        click(search, R.id.tv_search);
        // peekNextStartedActivity leaves the intent queued, so startedList still reads the same
        // intent next.
        Intent byKeyword = shadowOf(search).peekNextStartedActivity();
        assertEquals("维生素", startedList(search, "keyword"));
        GoodsListActivity found = Robolectric.buildActivity(GoodsListActivity.class, byKeyword).setup().get();
        GoodsListTest.awaitNames(found.getWindow().getDecorView(), "维生素C片 100片", "复合维生素片 60片");

        CouponRedPacketTest.findRowWith(search.getWindow().getDecorView(), "保健品").findViewById(R.id.cl_item).performClick();
        Intent byCategory = shadowOf(search).peekNextStartedActivity();
        // Tapping the 保健品 category passes its id "62" as store_category_id, with no keyword.
        assertEquals("62", startedList(search, "store_category_id"));
        GoodsListActivity category = Robolectric.buildActivity(GoodsListActivity.class, byCategory).setup().get();
        GoodsListTest.awaitNames(category.getWindow().getDecorView(), "维生素C片 100片", "复合维生素片 60片");

        click(search, R.id.cl_all);
        // The "all" entry starts the list with no keyword extra, so getStringExtra returns null.
        assertNull(startedList(search, "keyword"));

        // scanning: the scan screen is started; its decoded text becomes the keyword
        click(search, R.id.iv_code);
        Intent scan = nextStarted(search);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scan screen's result is fed back with RESULT_OK, and its codedContent text is used
        // to start the list as the keyword.
        shadowOf(search).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "感冒灵"));
        assertEquals("感冒灵", startedList(search, "keyword"));
        assertTrue(search.findViewById(R.id.cl_all).isShown());
    }
}
