package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.lang.reflect.Constructor;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebNotification;
import org.mozilla.geckoview.WebNotificationAction;
import org.mozilla.geckoview.WebNotificationDelegate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebNotificationShowerTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
    }

    @Test
    public void siteNotificationIsPostedAndItsClickReachesThePage() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // A page's tab view starts the engine this way (GeckoTabView.attachSession).
        activity.initGeckoRuntime(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        WebNotificationDelegate delegate = runtime.getWebNotificationDelegate();

        // The engine builds the notification a page shows.
        Constructor<WebNotification> c = WebNotification.class.getDeclaredConstructor(String.class, String.class,
                String.class, String.class, String.class, String.class, boolean.class,
                WebNotificationAction[].class, WebNotificationDelegate.class);
        c.setAccessible(true);
        WebNotification n = c.newInstance("news", "Breaking", "Something happened", null,
                "https://news.example.org/", "https://news.example.org", false, null, delegate);
        delegate.onShowNotification(n);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification posted = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Breaking", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        Intent click = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("norvanex.action.WEB_NOTIFICATION_CLICK", click.getAction());
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertTrue(activity.notificationMap.containsValue(n));
        controller.newIntent(click);
        shadowOf(Looper.getMainLooper()).idle();
        // The click reached the page's notification, which the activity no longer tracks.
        assertTrue(activity.notificationMap.isEmpty());
    }
}
