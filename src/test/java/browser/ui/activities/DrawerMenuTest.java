package browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import browser.ui.activities.settle.MenuSettleActivity;
import browser.view.CustomBox;
import browser.view.SelectHorzView;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulemain.R;
import com.norvanex.moduleuser.ui.view.flowingdrawer.ElasticDrawer;
import com.norvanex.moduleuser.ui.view.flowingdrawer.FlowingDrawer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.KeyValueStore;
import unnamed.ModePreviewAdapter;

/** 33: the old drawer side-menu style picked in the menu settings is the menu the main screen opens; its avatar shows a picture. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {
    private MainActivity activity;

    /** MMKV's stand-in outlives the test: later tests start from the default menu sheet. */
    @After
    public void tearDown() {
        KeyValueStore.putBoolean("RESIDEMODE", false);
        unnamed.MmkvPrefs.removeKey("UserPreference_loginmsg");
        MainScreen.close(activity);
    }

    @Test
    public void drawerStylePickedInSettingsOpensWithItsMenu() throws Exception {
        KeyValueStore.putBoolean("RESIDEMODE", false); // the default sheet, which another test may have left switched
        unnamed.MmkvPrefs.putString("UserPreference_loginmsg", "{\"nickname\":\"Bo\",\"img\":\"\"}"); // an account with no picture
        activity = MainScreen.openPage("https://example.org/");
        MenuFunctions.onlyListening(activity);

        // The menu settings' style row: its first card is the drawer style (CHANGERESIDEMENU to the screen).
        MenuSettleActivity settings = Robolectric.buildActivity(MenuSettleActivity.class).setup().get();
        SelectHorzView styles = settings.menuView.findViewById(R.id.rv_icons);
        styles.measure(0, 0);
        styles.layout(0, 0, 1080, 400);
        ((ModePreviewAdapter.ModeViewHolder) styles.findViewHolderForAdapterPosition(0)).rootLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settings.finish();

        // Menu function 26 (open_menu), with the menu the screen keeps after the settings' change.
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "26"));
        FlowingDrawer drawer = activity.findViewById(R.id.drawerlayout);
        MainScreen.waitFor(() -> drawer.getDrawerState() == ElasticDrawer.STATE_OPEN && menuEntries() > 0);

        assertEquals(ElasticDrawer.STATE_OPEN, drawer.getDrawerState());
        View menu = activity.findViewById(R.id.sc_content);
        assertTrue("drawer menu shown", menu.isShown() && drawer.layout.getTranslationX() > 0);
        assertTrue("menu entries listed", menuEntries() > 0);
        android.widget.ImageView avatar = activity.findViewById(R.id.civ_title);
        MainScreen.waitFor(() -> avatar.getDrawable() != null);
        assertTrue("the avatar falls back to the default head", avatar.isShown() && avatar.getDrawable() != null);
    }

    /** The entries the drawer's menu grid shows, -1 before its menu is inflated. */
    private int menuEntries() {
        View menu = activity.findViewById(R.id.sc_content);
        CustomBox box = menu == null ? null : menu.findViewById(R.id.ll_box);
        return box == null || box.pageMenu == null || !box.pageMenu.isShown() ? -1 : box.pageMenu.getChildCount();
    }
}
