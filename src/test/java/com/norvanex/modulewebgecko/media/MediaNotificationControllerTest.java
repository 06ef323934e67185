package com.norvanex.modulewebgecko.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.Image;
import org.mozilla.geckoview.MediaSession;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class MediaNotificationControllerTest {
    @Test
    public void pagePlaybackShowsANotificationWhosePauseReachesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KeyValueStore.putBoolean("MEDIANOTIFY", true);
        // Joined as GeckoWebEngine joins it: the controller is the session's media delegate.
        GeckoSession session = new GeckoSession();
        MediaNotificationController controller = new MediaNotificationController(app, null);
        session.setMediaSessionDelegate(controller);
        Constructor<MediaSession> c = MediaSession.class.getDeclaredConstructor(GeckoSession.class);
        c.setAccessible(true);
        MediaSession media = c.newInstance(session);

        controller.onActivated(session, media);
        media.play();
        shadowOf(Looper.getMainLooper()).idle();

        Intent show = shadowOf(app).getNextStartedService();
        assertEquals(MediaNotificationService.ACTION_SHOW, show.getAction());
        ServiceController<MediaNotificationService> sc = Robolectric.buildService(MediaNotificationService.class, show).create().startCommand(0, 1);
        MediaNotificationService service = sc.get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown);
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // The notification's pause button pauses the page; the notification then offers play.
        Intent pause = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        service.onStartCommand(pause, 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, controller.playState);
        Notification paused = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(47806);
        assertEquals(MediaNotificationService.ACTION_CMD_PLAY,
                shadowOf(paused.actions[0].actionIntent).getSavedIntent().getAction());
    }

    @Test
    public void aNextTrackWithoutArtworkDropsThePreviousTracksArtwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GeckoSession session = new GeckoSession();
        MediaNotificationController controller = new MediaNotificationController(app, null);
        session.setMediaSessionDelegate(controller);
        Constructor<MediaSession> c = MediaSession.class.getDeclaredConstructor(GeckoSession.class);
        c.setAccessible(true);
        MediaSession media = c.newInstance(session);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Constructor<Image> ic = Image.class.getDeclaredConstructor(Map.class);
        ic.setAccessible(true);
        Image cover = ic.newInstance(Collections.singletonMap(8, png.toByteArray()));

        controller.onActivated(session, media);
        controller.onMetadata(session, media, new MediaSession.Metadata("First", "Artist", "Album", cover) {});
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.artwork);

        controller.onMetadata(session, media, new MediaSession.Metadata("Second", "Artist", "Album", null) {});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.artwork);
        controller.onDeactivated(session, media);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
