package com.norvanex.moduleuser.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.moduleuser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import cn.vellanex.MainScreen;
import cn.vellanex.ViewFinder;
import unnamed.BookmarkDao;
import unnamed.BookmarkListFragment;
import unnamed.BookmarkStore;

/** The bookmarks and history screen as the main screen opens it: stored bookmarks show in its bookmark list. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksHistoryActivityTest {

    /** The app's database handle is static and outlives a test under Robolectric: rows written here (bookmarks, home icons) are removed. */
    @After
    public void removeRows() {
        BookmarkDao.deleteAll();
        for (LauncherIconBean icon : BookmarkStore.getLauncherIcons()) {
            if (icon.getUrl().startsWith("https://gecko.test/")) {
                BookmarkStore.deleteCollect(icon.getId());
            }
        }
    }

    @Test
    public void storedBookmarkIsListed() throws Exception {
        BookmarkDao.addBookmark("Gecko docs", "https://gecko.test/docs", "0");

        BookmarksHistoryActivity activity = Robolectric.buildActivity(BookmarksHistoryActivity.class).setup().get();
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < 100 && titles.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.swipeFragment.adapter != null) {
                for (Object o : activity.swipeFragment.adapter.items) {
                    titles.add(((NewBookmarkBean) o).getTitle());
                }
            }
            Thread.sleep(50);
        }

        assertEquals(0, activity.viewPager.getCurrentItem());
        assertTrue(titles.toString(), titles.contains("Gecko docs"));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.swipeFragment.rootView.findViewById(R.id.BookmarksListActivity_List);
        assertEquals("the row spans the list", list.getWidth(), list.getChildAt(0).getWidth());
        assertEquals("no empty state beside a row", View.GONE, activity.swipeFragment.rootView.findViewById(R.id.ll_nobook).getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_switch)).getDrawable());
        TextView bookmarks = activity.findViewById(R.id.tv_title), history = activity.findViewById(R.id.tv_other);
        float wordsApart = history.getLeft() + history.getTotalPaddingLeft() - (bookmarks.getLeft() + bookmarks.getTotalPaddingLeft() + bookmarks.getLayout().getLineRight(0));
        assertTrue("the tabs read as two words", wordsApart >= 8 * activity.getResources().getDisplayMetrics().density);
    }

    /** Bookmarks ticked in edit mode, then "Add to home page" from the bar's menu: both land in the home page's icons. */
    @Test
    public void checkedBookmarksGoToTheHomePage() throws Exception {
        BookmarkDao.addBookmark("Gecko docs", "https://gecko.test/docs", "0");
        BookmarkDao.addBookmark("Gecko news", "https://gecko.test/news", "0");
        BookmarkListFragment bookmarks = Robolectric.buildActivity(BookmarksHistoryActivity.class).setup().get().swipeFragment;
        MainScreen.waitFor(() -> ViewFinder.findRow(bookmarks.recyclerView, "Gecko news") != null);
        ViewFinder.findRow(bookmarks.topRecyclerView, bookmarks.getString(R.string.edit_s)).performClick();
        MainScreen.waitFor(() -> { // until the list is bound anew in edit mode, a row may be missing
            View row = ViewFinder.findRow(bookmarks.recyclerView, "Gecko news");
            return row != null && row.findViewById(R.id.acb_select).isShown();
        });
        ViewFinder.findRow(bookmarks.recyclerView, "Gecko docs").performClick();
        MainScreen.idle();
        ViewFinder.findRow(bookmarks.recyclerView, "Gecko news").performClick();
        MainScreen.idle();
        ViewFinder.findRow(bookmarks.topRecyclerView, bookmarks.getString(R.string.reside_simple_0)).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull("the bar's menu opens in edit mode", menu);
        ViewFinder.withText(menu.getWindow().getDecorView(), bookmarks.getString(R.string.addhome)).performClick();

        ArrayList<String> homeUrls = new ArrayList<>();
        for (LauncherIconBean icon : BookmarkStore.getLauncherIcons()) {
            homeUrls.add(icon.getUrl());
        }
        assertTrue(homeUrls.toString(), homeUrls.containsAll(Arrays.asList("https://gecko.test/docs", "https://gecko.test/news")));
    }
}
