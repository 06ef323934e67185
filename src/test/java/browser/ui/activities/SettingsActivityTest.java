package browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;

import java.io.File;
import java.time.Duration;

import browser.ui.activities.settle.AboutSettleActivity;
import browser.ui.activities.settle.BookmarkSettleActivity;
import browser.ui.activities.settle.SettleScreens;
import browser.utils.ResideUtil;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private MainActivity main;

    @After
    public void endProcess() {
        if (main != null) {
            MainScreen.close(main);
        }
    }

    /** 112: the menu's settings button opens the settings with the header above the list, rows as tall as
     * their content, section rows showing only their title. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void menuOpensSettingsWithTheHeaderOnTopAndCompactRows() {
        unnamed.KeyValueStore.putBoolean("RESIDEMODE", false); // the default sheet, which has the settings button
        main = MainScreen.open();
        MenuFunctions.post(main, 12);
        MainScreen.idle();
        ResideUtil.getInstance().getMenuView().findViewById(com.norvanex.modulefunc.R.id.iv_settle).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        while (!SettingsActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(main).getNextStartedActivity();
        }
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        ListAdapter adapter = SettleScreens.awaitList(activity);
        MainScreen.idle();

        ListView list = activity.listView;
        int[] header = new int[2];
        int[] top = new int[2];
        activity.header.getLocationInWindow(header);
        list.getLocationInWindow(top);
        assertTrue("header above the list", header[1] + activity.header.getHeight() <= top[1]);
        // The header is one bar, the back button (with its picture) beside the title, no empty icons
        android.widget.ImageView back = activity.header.backView;
        assertTrue(back.isShown() && back.getDrawable() != null);
        assertTrue(activity.header.titleView.getTop() < back.getBottom() && activity.header.titleView.getLeft() >= back.getRight());
        assertEquals(View.GONE, activity.header.searchView.getVisibility());

        View section = list.getChildAt(list.getHeaderViewsCount()); // the first section, "general"
        View subtitle = section.findViewById(com.norvanex.modulebase.R.id.tv_subtitle);
        assertEquals(SettleAdapter.SettleItemType.SBLIT, ((SettleActivityBean) adapter.getItem(list.getHeaderViewsCount())).getTp());
        assertTrue(subtitle.isShown());
        assertEquals(subtitle.getHeight(), section.getHeight());

        View row = list.getChildAt(list.getHeaderViewsCount() + 1); // the language row
        assertTrue(row.findViewById(com.norvanex.modulebase.R.id.tv_title).isShown());
        assertTrue("row height " + row.getHeight(), row.getHeight() > 0 && row.getHeight() < 200);
    }

    /** 112: a language picked while the search header is scrolled out of view reloads the list with one header. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aLanguagePickedWithTheHeaderScrolledAwayKeepsOneHeader() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettleScreens.awaitList(activity);
        ListView list = activity.listView;
        list.setSelectionFromTop(list.getHeaderViewsCount() + 1, 0); // the language row at the top
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("header scrolled out of view", activity.headerView.getParent() == null);

        SettleScreens.clickRow(activity, 322);
        ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).getChildAt(0).performClick();
        for (int i = 0; i < 40 && list.getHeaderViewsCount() == 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getHeaderViewsCount());
    }

    @Test
    public void aboutRowOpensTheAboutScreen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettleScreens.clickRow(activity, 382);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutSettleActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void searchFindsAnotherScreensSettingAndOpensIt() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (int i = 0; i < 100 && activity.searchField == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The search icon and field lie in the search bar's card
        View bar = activity.headerView.findViewById(com.norvanex.modulemain.R.id.ll_search_bar);
        assertEquals(bar, activity.searchField.getParent());
        assertEquals(bar, activity.headerView.findViewById(com.norvanex.modulemain.R.id.iv_search_icon).getParent());
        activity.searchField.setText("adding a bookmark");
        int row = -1;
        for (int i = 0; i < 100 && row < 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            ListAdapter adapter = activity.listView.getAdapter();
            for (int p = 0; activity.searching && p < adapter.getCount(); p++) {
                Object item = adapter.getItem(p);
                if (item instanceof SettleActivityBean && ((SettleActivityBean) item).getPos() == 521) {
                    row = p;
                }
            }
            Thread.sleep(50);
        }
        assertTrue("result row listed", row >= 0);

        activity.listView.performItemClick(null, row, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookmarkSettleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(521, started.getIntExtra("targetId", -1));
    }

    @Test
    public void clearCacheRowEmptiesTheCacheFolderOnceConfirmed() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        File cached = new File(activity.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        SettleScreens.clickRow(activity, 20);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(cached.exists());

        ask.findViewById(android.R.id.button1).performClick();
        for (int i = 0; i < 100 && cached.exists(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(cached.exists());
    }
}
