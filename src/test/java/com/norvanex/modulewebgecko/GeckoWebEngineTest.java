package com.norvanex.modulewebgecko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.vellanex.MainScreen.idle;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import custom.YjWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browse with GeckoView: pages opened in the main screen's tab load through a Gecko session; back returns. */
@RunWith(RobolectricTestRunner.class)
public class GeckoWebEngineTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
    }

    @Test
    public void pagesLoadInAGeckoTabAndBackReturnsToThePreviousOne() {
        activity = MainScreen.open();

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

}
