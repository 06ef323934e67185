package com.norvanex.geckomainbase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import app.browser.web.BrowserTab;
import cn.vellanex.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainBaseActivityTest {

    @Test
    public void sharedWordsOpenASearchTab() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "hello world");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, share).setup().get();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // StartupIntentTask takes the shared text, and words (not an address) open the
        // multi-engine search view in the tab shown.
        BrowserTab tab = activity.tabManager.currentTab;
        assertEquals("yjsearch://go?q=hello world", tab.getUrl());
        assertEquals("hello world", tab.getTitle());
    }
}
