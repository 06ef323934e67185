package unnamed;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home (new tab) page: the home tab shows the home fragment over the tabs, its
 * search box opens the search screen; an opened page hides it, home shows it again. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragment2Test {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
    }

    @Test
    public void homeTabShowsTheHomeFragmentAndAPageHidesIt() {
        activity = MainScreen.open();

        assertEquals("file:///android_asset/pages/homepage.html", activity.getCurrentUrl());
        assertEquals(View.VISIBLE, activity.pageView.getVisibility());
        HomeFragment2 home = activity.pageController;
        assertNotNull(home);
        assertTrue(home.isAdded());
        assertSame(activity.pageView, home.getView().getParent());
        // Each built-in tile on the grid shows its picture.
        assertTrue(home.gridView.getChildCount() > 0);
        for (int i = 0; i < home.gridView.getChildCount(); i++) {
            assertNotNull(((android.widget.ImageView) home.gridView.getChildAt(i)
                    .findViewById(com.norvanex.moduletheme.R.id.civ_img)).getDrawable());
        }

        home.rootView.findViewById(com.norvanex.modulemain.R.id.ll_view).performClick();
        assertEquals(com.norvanex.moduleuser.ui.activitys.SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.openUrlInTab("https://example.org/", false);
        idle();
        assertEquals(View.GONE, activity.pageView.getVisibility());

        activity.goHome();
        idle();
        assertEquals(View.VISIBLE, activity.pageView.getVisibility());
    }

    /** Icons reloaded on a pool thread (a bookmark put on the home page posts UpdateGridFirstEvent)
     * change the grid's list on the main thread only, not while the grid reads it. */
    @Test
    public void reloadedIconsReachTheGridOnTheMainThread() throws Exception {
        activity = MainScreen.open();
        HomeFragment2 home = activity.pageController;
        java.util.Iterator<?> reading = home.launcherIcons.iterator(); // the grid part-way through its list
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.norvanex.modulebase.events.UpdateGridFirstEvent());
        Thread.sleep(1500); // the pool rebuilds the icons; the main thread runs nothing meanwhile
        reading.next();
        idle();
        assertTrue(home.gridView.getChildCount() > 0);
    }

    /** Home style 2 (picked in the home settings): its home page shows the search box HomeFragment2 binds. */
    @Test
    public void quarkHomeStyleShowsItsSearchBox() {
        int before = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHomeTheme();
        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().setHomeTheme(HomeThemeEnum.QUARK.getState(), true);
        try {
            activity = MainScreen.open();
            assertTrue(activity.pageController instanceof HomeCameraFragment);
            View box = activity.pageController.rootView.findViewById(com.norvanex.modulemain.R.id.homepage_tx);
            assertTrue(box.isShown() && box.getWidth() > 0 && box.getHeight() > 0);
        } finally {
            com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().setHomeTheme(before, true); // the stored style outlives the test
        }
    }

    /** Home style 1 (card): the search box's raised panel is painted behind it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void cardHomeStylePaintsTheSearchBoxPanel() {
        int before = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHomeTheme();
        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().setHomeTheme(HomeThemeEnum.NEWMIMICRY.getState(), true);
        try {
            activity = MainScreen.open();
            assertTrue(activity.pageController instanceof HomeCardFragment);
            View panel = activity.pageController.rootView.findViewById(com.norvanex.modulemain.R.id.ll_view);
            View page = (View) panel.getParent();
            // The page draws the panel as the screen does (a layout marked as not drawing is skipped).
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(page.getWidth(), page.getHeight(),
                    android.graphics.Bitmap.Config.ARGB_8888);
            page.draw(new android.graphics.Canvas(bitmap));
            // The middle of the panel, where the empty search field shows the panel's fill.
            assertEquals(255, android.graphics.Color.alpha(bitmap.getPixel(panel.getLeft() + panel.getWidth() / 2,
                    panel.getTop() + panel.getHeight() / 2)));
        } finally {
            com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().setHomeTheme(before, true); // the stored style outlives the test
        }
    }
}
