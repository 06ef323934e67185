package com.norvanex.modulefunc.views.photosort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AppCompatActivity;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import cn.vellanex.ViewFinder;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.views.SettingHeader;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.ResSniffEvent;

import media.MediaInfo;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The image viewer pages open: the app's launcher intent shows the images in a pager; the menu switches to the select grid. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSortrActivityTest {
    private MainActivity main;

    @After
    public void endProcess() {
        if (main != null) {
            MainScreen.close(main);
        }
    }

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

    /** 107: the resource list's picture button opens the found pictures: the picture under the header, thumbnails and the labelled menu below. */
    @Test
    public void pictureButtonOfTheResourceListShowsThePictures() {
        main = MainScreen.open();
        browser.ui.activities.MenuFunctions.onlyListening(main);
        for (String url : new String[]{"file:///sdcard/a.png", "file:///sdcard/b.jpg"}) {
            unnamed.FileUploadOptions picture = new unnamed.FileUploadOptions();
            picture.name = url;
            picture.sourceType = MediaInfo.MediaType2.PICTURE;
            EventBus.getDefault().post(new ResSniffEvent(picture)); // as the sniffer reports a page's picture
        }
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SHOWSNIFFVIDEO)); // the bar's resources button
        MainScreen.idle();
        main.getWindow().getDecorView().findViewById(com.norvanex.modulefunc.R.id.iv_picturemode).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        while (!PhotoSortrActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(main).getNextStartedActivity();
        }

        PhotoSortrActivity activity = Robolectric.buildActivity(PhotoSortrActivity.class, started).setup().get();
        MainScreen.idle();
        int screen = activity.getWindow().getDecorView().getHeight();
        assertTrue(activity.viewPager.isShown() && activity.viewPager.getHeight() > screen / 3);
        assertTrue(activity.horizonList.isShown() && activity.horizonList.getHeight() > 0);
        View menu = activity.findViewById(R.id.rv_more_settle);
        assertTrue(menu.isShown() && menu.getHeight() > 0);
        assertNotNull(ViewFinder.withText(menu, activity.getString(R.string.save)));
        // The header: back (with its picture) and the counter side by side in one row; More, which this screen never wires, not shown.
        SettingHeader header = activity.header;
        assertTrue(header.backButton.getDrawable() != null && header.backButton.getParent() == header.titleView.getParent()
                && header.backButton.getRight() <= header.titleView.getLeft());
        assertEquals("1/2", header.titleView.getText().toString());
        assertFalse(header.moreButton.isShown());
        activity.finish();
    }
}
