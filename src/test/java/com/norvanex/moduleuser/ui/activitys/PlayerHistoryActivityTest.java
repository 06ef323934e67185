package com.norvanex.moduleuser.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.norvanex.moduleuser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PlayerHistoryDao;

/** Video play history: a played video is listed under its day, and tapping it plays it again. */
@RunWith(RobolectricTestRunner.class)
public class PlayerHistoryActivityTest {

    /** The app's database handle is static and outlives a test under Robolectric: rows written here are removed. */
    @After
    public void removeRows() {
        PlayerHistoryDao.clearHistory();
    }

    @Test
    public void playedVideoIsListedAndPlaysOnTap() throws Exception {
        PlayerHistoryDao.insertHistory("Gecko talk", "https://gecko.test/talk.mp4", "https://gecko.test/talk");

        PlayerHistoryActivity activity = Robolectric.buildActivity(PlayerHistoryActivity.class).setup().get();
        // The loader builds the adapter on a pool thread; the list is handed it on the main thread.
        for (int i = 0; i < 100 && (activity.historyList.getExpandableListAdapter() == null
                || activity.historyList.getExpandableListAdapter().getGroupCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(activity.historyList.getExpandableListAdapter());
        // The header's back, clear and search buttons show pictures.
        for (int id : new int[]{R.id.iv_goback, R.id.sorbIb, R.id.iv_search}) {
            ImageView button = activity.findViewById(id);
            assertTrue(button.isShown() && button.getWidth() > 0 && button.getDrawable() != null);
        }
        activity.historyList.expandGroup(0);
        // Flat position 1: the first child of the first (opened) day group.
        activity.historyList.performItemClick(null, 1, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.norvanex.moduleplayer.activitys.VideoActivity", started.getComponent().getClassName());
        assertEquals("https://gecko.test/talk.mp4", started.getStringExtra("url"));
        assertEquals("Gecko talk", started.getStringExtra("name"));
    }
}
