/*
 * Tests the person centre's kept lists: delivery addresses (add, make default, delete, edit), the
 * area picker's province list, favourite goods, favourite stores and the browsing history. Each
 * test logs in through personTab, taps a menu label, takes the intent that tap started and opens
 * it by hand with open, because Robolectric does not start the next screen itself. Server answers
 * arrive asynchronously, so the tests poll with await until the text they expect is shown. Dialogs
 * are answered through the latest dialog Robolectric recorded.
 */
package com.ixdano.jyfz.person;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.activity.home.GoodsDetailActivity;
import com.ixdano.jyfz.activity.home.StoreActivity;
import com.ixdano.jyfz.activity.person.AddNewAddressActivity;
import com.ixdano.jyfz.activity.person.AddressManagerActivity;
import com.ixdano.jyfz.activity.person.BrowseRecordActivity;
import com.ixdano.jyfz.activity.person.GoodsFavoriteActivity;
import com.ixdano.jyfz.activity.person.StoreFavoriteActivity;
import com.ixdano.jyfz.bean.AeraJsonBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.model.StoreModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** G14 addresses, G15 favourite goods, G16 favourite stores, G17 browsing history. */
public class KeptListsTest extends PersonTest {

    /** Keeps the answer of a request. */
    private static final class Answer implements IHttpCallBack {
        /**
         * Stays null until an answer arrives, so awaiting body != null waits for the request to
         * end.
         */
        String body;

        @Override
        public void onSuccess(String data) {
            body = data;
        }

        @Override
        public void onError(String error) {
            // An error answer also fills body, so a waiting test goes on even when the server
            // refuses.
            body = error;
        }

        /**
         * A failure leaves body null, and a test awaiting it keeps waiting.
         */
        @Override
        public void onFailure(Throwable error) {
        }
    }

    /**
     * Presses the positive button of the latest confirm dialog, then idles the main looper so the
     * work the click posts has run before the caller checks the screen.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addressesCanBeAddedMadeDefaultAndDeleted() {
        MainActivity main = personTab("wangwu", "wangwu88");
        tap(main, "收货地址");
        Intent intent = nextStarted(main);
        // The address list is opened with "0" in its "data" extra when reached from the person
        // tab.
        assertEquals("0", intent.getStringExtra("data"));
        AddressManagerActivity list = open(AddressManagerActivity.class, intent);
        await(() -> shows(list, "科技园南区 7 栋"));

        // Tapping add must happen only after the areas are loaded, or the new-address screen's
        // picker would have nothing to offer.
        click(list, R.id.tv_add);
        // The area picker reads the areas MainActivity loads from area.json.
        await(() -> !AppConfig.aeraJsonBeans.isEmpty());
        AddNewAddressActivity add = open(AddNewAddressActivity.class, nextStarted(list));
        type(add, R.id.etv_mobile, "13900000009");
        // With only a mobile number typed, the contact name is the first thing checked.
        click(add, R.id.tv_submit);
        assertEquals("请输入联系人", toast());
        type(add, R.id.etv_name, "赵六");
        click(add, R.id.ll_province);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without turning the wheels takes the first province, city and district, which
        // the next assertion expects.
        View ok = find(picker.getWindow().getDecorView(), "确定");
        ok.performClick();
        assertEquals("北京市 北京市 东城区", text(add, R.id.tv_province));
        click(add, R.id.tv_submit);
        // With a name and an area given, the detail address is checked next.
        assertEquals("请填写详细地址", toast());
        type(add, R.id.etv_detail_address, "人民路 9 号");
        click(add, R.id.tv_submit);
        await(add::isFinishing);
        assertEquals("地址已添加", toast());
        // The list shows the new address without being reopened.
        await(() -> shows(list, "人民路 9 号"));
        assertTrue(shows(row(list, "人民路 9 号"), "设为默认地址"));

        clickIn(row(list, "人民路 9 号"), R.id.ll_default);
        confirm();
        // Both conditions are needed, because "设为默认地址" also contains "默认地址". The former default
        // then offers "设为默认地址" again, so one address at a time is the default.
        await(() -> shows(row(list, "人民路 9 号"), "默认地址") && !shows(row(list, "人民路 9 号"), "设为"));
        assertTrue(shows(row(list, "科技园南区 7 栋"), "设为默认地址"));

        clickIn(row(list, "人民路 9 号"), R.id.ll_delete);
        confirm();
        await(() -> !shows(list, "人民路 9 号"));
        assertEquals("地址已删除", toast());
    }

    @Test
    public void savingAnEditedAddressKeepsItsOwnArea() {
        MainActivity main = personTab("zhangsan", "123456");
        tap(main, "收货地址");
        AddressManagerActivity list = open(AddressManagerActivity.class, nextStarted(main));
        await(() -> shows(list, "建国路 88 号 3 单元 201"));
        clickIn(row(list, "建国路 88 号 3 单元 201"), R.id.ll_edit);
        AddNewAddressActivity edit = open(AddNewAddressActivity.class, nextStarted(list));
        // Waits one second of wall-clock time before reading the area, so that delayed work on the
        // edit screen has run and could have replaced the address's own area.
        long lookedOver = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > lookedOver);
        assertEquals("北京市 北京市 朝阳区", text(edit, R.id.tv_province));
        type(edit, R.id.etv_detail_address, "建国路 88 号 3 单元 202");
        click(edit, R.id.tv_submit);
        await(edit::isFinishing);
        await(() -> shows(list, "3 单元 202"));
        // The saved row must still show the edited address's own area in front of the new detail
        // text.
        assertTrue(shows(list, "北京市 北京市 朝阳区  建国路 88 号 3 单元 202"));
    }

    @Test
    public void startingTheAppAgainKeepsEachProvinceOnceForTheAreaPicker() {
        MainActivity main = personTab("wangwu", "wangwu88");
        await(() -> !AppConfig.aeraJsonBeans.isEmpty());
        // Starting MainActivity a second time loads area.json again into the same static
        // AppConfig.aeraJsonBeans.
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        tap(main, "收货地址");
        AddressManagerActivity list = open(AddressManagerActivity.class, nextStarted(main));
        click(list, R.id.tv_add);
        open(AddNewAddressActivity.class, nextStarted(list));
        List<String> provinces = new ArrayList<>();
        for (AeraJsonBean area : AppConfig.aeraJsonBeans) {
            provinces.add(area.getName());
        }
        // Four names with none repeated, so the second load did not append its provinces to those
        // of the first.
        assertEquals(Arrays.asList("北京市", "浙江省", "湖北省", "广东省"), provinces);
    }

    @Test
    public void aFavouriteGoodsIsListedAndRemovedAndTheVisitStaysInTheHistory() {
        MainActivity main = personTab("lisi", "abcdef");
        // The visit of the goods page goes into the history; the favourite is made through the
        // call the page's favourite button makes (the goods page is another area's).
        GoodsDetailActivity goods = open(GoodsDetailActivity.class, new Intent().putExtra("data", "103"));
        await(() -> shows(goods, "蒙脱石散"));
        Answer done = new Answer();
        // The favourite is made once the page shows the goods, so its visit is recorded before the
        // history is checked.
        new GoodsModel(goods).goods_collect("103", "1", done);
        await(() -> done.body != null);

        tap(main, "品类收藏");
        GoodsFavoriteActivity favourites = open(GoodsFavoriteActivity.class, nextStarted(main));
        await(() -> shows(favourites, "蒙脱石散"));
        clickIn(row(favourites, "蒙脱石散"), R.id.tv_btn);
        // Clears earlier toasts, so the later toast() != null waits only for the toast the removal
        // produces.
        ShadowToast.reset();
        confirm();
        // The row goes from the list as soon as the removal is confirmed, before the server
        // answers.
        assertFalse(shows(favourites, "蒙脱石散"));
        await(() -> toast() != null);
        // A fresh favourites screen loads from the server, so the goods' absence there shows the
        // removal was stored.
        GoodsFavoriteActivity again = open(GoodsFavoriteActivity.class, new Intent());
        await(() -> again.findViewById(R.id.refresh) != null && !shows(again, "蒙脱石散"));

        tap(main, "浏览记录");
        BrowseRecordActivity history = open(BrowseRecordActivity.class, nextStarted(main));
        await(() -> shows(history, "蒙脱石散"));
        // Tapping a history row's image opens goods detail with the goods id as "data".
        clickIn(row(history, "蒙脱石散"), R.id.iv_img);
        Intent detail = nextStarted(history);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("data"));
    }

    @Test
    public void aFavouriteStoreIsListedAndRemoved() {
        MainActivity main = personTab("lisi", "abcdef");
        // Made through the call the store page's favourite button makes (another area's page).
        Answer done = new Answer();
        new StoreModel(main).store_collect("2", "1", done);
        await(() -> done.body != null);

        tap(main, "店铺收藏");
        StoreFavoriteActivity favourites = open(StoreFavoriteActivity.class, nextStarted(main));
        await(() -> shows(favourites, "安心医疗器械"));
        // Tapping the store name opens the store page with the store id as "data".
        clickIn(row(favourites, "安心医疗器械"), R.id.tv_store_name);
        Intent page = nextStarted(favourites);
        assertEquals(StoreActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2", page.getStringExtra("data"));

        clickIn(row(favourites, "安心医疗器械"), R.id.tv_btn);
        ShadowToast.reset();
        confirm();
        assertFalse(shows(favourites, "安心医疗器械"));
        await(() -> toast() != null);
        StoreFavoriteActivity again = open(StoreFavoriteActivity.class, new Intent());
        // Lets the fresh list's posted work run before its content is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(shows(again, "安心医疗器械"));
    }
}
