package cn.vellanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import browser.ui.activities.HomeActivity;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherStartsAndOpensTheHomeTab() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
        MainActivity activity = MainScreen.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(activity instanceof HomeActivity);
        assertFalse(activity.isFinishing());
        assertTrue(activity.contentPlace.getChildCount() > 0);
        assertEquals(1, activity.getTabManager().getTabCount());
        assertEquals("file:///android_asset/pages/homepage.html", activity.getTabManager().getCurrentTab().getUrl());
    }

    @Test
    public void viewIntentOpensThePageInTheCurrentTab() {
        MainActivity activity = MainScreen.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/")));
        assertEquals(1, activity.getTabManager().getTabCount());
        assertEquals("https://example.org/", activity.getCurrentUrl());
    }

    @Test
    public void addressesPostedByOtherScreensOpenOnTheMainScreen() {
        MainActivity activity = MainScreen.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, "https://example.org/a"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, activity.getTabManager().getTabCount());
        assertEquals("https://example.org/a", activity.getCurrentUrl());
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, "https://example.org/b"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, activity.getTabManager().getTabCount());
        assertEquals("https://example.org/b", activity.getCurrentUrl());
    }
}
