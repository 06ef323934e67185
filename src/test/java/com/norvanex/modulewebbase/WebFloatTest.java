package com.norvanex.modulewebbase;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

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
}
