/*
 * Tests the goods list screen under Robolectric by tapping its sort headers and filter chips and
 * then reading back the rows it lays out. open builds the activity from key/value extra pairs.
 * names measures and lays out the RecyclerView so it can read each bound row's goods name in
 * order. chip finds a view by exact text. Each test acts on the screen, then polls through
 * awaitNames or await until the list settles, because rows and filter chips appear only after the
 * screen's data arrives. drawer must run after the screen is set up, since it taps the filter
 * header and then reads the popup that header opens.
 */
package com.ixdano.jyfz.goods;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdano.jyfz.AppTest;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.GoodsDetailActivity;
import com.ixdano.jyfz.activity.home.GoodsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The goods list, its sort bar and its filter drawer. */
public class GoodsListTest extends AppTest {

    /** Opens the goods list with the extras its callers put (keyword, gc_id, store_id...). */
    static GoodsListActivity open(String... extras) {
        loadSiteInfo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class);
        // Extras are read in pairs, key at i and value at i + 1, so open("keyword", "维生素") puts
        // the single extra keyword=维生素. An odd count of arguments throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() drives the activity through create, start and resume, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
    }

    /** The goods names the list shows, top to bottom. */
    static List<String> names(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // Without a measure and layout pass the layout manager binds no rows, and
        // findViewByPosition returns null for every position. The 20000-pixel bound lets a short
        // list lay out all its rows at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        List<String> names = new ArrayList<>();
        // An absent adapter or a hidden list yields an empty result, which is what the empty-view
        // test checks.
        if (list.getAdapter() == null || !list.isShown()) {
            return names;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            // Positions with no laid-out view are skipped, so the result can be shorter than
            // getItemCount.
            if (row != null) {
                names.add(((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString());
            }
        }
        return names;
    }

    static void awaitNames(View root, String... expected) {
        // The whole ordered list must match, so the wait fails on a wrong order as well as a wrong
        // count.
        await(() -> names(root).equals(Arrays.asList(expected)));
    }

    /** The TextView under the view whose text is exactly the text (a filter chip), or null. */
    static TextView chip(View view, String text) {
        // The search is depth-first with the parent checked before its children. When two views
        // carry the same text, the first one in child order is returned. Only an exact match
        // counts, not a substring.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = chip(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a chip of the filter drawer once the drawer's answer has put it there. */
    static void tapChip(View panel, String text) {
        // The chip is looked up twice, once in the wait condition and once for the click, so it
        // must still be present after the wait ends.
        await(() -> chip(panel, text) != null);
        chip(panel, text).performClick();
        // Idling the main looper runs the work the click posted before the caller checks the list.
        ShadowLooper.idleMainLooper();
    }

    static View drawer(Activity activity) {
        // layout_type_6 is the filter header, and idling lets its popup show before popup() reads
        // it.
        activity.findViewById(R.id.layout_type_6).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow window = GoodsDetailTest.popup();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    @Test
    public void searchSortsByPriceAndSalesAndOpensTheGoods() {
        GoodsListActivity list = open("keyword", "维生素");
        assertEquals("商品列表", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // With no sort tapped, the vitamin C tablets come first.
        awaitNames(list.getWindow().getDecorView(), "维生素C片 100片", "复合维生素片 60片");

        click(list, R.id.layout_type_5);   // price, low to high
        awaitNames(list.getWindow().getDecorView(), "维生素C片 100片", "复合维生素片 60片");
        // The two icons mark the direction: ascending shows iv_8 and hides iv_7, and the second
        // tap swaps them.
        assertEquals(View.GONE, list.findViewById(R.id.iv_7).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_8).getVisibility());
        click(list, R.id.layout_type_5);   // again: high to low
        awaitNames(list.getWindow().getDecorView(), "复合维生素片 60片", "维生素C片 100片");
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_7).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.iv_8).getVisibility());

        click(list, R.id.layout_type_2);   // sales, fewest first: 40 before 500
        awaitNames(list.getWindow().getDecorView(), "复合维生素片 60片", "维生素C片 100片");
        click(list, R.id.layout_type_2);
        awaitNames(list.getWindow().getDecorView(), "维生素C片 100片", "复合维生素片 60片");

        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Position 1 follows the order left by the second sales tap, 复合维生素片 60片, whose goods id
        // reaches the detail page as the "data" extra "105".
        rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.cl_item).performClick();
        Intent next = nextStarted(list);
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("105", next.getStringExtra("data"));
    }

    @Test
    public void filterDrawerNarrowsAndWidensTheList() {
        GoodsListActivity list = open("gc_id", "1");
        View root = list.getWindow().getDecorView();
        // in stock only, at first: 蒙脱石散 has none
        awaitNames(root, "感冒灵颗粒 10g*9袋", "退热贴 儿童型 4贴");

        View drawer = drawer(list);
        // The category from the gc_id extra shows as an already chosen chip.
        await(() -> chip(drawer.findViewById(R.id.selected_view), "中西药品") != null);
        assertNotNull(chip(drawer.findViewById(R.id.seller_view), "康健大药房"));
        // The 止泻 chip is absent while only goods in stock are listed, and it appears once
        // out-of-stock goods are included.
        assertNull(chip(drawer.findViewById(R.id.categorys_view), "止泻"));

        drawer.findViewById(R.id.tv_need_stock).performClick();   // show goods out of stock too
        awaitNames(root, "感冒灵颗粒 10g*9袋", "退热贴 儿童型 4贴", "蒙脱石散 3g*10袋");

        tapChip(drawer.findViewById(R.id.categorys_view), "止泻");
        awaitNames(root, "蒙脱石散 3g*10袋");
        await(() -> chip(drawer.findViewById(R.id.selected_view), "止泻") != null);

        // removing the chosen category leaves no category at all: every goods of the shop
        tapChip(drawer.findViewById(R.id.selected_view), "止泻");
        await(() -> names(root).size() == 7);

        tapChip(drawer.findViewById(R.id.seller_view), "安心医疗器械");
        // Choosing a seller narrows the list to that seller's two masks.
        awaitNames(root, "医用外科口罩 50只", "KN95 防护口罩 10只");
        drawer.findViewById(R.id.tv_confirm).performClick();
        // Confirming closes the drawer.
        assertFalse(GoodsDetailTest.popup().isShowing());
    }

    @Test
    public void nothingFoundShowsTheEmptyViewAndOnePageEndsTheList() {
        GoodsListActivity none = open("keyword", "不存在的商品");
        await(() -> shows(none, "暂无数据"));
        assertTrue(names(none.getWindow().getDecorView()).isEmpty());

        GoodsListActivity list = open("keyword", "口罩");
        awaitNames(list.getWindow().getDecorView(), "医用外科口罩 50只", "KN95 防护口罩 10只");
        // loadMore is called directly. With only one page of results it shows the end toast, and
        // the row count stays at 2.
        list.loadMore();
        assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());
        assertEquals(2, names(list.getWindow().getDecorView()).size());
    }
}
