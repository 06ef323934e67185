package com.norvanex.modulefunc.utils;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import browser.ui.activities.MenuFunctions;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J.80: the menu's reading-mode entry (function 6) shows the reader sheet for the open page. */
@RunWith(RobolectricTestRunner.class)
public class ReadModeManagerTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
    }

    @Test
    public void readingModeEntryShowsTheReaderForTheOpenPage() {
        activity = MainScreen.openPage("https://example.org/article");

        MenuFunctions.post(activity, 6);
        idle();

        ReadModeManager reader = ReadModeManager.getInstance(activity);
        assertTrue(reader.isShowing());
        WebView web = readerPage(activity.getWindow().getDecorView());
        assertNotNull(web);
        assertTrue(web.isShown());
        // The reader page fills the sheet: it has a width and a height (the host's WebView is measured, not drawn).
        assertTrue(web.getMeasuredWidth() > 0 && web.getMeasuredHeight() > 0);
        assertEquals("https://example.org/article", shadowOf(web).getLastAdditionalHttpHeaders().get("from"));
    }

    /** The page in the reader sheet: the web view that loaded the reader (read.html). */
    private static WebView readerPage(View view) {
        if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            return url != null && url.contains("read.html") ? (WebView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = readerPage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
