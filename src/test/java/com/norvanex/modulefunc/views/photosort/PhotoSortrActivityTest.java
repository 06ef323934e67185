package com.norvanex.modulefunc.views.photosort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AppCompatActivity;

import com.norvanex.modulebase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The image viewer pages open: the app's launcher intent shows the images in a pager; the menu switches to the select grid. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSortrActivityTest {
    @Test
    public void imagesShowInPagerAndGrid() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String[] urls = {"file:///sdcard/a.png", "file:///sdcard/b.jpg", "file:///sdcard/c.gif"};
        app.web.ActivityLauncher.startPhotoSortActivity(host, urls, 0);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);

        PhotoSortrActivity activity = Robolectric.buildActivity(PhotoSortrActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(3, activity.horizonList.getAdapter().getItemCount());

        // Menu item 1: multi-select grid of all images.
        new PhotoSortCallback(activity).onPositionClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.rv_verticl);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.viewPager.getVisibility());
        activity.multiAdapter.toggleSelection(1);
        assertEquals(1, activity.multiAdapter.getSelectedPositions().size());
        activity.finish();
    }
}
