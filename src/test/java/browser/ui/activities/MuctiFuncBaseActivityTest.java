package browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.browse.UserAgents;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulewebgecko.GeckoWebEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.GeckoSessionSettings;
import org.robolectric.RobolectricTestRunner;

/** Switch user agent: the menu's desktop-site entry (function 5) puts the open tab into desktop mode. */
@RunWith(RobolectricTestRunner.class)
public class MuctiFuncBaseActivityTest {
    private MainActivity activity;

    @After
    public void tearDown() {
        UserAgents.selectUserAgent(0); // the MMKV stand-in's store outlives the test
        settings.SettingsStore.putInt("CACHE_USERAGENT_UA_LAST", 0);
        MainScreen.close(activity);
    }

    @Test
    public void desktopSiteEntrySwitchesTheTabToTheDesktopAgent() {
        activity = MainScreen.openPage("https://example.org/");
        GeckoWebEngine tab = (GeckoWebEngine) ((custom.YjWebView) activity.getCurrentTab()).getCurrentChild();
        assertEquals(GeckoSessionSettings.VIEWPORT_MODE_MOBILE, tab.session.getSettings().getViewportMode());

        MenuFunctions.post(activity, 5);
        MainScreen.idle();
        assertTrue(UserAgents.isFirefoxUserAgent());
        assertEquals(GeckoSessionSettings.VIEWPORT_MODE_DESKTOP, tab.session.getSettings().getViewportMode());
        assertEquals(GeckoSessionSettings.USER_AGENT_MODE_DESKTOP, tab.session.getSettings().getUserAgentMode());
    }
}
