/*
 * Tests of the announcement list and marking an item read, the help centre and its articles, a
 * platform document, the feedback form and the service-agent screen. Screens are reached in one of
 * two ways. Either an entry is clicked and the intent from next is replayed into
 * Robolectric.buildActivity, so the new screen gets the same extras, or the screen is opened
 * directly with HomeAppTest.open. row finds a list row by adapter position rather than child
 * index, because the two can differ in a RecyclerView.
 */
package com.ixdano.jyfz.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.activity.home.MessageActivity;
import com.ixdano.jyfz.activity.login.AgreementActivity;
import com.ixdano.jyfz.activity.person.ArticleDetailActivity;
import com.ixdano.jyfz.activity.person.ArticleListActivity;
import com.ixdano.jyfz.activity.person.HelpCenterActivity;
import com.ixdano.jyfz.activity.person.MessageBackActivity;
import com.ixdano.jyfz.activity.person.ServerActivity;
import com.ixdano.jyfz.activity.person.SettingActivity;
import com.ixdano.jyfz.activity.person.VersionActivity;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J1-J6: announcements, the help centre and its articles, documents, feedback and the service agent. */
public class MessagesHelpTest extends HomeAppTest {

    @Test
    public void readAnAnnouncementAndMarkItRead() {
        logIn("lisi", "abcdef");
        // MainActivity is built without an intent after login, so the message entry leads to the
        // list instead of the login screen.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.ll_msg);
        Intent messages = next(home);
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());

        MessageActivity list = Robolectric.buildActivity(MessageActivity.class, messages).setup().get();
        await(() -> shows(list, "端午节期间正常发货。"));
        assertTrue(shows(list, "时间：2024-06-01 09:00:00"));
        tap(list, "端午节期间正常发货。", R.id.cl_item);
        // confirm checks the dialog's question before pressing its positive button, which marks
        // the item read.
        confirm("您要把该公告标为已读？");
        await(() -> "已读".equals(ShadowToast.getTextOfLatestToast()));
        // A read item's row hides its tv_type view, which is checked on the row at adapter
        // position 0.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_type).getVisibility());

        // the server keeps it read
        MessageActivity again = open(MessageActivity.class);
        await(() -> shows(again, "端午节期间正常发货。"));
        assertEquals(View.GONE, row(again, 0).findViewById(R.id.tv_type).getVisibility());
    }

    /**
     * Fails with an AssertionError when no laid-out child has that position, for example when the
     * row is not bound yet.
     */
    private static View row(MessageActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAdapterPosition(rows.getChildAt(i)) == position) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + position);
    }

    @Test
    public void helpCentreLeadsToTheArticlesOfAClass() {
        HelpCenterActivity help = open(HelpCenterActivity.class);
        await(() -> shows(help, "加盟帮助"));
        assertTrue(shows(help, "新手上路"));
        assertTrue(shows(help, "退换货政策"));
        tap(help, "加盟帮助", R.id.ll_item);
        Intent articles = next(help);
        assertEquals(ArticleListActivity.class.getName(), articles.getComponent().getClassName());
        // The help class id, here 2, goes to the article list in data.
        assertEquals("2", articles.getStringExtra("data"));

        ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class, articles).setup().get();
        await(() -> shows(list, "如何成为采购商"));
        assertTrue(shows(list, "如何成为供应商"));
        assertFalse("only the class's articles", shows(list, "下单流程"));
        tap(list, "如何成为供应商", R.id.ll_item);
        Intent article = next(list);
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article id, here 2, goes to the detail screen in data.
        assertEquals("2", article.getStringExtra("data"));
    }

    @Test
    public void readAnArticle() {
        ArticleDetailActivity article = open(ArticleDetailActivity.class, "data", "3");
        await(() -> "下单流程".equals(title(article)));

        ArticleDetailActivity missing = open(ArticleDetailActivity.class, "data", "99");
        // An unknown id (99) must leave the screen open and showing its default title, which is
        // what the await condition requires.
        await(() -> !missing.isFinishing() && "文章详情".equals(title(missing)));
    }

    @Test
    public void readAPlatformDocument() {
        VersionActivity aboutUs = open(VersionActivity.class);
        click(aboutUs, R.id.cl_button2);
        Intent document = next(aboutUs);
        // The about entry asks for the document by its key in data, and the screen then shows the
        // document's own title.
        assertEquals("company_profile", document.getStringExtra("data"));
        AgreementActivity about = Robolectric.buildActivity(AgreementActivity.class, document).setup().get();
        await(() -> "关于集药商城".equals(title(about)));   // the document's own title
    }

    @Test
    public void feedbackNeedsText() {
        MessageBackActivity feedback = open(MessageBackActivity.class);
        click(feedback, R.id.save);
        // Empty content is refused with a toast before anything is sent.
        assertEquals("请填写反馈内容！", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_content, "希望增加更多中药品种");
        click(feedback, R.id.save);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // After a successful submit, the content field is cleared for the next entry.
        assertEquals("", feedback.<EditText>findViewById(R.id.et_content).getText().toString());
    }

    @Test
    public void contactMyServiceAgent() {
        logIn("zhangsan", "123456");
        loadPerson();
        SettingActivity settings = open(SettingActivity.class);
        // With a loaded profile, the settings screen shows the service-agent entry.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.cl_server).getVisibility());
        click(settings, R.id.cl_server);
        Intent agent = next(settings);
        assertEquals(ServerActivity.class.getName(), agent.getComponent().getClassName());

        ServerActivity server = Robolectric.buildActivity(ServerActivity.class, agent).setup().get();
        assertTrue(shows(server, "专属客服：客服小美"));
        assertTrue(shows(server, "QQ：800000000"));
        assertTrue(shows(server, "微信：shop_kefu"));
        click(server, R.id.tv_call);
        Intent dial = nextStarted(server);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Calling uses ACTION_DIAL with the agent's tel: URI, so the dialer opens without placing
        // the call.
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void agentScreenWithoutAProfileDialsNothing() {
        // Clearing the stored profile leaves the agent screen with no data. Calling must then
        // start nothing, and no agent name may show.
        AppConfig.personBean = null;
        ServerActivity server = open(ServerActivity.class);
        click(server, R.id.tv_call);
        assertNull(nextStarted(server));
        assertFalse(shows(server, "客服小美"));
    }

}
