package com.norvanex.modulewebgecko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.vellanex.MainActivity;
import custom.YjWebView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Browse with GeckoView: pages opened in the main screen's tab load through a Gecko session; back returns. */
@RunWith(RobolectricTestRunner.class)
public class GeckoWebEngineTest {
    private MainActivity activity;

    /** The main screen's onDestroy ends the process; its singletons go with it. */
    @After
    public void endProcess() {
        app.jsbridge.PageTransitionHelper.getInstance(activity).release();
        com.norvanex.modulefunc.utils.TabSwitcherPopup.dismissAndReset(activity);
        custom.TabSessionManager.tabSessions.clear();
        unnamed.KeyValueStore.putBoolean("SHOWORIGINTHEMEALERTv2", true); // MMKV's stand-in outlives the test
    }

    @Test
    public void pagesLoadInAGeckoTabAndBackReturnsToThePreviousOne() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        unnamed.KeyValueStore.putBoolean("SHOWORIGINTHEMEALERTv2", false); // a returning user: no first-run guide
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();

        activity.openUrlInTab("https://example.org/a", false);
        idle();
        activity.openUrlInTab("https://example.org/b", false);
        idle();

        YjWebView tab = (YjWebView) activity.getCurrentTab();
        GeckoWebEngine engine = (GeckoWebEngine) tab.getCurrentChild();
        assertEquals("https://example.org/b", activity.getCurrentUrl());
        assertEquals(2, engine.historyList.size());
        assertTrue(engine.canGoBack());

        activity.goBack();
        idle();
        assertEquals("https://example.org/a", activity.getCurrentUrl());
    }

    /** Lets the screen's pool threads finish and runs what they post to the main thread. */
    private static void idle() {
        for (int i = 0; i < 6; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
