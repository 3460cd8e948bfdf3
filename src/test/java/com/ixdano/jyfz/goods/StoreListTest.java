package com.ixdano.jyfz.goods;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdano.jyfz.AppTest;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.activity.home.GoodsDetailActivity;
import com.ixdano.jyfz.activity.home.StoreActivity;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.weiget.MainTabView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The store tab, its stores with their goods, and the name / area filter. */
public class StoreListTest extends AppTest {

    /** The store tab of the main screen, as the user reaches it. */
    static MainActivity storeTab() {
        loadSiteInfo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        await(() -> AppConfig.aeraJsonBeans != null);   // read from assets/area.json on a thread
        ((MainTabView) main.findViewById(R.id.tab_view)).click(2);
        await(() -> shows(main, "康健大药房") && shows(main, "安心医疗器械"));
        return main;
    }

    static View filterWindow(MainActivity main) {
        click(main, R.id.iv_search);
        return GoodsDetailTest.popup().getContentView();
    }

    @Test
    public void storesShowTheirGoodsAndOpenTheStoreAndTheGoods() {
        MainActivity main = storeTab();
        await(() -> shows(main, "医用外科口罩 50只"));
        assertTrue(shows(main, "感冒灵颗粒 10g*9袋"));

        TextView name = GoodsListTest.chip(main.getWindow().getDecorView(), "安心医疗器械");
        name.performClick();
        Intent store = nextStarted(main);
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("2", store.getStringExtra("data"));

        View goods = CouponRedPacketTest.findRowWith(main.getWindow().getDecorView(), "KN95 防护口罩 10只");
        goods.findViewById(R.id.cl_item).performClick();
        Intent detail = nextStarted(main);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("202", detail.getStringExtra("data"));
    }

    @Test
    public void filterByNameThenResetShowsAllStores() {
        MainActivity main = storeTab();
        View window = filterWindow(main);
        ((EditText) window.findViewById(R.id.et_store)).setText("安心");
        window.findViewById(R.id.tv_confirm).performClick();
        await(() -> !shows(main, "康健大药房"));
        assertTrue(shows(main, "安心医疗器械"));

        // the window opens again with the name; reset clears it and lists every store
        View again = filterWindow(main);
        assertEquals("安心", ((EditText) again.findViewById(R.id.et_store)).getText().toString());
        again.findViewById(R.id.tv_cancel).performClick();
        await(() -> shows(main, "康健大药房"));
        assertTrue(shows(main, "安心医疗器械"));

        // a name no store has: the empty view
        View none = filterWindow(main);
        ((EditText) none.findViewById(R.id.et_store)).setText("没有这家店");
        none.findViewById(R.id.tv_confirm).performClick();
        await(() -> shows(main, "暂无数据"));
        assertFalse(shows(main, "安心医疗器械"));
    }

    @Test
    public void filterByArea() {
        MainActivity main = storeTab();
        View window = filterWindow(main);
        window.findViewById(R.id.tv_address).performClick();
        // the picker opens on the first province and its first city: 北京市 北京市
        Dialog picker = ShadowDialog.getLatestDialog();
        GoodsListTest.chip(picker.getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("北京市 北京市 ", ((TextView) window.findViewById(R.id.tv_address)).getText().toString());
        // (the stand-in's store/list compares area_id with its own area ids (11, 1101), not with
        // the app's area.json ids (110000, 110100): the list that follows is empty there)
        window.findViewById(R.id.tv_confirm).performClick();
        assertFalse(GoodsDetailTest.popup().isShowing());
        // the window opens again on the chosen area
        View again = filterWindow(main);
        assertEquals("北京市 北京市 ", ((TextView) again.findViewById(R.id.tv_address)).getText().toString());
    }
}
