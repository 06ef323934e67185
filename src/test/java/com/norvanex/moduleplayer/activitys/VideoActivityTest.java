package com.norvanex.moduleplayer.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.bookmark.ActivityLauncher;
import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.videocontroller.component.StandardTitleView;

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

        // A tap shows the title bar: back, cast, music, small window and more each show a picture.
        View title = find(activity.getWindow().getDecorView(), StandardTitleView.class);
        ((View) title.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.back, R.id.iv_dlna, R.id.iv_music, R.id.iv_small, R.id.iv_more}) {
            ImageView button = title.findViewById(id);
            String name = activity.getResources().getResourceEntryName(id);
            assertTrue(name, button.isShown() && button.getWidth() > 0 && button.getDrawable() != null);
        }
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
