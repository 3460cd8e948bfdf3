package com.ixdano.jyfz.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.PopupWindow;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.activity.home.CollectiveListActivity;
import com.ixdano.jyfz.activity.home.CouponActivity;
import com.ixdano.jyfz.activity.home.GoodsDetailActivity;
import com.ixdano.jyfz.activity.home.GoodsListActivity;
import com.ixdano.jyfz.activity.home.GroupBuyListActivity;
import com.ixdano.jyfz.activity.home.RedPacketsDetailActivity;
import com.ixdano.jyfz.activity.home.SeckillListActivity;
import com.ixdano.jyfz.activity.home.SpecialActivity;
import com.ixdano.jyfz.activity.home.WebViewActivity;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.fragment.HomeFragment;
import com.tencent.smtt.sdk.WebView;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B2-B5, B8, B9, B13: the main tabs, the home page and its links, topics, the scan and the categories. */
@Config(qualifiers = "w411dp-h1200dp")
public class HomeTest extends HomeAppTest {

    static MainActivity main(String tab, Uri link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(link);
        // With a null tab, the data extra is left out entirely, and the screen opens on the home
        // tab, as the first test shows.
        if (tab != null) {
            intent.putExtra("data", tab);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void homePageShowsItsModulesAndFollowsTheirLinks() {
        MainActivity home = main(null, null);
        // The first goods name appearing marks the home modules as loaded, so the checks below run
        // without waiting.
        await(() -> shows(home, "感冒灵颗粒 10g*9袋"));
        assertTrue(shows(home, "医用外科口罩 50只"));   // goods module
        assertTrue(shows(home, "维生素"));              // block image with its text

        // A keyword entry starts the goods list with a keyword extra. The image entry below it
        // starts the list filtered by the category id in gc_id.
        tap(home, "口罩", R.id.cl_item);
        Intent keyword = next(home);
        assertEquals(GoodsListActivity.class.getName(), keyword.getComponent().getClassName());
        assertEquals("口罩", keyword.getStringExtra("keyword"));

        tap(home, "维生素", R.id.cl_item);
        Intent category = next(home);
        assertEquals(GoodsListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("21", category.getStringExtra("gc_id"));

        // A goods entry opens the detail screen with the goods id in data.
        tap(home, "维生素C片 100片", R.id.cl_item);
        Intent goods = next(home);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("104", goods.getStringExtra("data"));

        // the activity entries of the same block
        tap(home, "限时秒杀", R.id.cl_item);
        assertEquals(SeckillListActivity.class.getName(), nextClass(home));
        tap(home, "拼团", R.id.cl_item);
        assertEquals(GroupBuyListActivity.class.getName(), nextClass(home));
        tap(home, "团购", R.id.cl_item);
        assertEquals(CollectiveListActivity.class.getName(), nextClass(home));
        tap(home, "领券中心", R.id.cl_item);
        assertEquals(CouponActivity.class.getName(), nextClass(home));
        tap(home, "领红包", R.id.cl_item);
        Intent packet = next(home);
        assertEquals(RedPacketsDetailActivity.class.getName(), packet.getComponent().getClassName());
        // The red-packet entry passes the packet id in data to its detail screen.
        assertEquals("61", packet.getStringExtra("data"));
        tap(home, "行业资讯", R.id.cl_item);
        assertEquals("logged out, an outside page asks for login", LoginActivity.class.getName(), nextClass(home));

        // Search opens without a login check, unlike the message entry just below.
        click(home, R.id.tv_search);
        assertEquals("com.ixdano.jyfz.activity.home.SearchActivity", nextClass(home));
        click(home, R.id.ll_msg);
        assertEquals("logged out, messages ask for login", LoginActivity.class.getName(), nextClass(home));
    }

    @Test
    public void topicPageShowsItsModules() {
        // open passes the pair special=1, the topic id read by the topic screen.
        SpecialActivity topic = open(SpecialActivity.class, "special", "1");
        await(() -> shows(topic, "退热贴 儿童型 4贴"));
        assertEquals("冬季防护专题", title(topic));
        tap(topic, "KN95 防护口罩 10只", R.id.cl_item);
        Intent goods = next(topic);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("202", goods.getStringExtra("data"));
    }

    @Test
    public void aBannerWithoutSlidesLeavesTheRestOfThePage() {
        // Topic 2 holds a banner with no slides. Only the later modules have to render, which the
        // goods name proves.
        SpecialActivity topic = open(SpecialActivity.class, "special", "2");
        await(() -> shows(topic, "感冒灵颗粒 10g*9袋"));
    }

    @Test
    public void deepLinksOpenTheirTargets() {
        MainActivity goods = main(null, Uri.parse("jyfz://open?type=goods&data=101"));
        Intent detail = next(goods);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("data"));

        MainActivity topic = main(null, Uri.parse("jyfz://open?type=special&data=1"));
        assertEquals("1", next(topic).getStringExtra("special"));

        MainActivity member = main(null, Uri.parse("jyfz://open?type=member"));
        await(() -> shows(member, "登录/注册"));   // the person tab

        // an outside page wants a logged-in user
        String url = "https://m.shop.example/news.html";
        // The outside URL is percent-encoded before it becomes the data query value, so its own
        // ':' and '/' characters do not break the link.
        MainActivity link = main(null, Uri.parse("jyfz://open?type=link&data=" + Uri.encode(url)));
        assertEquals(LoginActivity.class.getName(), nextClass(link));
        MainActivity storeList = main(null, Uri.parse("jyfz://open?type=store_list"));
        assertEquals(LoginActivity.class.getName(), nextClass(storeList));

        // the activity lists
        assertEquals(SeckillListActivity.class.getName(), nextClass(main(null, Uri.parse("jyfz://open?type=seckill_list"))));
        // The group-buy list link hands its data value, here 32, on as the data extra.
        assertEquals("32", next(main(null, Uri.parse("jyfz://open?type=groupbuy_list&data=32"))).getStringExtra("data"));
        assertEquals(CollectiveListActivity.class.getName(), nextClass(main(null, Uri.parse("jyfz://open?type=collective_list"))));
    }

    @Test
    public void outsideLinkOpensTheWebPageWhenLoggedIn() {
        logIn("lisi", "abcdef");
        String url = "https://m.shop.example/news.html";
        MainActivity link = main(null, Uri.parse("jyfz://open?type=link&data=" + Uri.encode(url)));
        Intent web = next(link);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));

        // The started intent is replayed into a real WebViewActivity, to check that the URL in its
        // WebView equals the one passed in url.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(url, ((WebView) page.findViewById(R.id.web)).getUrl());
    }

    @Test
    public void scanOpensTheScannerAndSearchesTheScannedCode() {
        MainActivity home = main(null, null);
        click(home, R.id.ll_code);
        Intent scan = next(home);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner config travels as a Serializable under zxingConfig, with shake off, no
        // full-screen scan and R.color.main_color as its colour.
        ZxingConfig config = (ZxingConfig) scan.getSerializableExtra("zxingConfig");
        assertFalse(config.isShake());
        assertFalse(config.isFullScreenScan());
        assertEquals(R.color.main_color, config.getReactColor());

        // receiveResult delivers a result to the activity as if the scanner had returned. The
        // codedContent value becomes the goods-list search keyword.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "6901234567892"));
        Intent list = next(home);
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("6901234567892", list.getStringExtra("keyword"));

        // a scan left without a result searches nothing
        click(home, R.id.ll_code);
        // A cancelled result with null data must start nothing, so next then returns null.
        shadowOf(home).receiveResult(next(home), Activity.RESULT_CANCELED, null);
        assertNull(next(home));
    }

    @Test
    public void categoriesShowChildrenOfTheChosenParent() {
        // Tab index 1 opens the class tab, whose first parent's children show first.
        MainActivity main = main("1", null);
        await(() -> shows(main, "感冒颗粒"));          // children of the first parent
        assertTrue(shows(main, "中西药品"));
        assertTrue(shows(main, "营养保健"));

        // Choosing another parent replaces the child list: its children appear and the first
        // parent's children are gone.
        tap(main, "营养保健", R.id.cl_item);
        await(() -> shows(main, "复合维生素"));
        assertFalse(shows(main, "感冒颗粒"));

        // A child entry opens its own category (211). Tapping the group heading through its
        // ll_title ancestor opens the parent category (21).
        tap(main, "维生素C", R.id.cl_item);
        Intent child = next(main);
        assertEquals(GoodsListActivity.class.getName(), child.getComponent().getClassName());
        assertEquals("211", child.getStringExtra("gc_id"));
        tap(main, "维生素", R.id.ll_title);
        assertEquals("21", next(main).getStringExtra("gc_id"));

        // the class tab's back arrow goes to the home tab
        click(main, R.id.iv_back);
        await(() -> shows(main, "感冒灵颗粒 10g*9袋"));
        // The home fragment must be present and not hidden, so the back arrow switches tabs
        // instead of finishing the activity.
        assertTrue(visible(main, HomeFragment.class));
    }

    @Test
    public void titleBarPopupJumpsToATab() {
        SpecialActivity topic = open(SpecialActivity.class, "special", "1");
        topic.findViewById(R.id.iv_edit).performClick();
        // The popup is read from the application shadow's latest popup window, because it is not
        // part of the activity's view tree.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.cl_class).performClick();
        Intent tab = next(topic);
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("1", tab.getStringExtra("data"));
        // The class entry restarts MainActivity on tab 1 with FLAG_ACTIVITY_CLEAR_TOP, so an
        // existing main screen is reused and the screens above it are closed.
        assertTrue((tab.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // the cart wants a logged-in user
        topic.findViewById(R.id.iv_edit).performClick();
        // The popup is opened again because the first entry's click already acted on it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cl_cart).performClick();
        assertEquals(LoginActivity.class.getName(), nextClass(topic));
    }

    /**
     * Only the first fragment of the type in the manager's list is checked. If there is no
     * fragment of that type, the result is false.
     */
    private static boolean visible(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return !f.isHidden();
            }
        }
        return false;
    }
}
