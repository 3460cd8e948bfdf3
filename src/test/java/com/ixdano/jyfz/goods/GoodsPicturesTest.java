/*
 * Opens the detail page for goods 101 and selects the second banner page, then clicks that page's
 * view. It checks that ImageBrowserActivity is started with both picture URLs and position 1, then
 * builds the browser from that intent and checks its pager and its page counter.
 */
package com.ixdano.jyfz.goods;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ixdano.jyfz.AppTest;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.GoodsDetailActivity;
import com.ixdano.jyfz.activity.home.ImageBrowserActivity;
import com.ixdano.jyfz.adapter.GoodDetailPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The goods pictures, full screen from the detail page's banner. */
public class GoodsPicturesTest extends AppTest {

    static String counter(ImageBrowserActivity browser) {
        // The counter label reads one-based "current/total", so page index 1 of 2 shows "2/2".
        return ((TextView) browser.findViewById(R.id.imgpage_text)).getText().toString();
    }

    @Test
    public void bannerOpensThePicturesFullScreen() {
        GoodsDetailActivity detail = GoodsDetailTest.open("101");
        ViewPager banner = detail.findViewById(R.id.viewpager);
        banner.setCurrentItem(1);
        // Idling lets the pager settle on page 1 before its banner view is clicked.
        ShadowLooper.idleMainLooper();
        ((GoodDetailPagerAdapter) banner.getAdapter()).getBannerViews()[1].performClick();
        Intent next = nextStarted(detail);
        assertEquals(ImageBrowserActivity.class.getName(), next.getComponent().getClassName());
        String[] pictures = next.getStringArrayExtra("imgUrl");
        assertEquals(2, pictures.length);
        assertTrue(pictures[0].endsWith("/goods/101.jpg"));
        assertTrue(pictures[1].endsWith("/goods/101-2.jpg"));
        // A default of -1 tells a missing position extra apart from page 0.
        assertEquals(1, next.getIntExtra("position", -1));

        ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, next).setup().get();
        ViewPager pages = browser.findViewById(R.id.imagebrowser_page);
        assertEquals(1, pages.getCurrentItem());
        assertEquals("2/2", counter(browser));
        pages.setCurrentItem(0);
        // The counter follows the page change without any looper idling.
        assertEquals("1/2", counter(browser));
        browser.findViewById(R.id.img_title_left).performClick();
        assertTrue(browser.isFinishing());
    }
}
