package com.norvanex.modulemain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExternalUrlDispatchActivityTest {

    private static Intent dispatch(Intent view) {
        ExternalUrlDispatchActivity activity =
                Robolectric.buildActivity(ExternalUrlDispatchActivity.class, view).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void linkFromAnotherAppOpensTheMainScreen() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/a"))
                .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        Intent started = dispatch(view);
        assertEquals("cn.vellanex.MainActivity", started.getComponent().getClassName());
        assertEquals("https://example.org/a", started.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
    }

    @Test
    public void customTabSessionOpensTheCustomTab() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/b"))
                .putExtra("android.support.customtabs.extra.SESSION", (Bundle) null);
        Intent started = dispatch(view);
        assertEquals("browser.ui.activities.CustomTabDemoActivity", started.getComponent().getClassName());
        assertEquals("https://example.org/b", started.getDataString());
    }
}
