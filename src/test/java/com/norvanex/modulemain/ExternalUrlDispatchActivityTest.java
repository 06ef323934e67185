package com.norvanex.modulemain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExternalUrlDispatchActivityTest {
    private Intent dispatch(Intent link) {
        ExternalUrlDispatchActivity activity = Robolectric.buildActivity(ExternalUrlDispatchActivity.class, link).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aLinkOpensTheMainScreenAndACustomTabSessionOpensTheCustomTab() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page"));
        Intent main = dispatch(link);
        assertEquals("cn.vellanex.MainActivity", main.getComponent().getClassName());
        assertEquals("https://example.org/page", main.getDataString());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Intent tabLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/tab"));
        tabLink.putExtra("android.support.customtabs.extra.SESSION", (android.os.Bundle) null);
        assertEquals("browser.ui.activities.CustomTabDemoActivity", dispatch(tabLink).getComponent().getClassName());
    }
}
