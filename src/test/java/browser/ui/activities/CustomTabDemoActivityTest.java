package browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomTabDemoActivityTest {

    @Test
    public void customTabShowsTheCallersPageWithItsToolbarColour() {
        // The intent as ExternalUrlDispatchActivity hands it on for a Custom Tabs session.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page"))
                .setClassName("cn.vellanex", "browser.ui.activities.CustomTabDemoActivity")
                .putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", Color.RED);
        CustomTabDemoActivity activity =
                Robolectric.buildActivity(CustomTabDemoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertEquals("example.org", activity.domainView.getText().toString());
        assertEquals(Color.RED, ((ColorDrawable) activity.toolbarView.getBackground()).getColor());
        assertEquals(Color.WHITE, activity.titleView.getCurrentTextColor());
        WebView web = (WebView) activity.webContainer.getChildAt(0);
        assertEquals("https://example.org/page", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backDuringFullscreenVideoLeavesFullscreenAndKeepsTheTab() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/video"))
                .setClassName("cn.vellanex", "browser.ui.activities.CustomTabDemoActivity");
        CustomTabDemoActivity activity =
                Robolectric.buildActivity(CustomTabDemoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The page's video goes fullscreen.
        View video = new View(activity);
        boolean[] told = {false};
        activity.showCustomView(video, () -> told[0] = true);

        activity.onBackPressed();

        assertFalse(activity.isFinishing());
        assertNull(activity.customView);
        assertNull(activity.customViewContainer);
        assertTrue("the page is told it left fullscreen", told[0]);
    }
}
