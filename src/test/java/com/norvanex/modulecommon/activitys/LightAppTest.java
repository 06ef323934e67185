package com.norvanex.modulecommon.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivityLauncher2;

@RunWith(RobolectricTestRunner.class)
public class LightAppTest {
    @Test
    public void siteOpensAsItsOwnLightApp() throws InterruptedException {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher2.openLightAppNamed(home, "https://example.org/", "Example");
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(LightApp.class.getName(), sent.getComponent().getClassName());

        LightApp app = Robolectric.buildActivity(LightApp.class, sent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.isFinishing());
        // The site is loaded in the light app's own page view.
        assertNotNull(app.fullScreenHelper);
        cn.vellanex.MainScreen.waitFor(() -> app.fullScreenHelper.getUrl() != null); // the engine commits the load once fetched
        assertEquals("https://example.org/", app.fullScreenHelper.getUrl());
    }
}
