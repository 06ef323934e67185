package com.norvanex.moduleplayer.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.bookmark.ActivityLauncher;

/** K.87: a video opened full screen plays its address full screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    @Test
    public void aVideoOpenedFullScreenPlays() {
        String url = "http://127.0.0.1:1/clip.mp4";
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openFullVideo(page, url, "Clip");
        Intent open = shadowOf(page).getNextStartedActivity();

        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(url, activity.playerView.getUrl());
        assertEquals("Clip", activity.videoName);
        assertTrue(activity.playerView.isPlaying());
        assertTrue(activity.playerView.isFullScreen());
    }
}
