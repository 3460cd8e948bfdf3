/*
 * Checks that paged lists on five screens fetch their next page instead of repeating the first.
 * Each test seeds extra rows through Rows before opening a screen, so the data is in place when
 * the screen's first request goes out. It then hands the screen, typed as the refresh listener it
 * implements, and its RecyclerView to loadsTheRest. That helper treats a count of exactly 10 as
 * the first page, triggers loadMore, and asserts the final count equals the expected total.
 */
package com.ixdano.jyfz.home;

import android.support.v7.widget.RecyclerView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.CollectiveListActivity;
import com.ixdano.jyfz.activity.home.CouponActivity;
import com.ixdano.jyfz.activity.home.GroupBuyListActivity;
import com.ixdano.jyfz.activity.home.StoreActivity;
import com.ixdano.jyfz.activity.person.MyBalanceActivity;
import com.ixdano.jyfz.fragment.StoreControlSaleFragment;
import com.ixdano.jyfz.fragment.StoreCouponFragment;
import com.ixdano.jyfz.goods.StoreGoodsTest;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;

import org.junit.Test;

import shopserver.Rows;

import static org.junit.Assert.assertEquals;

/** Lists longer than one page: pulling up loads the second page, not the first one again. */
public class PagedListsTest extends HomeAppTest {

    /** Waits for the first page (10 rows), pulls up and checks that the rest arrives once. */
    private static void loadsTheRest(BaseRefreshListener screen, RecyclerView list, int total) {
        // The adapter null check comes first because the list may not have an adapter yet when
        // polling starts.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        screen.loadMore();
        await(() -> list.getAdapter().getItemCount() > 10);
        // An exact total catches a repeated first page: with 12 expected, a correct second page
        // adds 2 rows, while reloading page one would append 10 more and give 20.
        assertEquals(total, list.getAdapter().getItemCount());
    }

    @Test
    public void activityListsLoadTheirSecondPage() throws ReflectiveOperationException {
        loadSiteInfo();
        Rows.copy("discounts", "variant_type", "collective", 11);
        CollectiveListActivity collective = open(CollectiveListActivity.class);
        loadsTheRest(collective, collective.findViewById(R.id.recyclerView), 12);

        Rows.copy("discounts", "variant_type", "groupbuy", 11);
        GroupBuyListActivity groupBuy = open(GroupBuyListActivity.class);
        loadsTheRest(groupBuy, groupBuy.findViewById(R.id.recyclerView), 12);
    }

    @Test
    public void couponCentreLoadsItsSecondPage() throws ReflectiveOperationException {
        Rows.storesWithCoupon(52, 11);
        CouponActivity centre = open(CouponActivity.class);
        // 13 expected here means the second page must bring 3 rows after the first 10.
        loadsTheRest(centre, centre.findViewById(R.id.recyclerView), 13);
    }

    @Test
    public void balanceDetailLoadsItsSecondPage() {
        logIn("zhangsan", "123456");
        Rows.accountLogs("zhangsan", 11);
        MyBalanceActivity balance = open(MyBalanceActivity.class, "data", "1000.00", "data1", "money");
        loadsTheRest(balance, balance.findViewById(R.id.recyclerView), 13);
    }

    @Test
    public void storeTabsLoadTheirSecondPage() throws ReflectiveOperationException {
        loadSiteInfo();
        Rows.copy("saleControls", "id", "41", 11);
        Rows.copy("coupons", "id", "52", 11);
        StoreActivity controlled = open(StoreActivity.class, "data", "2", "page", "2");
        StoreControlSaleFragment controlSale = StoreGoodsTest.fragment(controlled, StoreControlSaleFragment.class);
        // The store fragments' list has the id recycler_view and is looked up inside the
        // fragment's own view, not through the activity.
        loadsTheRest(controlSale, controlSale.getView().findViewById(R.id.recycler_view), 12);

        StoreActivity store = open(StoreActivity.class, "data", "1", "page", "3");
        StoreCouponFragment coupons = StoreGoodsTest.fragment(store, StoreCouponFragment.class);
        loadsTheRest(coupons, coupons.getView().findViewById(R.id.recycler_view), 13);
    }
}
