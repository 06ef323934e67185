package browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import browser.ui.activities.MenuFunctions;

import cn.vellanex.HomeEvents;
import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 36: the menu sheet's quick buttons (add-ons, bookmarks, downloads, history) show their labels; a tap runs the button's
 * function. Its top bar shows the account's avatar and the share and settings buttons; its function box is headed.
 */
@RunWith(RobolectricTestRunner.class)
public class SideMenuLayoutTest {
    private MainActivity activity;

    @After
    public void tearDown() {
        MainScreen.close(activity);
    }

    @Test
    public void quickButtonsShowAndTheBookmarksButtonOpensBookmarks() {
        unnamed.KeyValueStore.putBoolean("RESIDEMODE", false); // the default sheet, not the old drawer menu
        activity = MainScreen.openPage("https://example.org/");
        MenuFunctions.post(activity, 12);
        MainScreen.idle();
        RecyclerView quick = ResideUtil.getInstance().getMenuView().findViewById(com.norvanex.modulefunc.R.id.mcrv_quick);
        assertEquals(4, quick.getChildCount());
        TextView label = quick.getChildAt(1).findViewById(com.norvanex.modulefunc.R.id.tv_txt);
        assertEquals(activity.getString(com.norvanex.modulefunc.R.string.bookmark_s), label.getText().toString());
        assertTrue(label.isShown() && label.getHeight() > 0);

        HomeEvents events = new HomeEvents();
        EventBus.getDefault().register(events);
        try {
            quick.getChildAt(1).performClick();
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertTrue(events.got.stream().anyMatch(e -> e.getType() == HomeActivityEvent.Type.DIFINEDFUC && "2".equals(e.getMsg())));
    }

    @Test
    public void topBarShowsAvatarShareAndSettingsAndTheFunctionBoxIsHeaded() throws Exception {
        unnamed.KeyValueStore.putBoolean("RESIDEMODE", false);
        unnamed.MmkvPrefs.putString("UserPreference_loginmsg", "{\"nickname\":\"Bo\",\"img\":\"\"}"); // an account with no picture
        try {
            activity = MainScreen.openPage("https://example.org/");
            MenuFunctions.post(activity, 12);
            MainScreen.idle();
            View sheet = ResideUtil.getInstance().getMenuView();
            ImageView avatar = sheet.findViewById(com.norvanex.modulemain.R.id.civ_title);
            MainScreen.waitFor(() -> avatar.getDrawable() != null);
            for (int id : new int[]{com.norvanex.modulemain.R.id.civ_title, com.norvanex.modulemain.R.id.tv_share,
                    com.norvanex.modulemain.R.id.iv_settle}) {
                ImageView button = sheet.findViewById(id);
                assertTrue(button.isShown() && button.getDrawable() != null && button.getDrawable().getIntrinsicWidth() > 0);
            }
            TextView title = sheet.findViewById(com.norvanex.modulemain.R.id.ll_box).findViewById(com.norvanex.modulemain.R.id.tv_title);
            assertEquals(activity.getString(com.norvanex.modulemain.R.string.function), title.getText().toString());
        } finally {
            unnamed.MmkvPrefs.removeKey("UserPreference_loginmsg"); // MMKV's stand-in outlives the test
        }
    }

    /** Inputs kept from a page (its script hands them to rememberAll) are offered again by function 49 on that page. */
    @Test
    public void keptInputsAreOfferedAgainOnTheirPage() {
        activity = MainScreen.openPage("https://example.org/login");
        try {
            new custom.JsBridge(new app.jsbridge.JsWebBridge(activity)).rememberAll("https://example.org/login", "[\"ann\"]");
            MainScreen.idle();
            View root = activity.getWindow().getDecorView();
            root.findViewById(com.example.modulewebExposed.R.id.tv_confirm).performClick();
            MainScreen.idle();
            MenuFunctions.post(activity, 49);
            MainScreen.idle();
            assertTrue(root.findViewById(com.example.modulewebExposed.R.id.rv_saved_inputs) != null);
        } finally {
            unnamed.MmkvPrefs.removeKey("example.orginputs");
            unnamed.MmkvPrefs.removeKey("example.org/logininputs");
        }
    }
}
