package com.norvanex.moduledlnarenderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.widget.ImageView;

import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** K.96: a controller's SetAVTransportURI on this renderer opens the cast screen and plays the item there. */
@RunWith(RobolectricTestRunner.class)
public class SuperDlnaActivityTest {
    @Test
    public void aCastFromAControllerPlaysOnTheCastScreen() {
        // The radar reposts itself every frame: hold frames so idle() ends.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:1/movie.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        android.app.Application app = RuntimeEnvironment.getApplication();
        DlnaRendererService service = Robolectric.buildService(DlnaRendererService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, DlnaRendererService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DlnaRendererService.class), binder);
        ActivityController<SuperDlnaActivity> screen = Robolectric.buildActivity(SuperDlnaActivity.class,
                new Intent(app, SuperDlnaActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SuperDlnaActivity activity = screen.get();
        assertEquals(service, activity.rendererService);
        // The waiting box says what the screen waits for; its "more" button shows a picture.
        assertTrue(activity.statusText.isShown() && activity.statusText.getText().toString().startsWith(activity.waitingText));
        assertTrue(((ImageView) activity.moreButton).getDrawable().getIntrinsicWidth() > 0);

        AvTransportService avTransport = (AvTransportService) service.localDevice
                .findService(new UDAServiceType("AVTransport")).getManager().getImplementation();
        avTransport.setAVTransportURI(new UnsignedIntegerFourBytes(0), "http://127.0.0.1:1/movie.mp4", "");
        shadowOf(Looper.getMainLooper()).idle();

        Intent open = shadowOf(service).getNextStartedActivity();
        assertEquals(SuperDlnaActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/movie.mp4", open.getStringExtra("uri"));
        screen.newIntent(open);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:1/movie.mp4", activity.currentItem.uri);
        assertEquals(MediaItem.MediaType2.VIDEO, activity.currentItem.type);
        assertEquals(android.view.View.VISIBLE, activity.player.getVisibility());
        // Once the video plays (its player's playing state), the waiting box goes with its status.
        SuperDlnaActivity.hideWaiting(activity);
        assertFalse(activity.statusText.isShown() || activity.radarView.isShown());
    }
}
