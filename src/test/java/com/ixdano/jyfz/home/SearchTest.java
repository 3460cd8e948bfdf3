/*
 * Drives the search screen: a tapped hot keyword or a typed keyword opens the goods list carrying
 * that keyword, blank input is refused, and the history keeps each word once and can be emptied
 * after a confirmation. searchedFor asserts that the screen's next launched intent targets
 * GoodsListActivity and returns its keyword extra.
 */
package com.ixdano.jyfz.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.GoodsListActivity;
import com.ixdano.jyfz.activity.home.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Search goods by keyword, hot keywords, and the local search history. */
public class SearchTest extends HomeAppTest {

    private static String searchedFor(SearchActivity search) {
        Intent list = next(search);
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        return list.getStringExtra("keyword");
    }

    @Test
    public void searchByKeywordOrHotKeyword() {
        SearchActivity search = open(SearchActivity.class);
        await(() -> shows(search, "口罩"));   // hot keywords from the site info
        // No search has run yet in this test, so the history view is expected to be hidden.
        assertEquals(View.GONE, search.findViewById(R.id.mfv_history).getVisibility());

        tapText(search.findViewById(R.id.mfv_like), "口罩");
        assertEquals("口罩", searchedFor(search));

        type(search, R.id.etv_search, "感冒");
        click(search, R.id.tv_search);
        assertEquals("感冒", searchedFor(search));
        // The typed word shows in the history on the same screen instance, right after searching.
        assertTrue(shows(search.findViewById(R.id.mfv_history), "感冒"));
    }

    @Test
    public void emptySearchIsRefused() {
        SearchActivity search = open(SearchActivity.class);
        // Only spaces are typed, so the refusal covers input made of whitespace, not only the
        // empty string.
        type(search, R.id.etv_search, "  ");
        click(search, R.id.tv_search);
        assertEquals(search.getString(R.string.input_search_hint), ShadowToast.getTextOfLatestToast());
        // A refused search must start no screen at all.
        assertNull(next(search));
    }

    @Test
    public void historyIsKeptOnceAndCanBeCleared() {
        SearchActivity first = open(SearchActivity.class);
        click(first, R.id.tv_delete);
        assertEquals("没有可清空的搜索记录！", ShadowToast.getTextOfLatestToast());
        for (String word : new String[]{"维生素", "口罩", "维生素"}) {
            type(first, R.id.etv_search, word);
            click(first, R.id.tv_search);
        }

        // A fresh screen instance is opened, so the history checked here is the one kept between
        // screens, not the views of the first one.
        SearchActivity again = open(SearchActivity.class);
        ViewGroup history = again.findViewById(R.id.mfv_history);
        assertEquals("a word searched twice is kept once", 2, history.getChildCount());
        tapText(history, "维生素");
        assertEquals("维生素", searchedFor(again));

        click(again, R.id.tv_delete);
        confirm("是否删除全部历史记录？");
        assertEquals(View.GONE, again.findViewById(R.id.mfv_history).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_history).getVisibility());
        // A third instance showing no entries proves the clearing reached the stored history as
        // well as the visible views.
        assertEquals(0, open(SearchActivity.class).<ViewGroup>findViewById(R.id.mfv_history).getChildCount());
    }
}
