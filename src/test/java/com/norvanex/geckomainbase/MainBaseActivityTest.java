package com.norvanex.geckomainbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import app.browser.web.BrowserTab;
import cn.vellanex.MainActivity;

import com.norvanex.modulecommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class MainBaseActivityTest {

    @Test
    public void sharedWordsOpenASearchTab() throws Exception {
        MainActivity activity = startWithSharedText("hello world");
        // StartupIntentTask takes the shared text, and words (not an address) open the
        // multi-engine search view in the tab shown.
        BrowserTab tab = activity.tabManager.currentTab;
        assertEquals("yjsearch://go?q=hello world", tab.getUrl());
        assertEquals("hello world", tab.getTitle());
    }

    /** Shared text with two links offers them in the multi-link dialog, whose words read on its day background. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharedLinksAreOfferedInADialogThatReads() throws Exception {
        MainActivity activity = startWithSharedText("see https://a.example.org/x and https://b.example.org/y");
        View links = activity.findViewById(R.id.mltv_text);
        assertNotNull("no multi-link dialog", links);
        View dialog = (View) links.getParent();
        int background = ((BitmapDrawable) dialog.getBackground()).getBitmap().getPixel(0, 0);
        int title = ((TextView) dialog.findViewById(R.id.tv_title)).getCurrentTextColor();
        assertTrue("title on its background", contrast(background, title) >= 3);
    }

    /** Starts the main screen with a SEND intent carrying the text, and lets its startup tasks run. */
    private static MainActivity startWithSharedText(String text) throws InterruptedException {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, share).setup().get();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return activity;
    }

    /** The contrast ratio of two colours, from their relative luminances. */
    private static double contrast(int a, int b) {
        double la = Color.luminance(a);
        double lb = Color.luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }
}
