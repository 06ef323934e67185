package com.norvanex.moduleuser.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.vellanex.MainScreen;

import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.moduleuser.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import settings.SettingsStore;
import unnamed.GsonProvider;
import unnamed.HistorySearchManager;
import unnamed.SearchHistoryDao;
import unnamed.SyncHistoryDao;

/** Job 39: text typed in the search screen shows the suggestions the app's web service gives for it. */
@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionsTest {
    @After
    public void tearDown() {
        SettingsStore.remove("SERVERBASEURL");
        GsonProvider.getInstance().useBaiduSuggest = false;
        SearchHistoryDao.clearAll();
        SyncHistoryDao.deleteAll();
        HistorySearchManager.getInstance().clearHistory();
    }

    @Test
    public void typedTextShowsTheServersSuggestions() throws Exception {
        byte[] answer = "window.sug({q:\"kot\",p:false,s:[\"kotlin\",\"kotlin coroutines\"]})".getBytes(StandardCharsets.UTF_8);
        String[] asked = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/suggest", ex -> {
            asked[0] = ex.getRequestURI().getQuery();
            ex.sendResponseHeaders(200, answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            SettingsStore.putString("SERVERBASEURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            // The toolbar source the main build asks first (google.com) is out of reach here; after
            // its first failure the app keeps to the service's suggestions, as set now.
            GsonProvider.getInstance().useBaiduSuggest = true;
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            activity.urlEditText.setText("kot");
            MainScreen.waitFor(() -> activity.suggestionList.getAdapter() != null && activity.resultList.size() >= 2);

            assertEquals("wd=kot", asked[0]);
            ListAdapter rows = activity.suggestionList.getAdapter();
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < rows.getCount(); i++) {
                View row = rows.getView(i, null, activity.suggestionList);
                shown.append(((TextView) row.findViewById(R.id.name)).getText()).append('|');
            }
            // The rows read upward from the box: the first suggestion is nearest to it, at the bottom.
            assertEquals("kotlin coroutines|kotlin|", shown.toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void retypedSearchStillShowsVisitedPages() throws Exception {
        byte[] answer = "window.sug({q:\"kotlin\",p:false,s:[\"kotlin tutorial\"]})".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/suggest", ex -> {
            ex.sendResponseHeaders(200, answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            SettingsStore.putString("SERVERBASEURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            GsonProvider.getInstance().useBaiduSuggest = true;
            HistorySearchManager.getInstance().clearHistory();
            SearchHistoryDao.saveSearch("kotlin");
            SyncHistoryDao.addHistory("Kotlin docs", "https://kotlinlang.test/docs");
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            // Typed again, a stored search must not hide the visited pages that match it.
            activity.urlEditText.setText("kotlin");
            MainScreen.waitFor(() -> activity.resultList.stream().anyMatch(row -> "kotlin tutorial".equals(((HomeHistoryBean) row).name)));

            StringBuilder urls = new StringBuilder();
            for (Object row : activity.resultList) {
                urls.append(((HomeHistoryBean) row).url).append('|');
            }
            assertTrue(urls.toString(), urls.toString().contains("https://kotlinlang.test/docs|"));
        } finally {
            server.stop(0);
        }
    }

    /** The popup search (menu function 25): a row's menu opened for one search is not shown on the row of another once more is typed. */
    @Test
    public void popupSearchMenuOpenedForOneRowStaysOffAnother() throws Exception {
        HistorySearchManager.getInstance().clearHistory();
        SearchHistoryDao.saveSearch("alpha");
        SearchHistoryDao.saveSearch("beta");
        SearchHistoryDao.saveSearch("gamma");
        SearchPopActivity activity = Robolectric.buildActivity(SearchPopActivity.class).setup().get();
        MainScreen.waitFor(() -> activity.suggestionAdapter != null && activity.resultList.size() >= 3);
        MainScreen.idle();
        unnamed.SearchHistoryAdapter.SearchItemHolder first =
                (unnamed.SearchHistoryAdapter.SearchItemHolder) activity.suggestionList.findViewHolderForAdapterPosition(0);
        first.moreIcon.performClick();
        assertEquals(View.VISIBLE, first.actionMenuView.getVisibility());

        activity.urlEditText.setText("be");
        MainScreen.waitFor(() -> activity.resultList.size() == 1);
        MainScreen.idle();

        assertEquals(1, activity.suggestionList.getChildCount());
        unnamed.SearchHistoryAdapter.SearchItemHolder row = (unnamed.SearchHistoryAdapter.SearchItemHolder)
                activity.suggestionList.getChildViewHolder(activity.suggestionList.getChildAt(0));
        assertEquals("beta", row.nameView.getText().toString());
        assertEquals(View.GONE, row.actionMenuView.getVisibility());
    }
}
