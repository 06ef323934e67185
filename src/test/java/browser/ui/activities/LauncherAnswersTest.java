package browser.ui.activities;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulecommon.activitys.LightApp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the launcher answers that first-commit code posts to it (NEWINTENT keys, ARIADOWNLOAD, the home pages' ktllq:// addresses). */
@RunWith(RobolectricTestRunner.class)
public class LauncherAnswersTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
    }

    /** 25: "LightApp"/"LightSysApp" with an address open it in a light-app screen; a pinned light app's JSON opens that program. */
    @Test
    public void lightAppKeysOpenTheLightAppScreens() {
        activity = MainScreen.open();
        MenuFunctions.onlyListening(activity);

        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "LightApp", "https://example.org/app"));
        Intent app = next(LightApp.class.getName());
        assertEquals("https://example.org/app", app.getStringExtra("url"));

        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "LightSysApp", "https://example.org/terms"));
        assertEquals("https://example.org/terms", next("com.norvanex.modulecommon.activitys.LightSysApp").getStringExtra("url"));

        MiniProgramEvent program = new MiniProgramEvent();
        program.setUrl("https://example.org/mini");
        program.setName("Mini");
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "LightApp", new com.google.gson.Gson().toJson(program)));
        LightApp mini = Robolectric.buildActivity(LightApp.class, next(LightApp.class.getName())).setup().get();
        idle();
        assertFalse(mini.isFinishing());
        assertEquals("https://example.org/mini", mini.miniProgram.getUrl());
    }

    /** 58 and 56: the download snack bar's "open" shows the downloaded files; the music list's ARIADOWNLOAD runs in the download service. */
    @Test
    public void downloadEventsOpenTheListAndStartTheService() {
        activity = MainScreen.open();
        MenuFunctions.onlyListening(activity);

        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "DONWLOADACTIVITY"));
        assertNotNull(next(Downloadedv2Activity.class.getName()));

        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.ARIADOWNLOAD, "https://example.org/song.mp3", "/sdcard/Music/song.mp3"));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (service != null && !browser.service.DownloadService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(service);
        DownloadV2Bean bean = new com.google.gson.Gson().fromJson(service.getStringExtra("url"), DownloadV2Bean.class);
        assertEquals("https://example.org/song.mp3", bean.getUrl());
        assertEquals("song.mp3", bean.getName());
        assertEquals("/sdcard/Music", bean.getPath());
    }

    /** 46: "openBooki" (the "open" of the bookmark import notice) shows the bookmarks as the bar's bookmark button does. */
    @Test
    public void openBookiShowsTheBookmarks() {
        activity = MainScreen.open();
        MenuFunctions.onlyListening(activity);

        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "openBooki"));
        idle();

        assertTrue(activity.bookmarkLayer != null && activity.bookmarkLayer.isLayerShowing());
    }

    /** 30: the home pages' app addresses: updatehome leaves the tab, history opens the history page, news runs home icon 7, gosearch opens the search screen. */
    @Test
    public void homeAddressesRunTheirHomeFunctions() {
        activity = MainScreen.open();
        MenuFunctions.onlyListening(activity);
        String tabUrl = activity.getCurrentUrl();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // screens start-up opened are not this test's
        }

        activity.findInPage("ktllq://updatehome", null);
        idle();
        assertEquals(tabUrl, activity.getCurrentUrl());
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());

        activity.findInPage("ktllq://history", null);
        Intent history = next(com.norvanex.moduleuser.ui.activitys.BookmarksHistoryActivity.class.getName());
        assertEquals(1, history.getIntExtra("index", 0));
        assertTrue(history.getBooleanExtra("formHomeIcon", false));

        activity.findInPage("ktllq://news", null);
        idle();
        assertNotNull(next(com.norvanex.modulenews.NewsV2Activity.class.getName()));

        activity.findInPage("ktllq://gosearch", null);
        assertNotNull(next(com.norvanex.moduleuser.ui.activitys.SearchActivity.class.getName()));
    }

    /** 118/119: widget entries start the launcher with a screen_ action: history at a cold start; news and favourites while it runs. */
    @Test
    public void widgetEntriesOpenTheirScreens() {
        unnamed.KeyValueStore.putBoolean("SHOWORIGINTHEMEALERTv2", false);
        activity = MainScreen.start(new Intent("screen_history").setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName()));
        MenuFunctions.onlyListening(activity);
        idle();
        assertTrue(activity.historyPanel != null && activity.historyPanel.isShowing());

        activity.onNewIntent(new Intent("screen_news"));
        idle();
        assertNotNull(next(com.norvanex.modulenews.NewsV2Activity.class.getName()));

        activity.onNewIntent(new Intent("screen_collect"));
        idle();
        assertTrue(activity.bookmarkLayer != null && activity.bookmarkLayer.isLayerShowing());
    }

    /** The next screen the main screen started with that class (earlier start-up screens skipped). */
    private Intent next(String className) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        while (started != null && (started.getComponent() == null || !className.equals(started.getComponent().getClassName()))) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(className + " started", started);
        return started;
    }
}
