package browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import browser.ui.activities.settle.MenuSettleActivity;
import browser.ui.activities.settle.SettleScreens;
import browser.ui.activities.settle.StyleSettleActivity;
import browser.utils.BottomViewUtil;
import browser.utils.HomeEditUtil;
import browser.utils.ResideUtil;
import browser.view.CustomBox;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import cn.vellanex.ViewFinder;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.BaseBottom;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.SmallBottom;
import com.norvanex.modulecolorful.MainCtrolView.ball.MutiFunTextview;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.safe.SafeUtil;
import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BookmarkDao;
import unnamed.BottomThemeEnum;
import unnamed.KeyValueStore;

/** The main screen's answers to the bar, home and settings events: site icon, home edit, bar style, menu columns, bookmark delete. */
@RunWith(RobolectricTestRunner.class)
public class HomeBarEventsTest {
    private MainActivity activity;
    private int barStyle;

    @Before
    public void keepBarStyle() {
        barStyle = BaseApplication.getAppContext().getBottomTheme();
        // The panels below are process singletons bound to the first screen that asked for them.
        SafeUtil.instance = null;
        HomeEditUtil.clearInstance();
        BottomViewUtil.clearInstance();
    }

    /** The settings written here outlive the test (MMKV's stand-in and BaseApplication stay in the process). */
    @After
    public void tearDown() {
        BaseApplication.getAppContext().setBottomTheme(barStyle, true);
        KeyValueStore.putInt(4, "PAGELIE");
        BookmarkDao.deleteAll();
        BottomViewUtil.clearInstance();
        MainScreen.close(activity);
    }

    /** Job 23: the bar shows the site icon it is handed (SAFEICON); a tap on the icon opens the site panel. */
    @Test
    public void siteIconOnTheBarOpensTheSitePanel() throws Exception {
        BaseApplication.getAppContext().setBottomTheme(BottomThemeEnum.OLD.getState(), true);
        activity = MainScreen.openPage("https://example.org/");
        MenuFunctions.onlyListening(activity);
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SAFEICON, "safe"));
        MutiFunTextview title = ((BaseBottom) activity.bottomView).mReturnHomeTabBtn;
        MainScreen.waitFor(() -> title.getCompoundDrawables()[0] != null);
        assertNotNull("site icon shown", title.getCompoundDrawables()[0]);

        long now = SystemClock.uptimeMillis();
        title.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 5, 0));
        title.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 2, 5, 0));
        MainScreen.idle();

        SafeUtil panel = SafeUtil.instance;
        assertTrue(panel.mMDrawercontentView.isShown());
        assertEquals("https://example.org/",
                ((TextView) panel.mMDrawercontentView.findViewById(com.norvanex.modulefunc.R.id.tb_url)).getText().toString());
    }

    /** Job 32: the home page's logo opens the home edit overlay over the shrunk page; its back closes it. */
    @Test
    public void homeLogoOpensTheEditOverlay() {
        activity = MainScreen.open();
        MenuFunctions.onlyListening(activity);
        View logo = activity.pageView.findViewById(com.norvanex.modulemain.R.id.losefocus_bt);
        assertNotNull("home logo", logo);

        logo.performClick();
        MainScreen.idle();

        View overlay = HomeEditUtil.getRlEditUI(HomeEditUtil.getInstance(activity));
        assertNotNull("edit overlay", overlay);
        assertTrue(overlay.isShown());
        assertNotNull(ViewFinder.withText(overlay, activity.getString(com.norvanex.modulemain.R.string.showLogo)));
        assertEquals(0.5f, activity.rootLayout.getScaleX(), 0.01f);

        HomeEditUtil.animateCloseEdit(HomeEditUtil.getInstance(activity));
        assertEquals(null, overlay.getParent());
    }

    /** Job 34: a bar style picked in the style settings' bar sheet is the main screen's bar. */
    @Test
    public void barStylePickedInSettingsIsTheScreensBar() {
        BaseApplication.getAppContext().setBottomTheme(BottomThemeEnum.OLD.getState(), true);
        activity = MainScreen.open();
        MenuFunctions.onlyListening(activity);
        View oldBar = activity.bottomView.getView();
        StyleSettleActivity style = Robolectric.buildActivity(StyleSettleActivity.class).setup().get();

        // Style settings' row 311 shows this sheet; its "small" card saves that style.
        BottomViewUtil sheet = BottomViewUtil.getInstance(style.swipeActivity);
        sheet.showSheet(false);
        sheet.mMDrawercontentView.findViewById(com.norvanex.moduleuser.R.id.ll_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.bottomView instanceof SmallBottom);
        assertSame(activity.rootLayout, activity.bottomView.getView().getParent());
        assertEquals(null, oldBar.getParent());
        style.finish();
    }

    /** Job 36: the menu's column count picked in the menu settings is the side menu's the next time it opens. */
    @Test
    public void menuColumnsPickedInSettingsAreTheSideMenus() throws Exception {
        KeyValueStore.putBoolean("RESIDEMODE", false); // the menu sheet, not the drawer style another test may have picked
        activity = MainScreen.openPage("https://example.org/");
        MenuFunctions.post(activity, 12);
        MainScreen.waitFor(() -> menuColumns() == 4);
        assertEquals(4, menuColumns());
        ResideUtil.getInstance().dismiss();

        MenuSettleActivity settings = Robolectric.buildActivity(MenuSettleActivity.class).setup().get();
        SettleScreens.clickRow(settings, 355);
        shadowOf(Looper.getMainLooper()).idle();
        ViewFinder.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "6").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settings.finish();

        // The bar's menu key again (function 12), with the menu the screen kept.
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "12"));
        MainScreen.waitFor(() -> menuColumns() == 6);
        assertEquals(6, menuColumns());
    }

    /** Job 47: a bookmark deleted in the bookmark layer's folder view (edit, select all, delete) leaves its list. */
    @Test
    public void bookmarkDeletedInTheFolderViewLeavesTheList() throws Exception {
        BookmarkDao.addBookmark("Gecko docs", "https://gecko.test/docs", "0");
        activity = MainScreen.open();
        MenuFunctions.onlyListening(activity);
        activity.showBookmarks();
        View decor = activity.getWindow().getDecorView();
        String mobile = activity.getString(com.norvanex.moduleuser.R.string.mobile_bookmarks);
        MainScreen.waitFor(() -> ViewFinder.findRow(decor, mobile) != null);
        ViewFinder.findRow(decor, mobile).performClick();
        MainScreen.waitFor(() -> folderRows(decor) == 1);
        assertEquals("bookmark listed", 1, folderRows(decor));

        FolderBookmarkView folder = folderView(decor);
        assertNotNull(((android.widget.ImageView) folder.findViewById(com.norvanex.moduleuser.R.id.iv_folder_back)).getDrawable());
        assertNotNull(((android.widget.ImageView) folder.findViewById(com.norvanex.moduleuser.R.id.iv_folder_settings)).getDrawable());
        folder.findViewById(com.norvanex.moduleuser.R.id.btn_nav_edit).performClick();
        folder.findViewById(com.norvanex.moduleuser.R.id.btn_edit_select_all).performClick();
        folder.findViewById(com.norvanex.moduleuser.R.id.btn_edit_delete).performClick();
        MainScreen.waitFor(() -> folderRows(decor) == 0);

        assertEquals(0, folderRows(decor));
        assertTrue(!BookmarkDao.existsUrl("https://gecko.test/docs"));
    }

    /** The rows of the folder view's list, -1 while no folder view is shown. */
    private static int folderRows(View decor) {
        FolderBookmarkView folder = folderView(decor);
        if (folder == null) {
            return -1;
        }
        androidx.recyclerview.widget.RecyclerView list = folder.findViewById(com.norvanex.moduleuser.R.id.rv_folder_list);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static FolderBookmarkView folderView(View view) {
        if (view instanceof FolderBookmarkView) {
            return (FolderBookmarkView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                FolderBookmarkView found = folderView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int menuColumns() {
        if (ResideUtil.getInstance() == null || ResideUtil.getInstance().getMenuView() == null) {
            return -1;
        }
        CustomBox box = ResideUtil.getInstance().getMenuView().findViewById(com.norvanex.modulemain.R.id.ll_box);
        return box == null || !(box.pageMenu.getLayoutManager() instanceof GridLayoutManager)
                ? -1 : ((GridLayoutManager) box.pageMenu.getLayoutManager()).getSpanCount();
    }
}
