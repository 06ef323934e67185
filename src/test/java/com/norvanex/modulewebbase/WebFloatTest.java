package com.norvanex.modulewebbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.browser.web.BrowserTab;
import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import unnamed.CloudUrls;

@RunWith(RobolectricTestRunner.class)
public class WebFloatTest {
    @Test
    public void smallWindowPutsThePageIntoAFloatingWindow() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = MainScreen.start(launch);
        ShadowSettings.setCanDrawOverlays(true);

        activity.openTinyWindow();
        shadowOf(Looper.getMainLooper()).idle();

        WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        boolean floating = false;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            floating |= v instanceof WebFloat;
        }
        assertTrue(floating);
    }

    @Test
    public void homeButtonAfterMovingTheWindowOpensTheHomePage() throws Exception {
        MainActivity activity = MainScreen.open();
        try {
            activity.openUrlInTab("https://example.org/a", false);
            MainScreen.idle();
            ShadowSettings.setCanDrawOverlays(true);
            activity.openTinyWindow();
            MainScreen.idle();
            WebFloat window = floatingWindow(activity);
            BrowserTab tab = (BrowserTab) ((android.view.ViewGroup) window.findViewById(R.id.gesture_layout)).getChildAt(0);

            // The window is moved by its handle, then home is tapped.
            View handle = window.findViewById(R.id.iv_tab);
            handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
            handle.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 300, 400, 0));
            handle.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 300, 400, 0));
            window.findViewById(R.id.iv_home).performClick();
            MainScreen.idle();

            assertEquals(CloudUrls.solightUrl(), tab.getUrl());
        } finally {
            MainScreen.close(activity);
        }
    }

    private static WebFloat floatingWindow(MainActivity activity) {
        WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof WebFloat) {
                return (WebFloat) v;
            }
        }
        return null;
    }
}
