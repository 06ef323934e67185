package com.norvanex.geckomainbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.AddonCalls;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;
import org.robolectric.RobolectricTestRunner;

import unnamed.BookmarkDao;

/** 68: the main screen's start installs the built-in helper add-ons from the assets; the messaging add-on talks to the app. */
@RunWith(RobolectricTestRunner.class)
public class BuiltInHelpersTest {
    @Test
    public void builtInHelpersAreInstalledAndMessagingReachesTheApp() throws Throwable {
        MainScreen.openPage("http://127.0.0.1:9/");
        GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        // The state the app leaves each helper in (the engine's list as it is now).
        Map<String, WebExtension> now = new HashMap<>();
        MainScreen.waitFor(() -> {
            runtime.getWebExtensionController().list().accept((List<WebExtension> list) -> {
                for (WebExtension e : list) {
                    now.put(e.id, e);
                }
            });
            WebExtension power = now.get("openfreshpower@norvanex.com");
            return power != null && !power.metaData.enabled;
        });
        // FRESHTYPEv2 is 1 by default: the plain no-refresh helper is on, the strong one off.
        assertTrue(now.get("openfresh@norvanex.com").metaData.enabled);
        assertFalse(now.get("openfreshpower@norvanex.com").metaData.enabled);
        assertTrue(now.get("openfresh@norvanex.com").metaData.allowedInPrivateBrowsing);
        assertTrue(now.get("open@norvanex.com").metaData.enabled);
        assertTrue(now.get("openvideo@norvanex.com").metaData.enabled);
        assertNotNull(now.get("addon@darkreader.org"));

        // The next start of the main screen lists the installed helpers (the app's own list).
        MainActivity activity = MainScreen.openPage("http://127.0.0.1:9/");
        MainScreen.waitFor(() -> AddonCalls.installed("open@norvanex.com") != null);
        assertNotNull(AddonCalls.installed("open@norvanex.com"));
        assertNotNull(AddonCalls.installed("openvideo@norvanex.com"));
        assertNotNull(AddonCalls.installed("openfresh@norvanex.com"));

        // The messaging add-on reports a page's cookie to the app's "browser" delegate; the app keeps it for the host.
        JSONObject message = new JSONObject().put("type", "YJPAGECOOKIE")
                .put("value", new JSONObject().put("domain", "http://news.example.org/today").put("cookie", "lang=en"));
        AddonCalls.sendNativeMessage(AddonCalls.installed("open@norvanex.com"), "browser", message);
        assertEquals("lang=en", unnamed.GsonProvider.getInstance().pageCookies.get("news.example.org"));

        // It hands on an add-on's bookmarks.move(id, {parentId}) without an index: the bookmark goes into the folder.
        BookmarkDao.deleteAll();
        String folder = "" + BookmarkDao.insertBookmark("Reading", -1, "", "0", null);
        String docs = "" + BookmarkDao.insertBookmark("Gecko docs", -1, "https://gecko.test/docs", "0", null);
        JSONObject move = new JSONObject().put("id", docs).put("changes", new JSONObject().put("parentId", folder));
        GeckoResult<Object> moved = AddonCalls.sendNativeMessage(AddonCalls.installed("open@norvanex.com"), "browser",
                new JSONObject().put("type", "bookmark").put("mothed", "move").put("msg", move.toString()));
        moved.poll(5000);
        assertEquals(folder, BookmarkDao.loadBookmark(docs).getParentId());
        MainScreen.close(activity);
    }

    @Test
    public void freezingBeforeTheEngineHasStartedStillCallsBack() {
        // No main screen has started, so there is no Gecko runtime yet, and no freeze is recorded.
        unnamed.MmkvPrefs.putString("TEMPFROZZ", "");
        boolean[] done = {false};
        unnamed.ExtensionManager.freezeExtensions(BaseApplication.getAppContext(), () -> done[0] = true, false, false, false);
        assertTrue(done[0]);
    }
}
