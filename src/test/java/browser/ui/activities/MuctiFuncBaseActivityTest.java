package browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.browse.UserAgents;

import cn.vellanex.MainActivity;

import com.norvanex.modulewebgecko.GeckoWebEngine;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.GeckoSessionSettings;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Switch user agent: the menu's desktop-site entry (function 5) puts the open tab into desktop mode. */
@RunWith(RobolectricTestRunner.class)
public class MuctiFuncBaseActivityTest {
    private MainActivity activity;

    @After
    public void tearDown() {
        UserAgents.selectUserAgent(0); // the MMKV stand-in's store outlives the test
        settings.SettingsStore.putInt("CACHE_USERAGENT_UA_LAST", 0);
        browser.utils.ResideUtil.reset();
        app.jsbridge.PageTransitionHelper.getInstance(activity).release();
        custom.TabSessionManager.tabSessions.clear();
        EventBus.getDefault().unregister(activity);
    }

    @Test
    public void desktopSiteEntrySwitchesTheTabToTheDesktopAgent() {
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup().get();
        for (int i = 0; i < 100 && activity.getTabManager().getCurrentTab() == null; i++) {
            idle();
        }
        idle();
        GeckoWebEngine tab = (GeckoWebEngine) ((custom.YjWebView) activity.getCurrentTab()).getCurrentChild();
        assertEquals(GeckoSessionSettings.VIEWPORT_MODE_MOBILE, tab.session.getSettings().getViewportMode());

        MenuFunctions.post(activity, 5);
        idle();
        assertTrue(UserAgents.isFirefoxUserAgent());
        assertEquals(GeckoSessionSettings.VIEWPORT_MODE_DESKTOP, tab.session.getSettings().getViewportMode());
        assertEquals(GeckoSessionSettings.USER_AGENT_MODE_DESKTOP, tab.session.getSettings().getUserAgentMode());
    }

    private static void idle() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
