package browser.ui.activities;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import cn.vellanex.ViewFinder;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 27: subscribing to site updates from the main screen; signed out, the sign-in first. */
@RunWith(RobolectricTestRunner.class)
public class SubscribePanelTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
    }

    /** The bottom bar's subscribe button (OPENSCRIBEBYVBOOTOM) shows the "web subscribe" panel over the main screen. */
    @Test
    public void subscribeButtonShowsTheSubscribePanel() {
        activity = MainScreen.open();
        unnamed.SubscribeManager.instance = null; // an earlier test's screen may hold it
        MenuFunctions.onlyListening(activity);

        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.OPENSCRIBEBYVBOOTOM));
        idle();

        assertTrue(unnamed.SubscribeManager.instance.isDialogShowing());
        View title = ViewFinder.withText(activity.getWindow().getDecorView(), activity.getString(com.norvanex.modulefunc.R.string.web_subscribe));
        assertTrue(title != null && title.isShown());
    }

    /** A main screen started after an earlier one showed the panel and was closed shows the panel over itself. */
    @Test
    public void subscribePanelShowsOnANewMainScreen() {
        MainActivity first = MainScreen.open();
        unnamed.SubscribeManager.instance = null; // an earlier test's screen may hold it
        MenuFunctions.onlyListening(first);
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.OPENSCRIBEBYVBOOTOM));
        idle();
        MainScreen.close(first);

        activity = MainScreen.open();
        MenuFunctions.onlyListening(activity);
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.OPENSCRIBEBYVBOOTOM));
        idle();

        View title = ViewFinder.withText(activity.getWindow().getDecorView(), activity.getString(com.norvanex.modulefunc.R.string.web_subscribe));
        assertTrue(title != null && title.isShown());
    }

    /** The menu's "Subscribe" (function 62) while signed out shows the sign-in, as the side menu's avatar opens it (LOGIN). */
    @Test
    public void subscribeSignedOutShowsTheSignIn() {
        unnamed.MmkvPrefs.removeKey("UserPreference_loginmsg"); // signed out
        activity = MainScreen.open();
        browser.utils.LoginScreenUtil.resetInstance(); // an earlier test's screen may hold it

        MenuFunctions.post(activity, 62);
        idle();

        assertTrue(browser.utils.LoginScreenUtil.getLoginLayer(browser.utils.LoginScreenUtil.getInstance(activity)).isShown());
    }
}
