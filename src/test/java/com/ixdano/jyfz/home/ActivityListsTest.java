/*
 * Tests of the seckill, group-buy and collective list screens, each opened through
 * HomeAppTest.open with no extras and checked by its title. rowOpensGoodsAndStore checks, for
 * every list, that tapping a goods row starts GoodsDetailActivity with the goods id in data and
 * the sku id in data1. It also checks that the store part of the first row starts StoreActivity
 * with the store id. Because next skips intents without a component, only activity starts are
 * compared. The seckill test also switches to a time-slot tab and checks that the selection
 * underline moves.
 */
package com.ixdano.jyfz.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.CollectiveListActivity;
import com.ixdano.jyfz.activity.home.GoodsDetailActivity;
import com.ixdano.jyfz.activity.home.GroupBuyListActivity;
import com.ixdano.jyfz.activity.home.SeckillListActivity;
import com.ixdano.jyfz.activity.home.StoreActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** B10-B12: the seckill, group-buy and collective activity lists (served by the Promotions stand-in). */
public class ActivityListsTest extends HomeAppTest {

    /** The row opens the goods detail with the activity's goods and sku; its store row opens the store. */
    private static void rowOpensGoodsAndStore(Activity list, String goods, String goodsId, String skuId, String storeId) {
        await(() -> shows(list, goods));
        // tap walks up from the matching text to its cl_item ancestor, so the row itself receives
        // the click.
        tap(list, goods, R.id.cl_item);
        Intent detail = next(list);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(goodsId, detail.getStringExtra("data"));
        assertEquals(skuId, detail.getStringExtra("data1"));

        // The store click uses child 0 of the recycler view, the first laid-out row, so storeId
        // must belong to that row's goods.
        View row = list.<RecyclerView>findViewById(R.id.recyclerView).getChildAt(0);
        row.findViewById(R.id.cl_store).performClick();
        Intent store = next(list);
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(storeId, store.getStringExtra("data"));
    }

    @Test
    public void seckillListWithItsTimeSlots() {
        SeckillListActivity seckill = open(SeckillListActivity.class);
        assertEquals("秒杀活动", title(seckill));
        rowOpensGoodsAndStore(seckill, "维生素C片 100片", "104", "1041", "1");

        await(() -> shows(seckill, "全部"));
        RecyclerView tabs = seckill.findViewById(R.id.recyclerViewTab);
        // Tab 0 holds the all entry, and tab 1 is the first time slot, whose label ends in :00, as
        // in 10:00.
        View now = tabs.getChildAt(1);
        assertTrue(((android.widget.TextView) now.findViewById(R.id.tv_tab)).getText().toString().endsWith(":00"));
        now.performClick();
        // The underline marks the selected tab. After the click it shows under tab 1 and is gone
        // under tab 0.
        await(() -> tabs.getChildAt(1).findViewById(R.id.line).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tabs.getChildAt(0).findViewById(R.id.line).getVisibility());
        // The same goods is still listed under the chosen slot.
        await(() -> shows(seckill, "维生素C片 100片"));
    }

    @Test
    public void groupBuyList() {
        GroupBuyListActivity groupBuy = open(GroupBuyListActivity.class);
        assertEquals("拼团活动", title(groupBuy));
        rowOpensGoodsAndStore(groupBuy, "复合维生素片 60片", "105", "1051", "1");
        assertTrue(shows(groupBuy, "康健大药房"));
    }

    @Test
    public void collectiveList() {
        CollectiveListActivity collective = open(CollectiveListActivity.class);
        assertEquals("集采活动", title(collective));
        rowOpensGoodsAndStore(collective, "KN95 防护口罩 10只", "202", "2021", "2");
        assertTrue(shows(collective, "安心医疗器械"));
    }
}
