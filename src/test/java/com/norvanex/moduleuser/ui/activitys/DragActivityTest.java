package com.norvanex.moduleuser.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.norvanex.moduleuser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BookmarkStore;
import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class DragActivityTest {
    @Test
    public void savedHomeIconIsInTheGridAndFinishStoresTheOrder() throws Exception {
        BookmarkStore.insertLauncherIcon("Docs", "https://docs.example.org/", true);
        DragActivity activity = Robolectric.buildActivity(DragActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.iconAdapter == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.iconAdapter);
        boolean listed = false;
        for (LauncherIconBean icon : DragActivity.launcherIcons) {
            listed |= "https://docs.example.org/".equals(icon.getUrl());
        }
        assertTrue(listed);

        android.widget.TextView finish = activity.findViewById(R.id.tv_finish);
        assertTrue(finish.isShown() && finish.getText().length() > 0); // a labelled button, no bare View
        finish.performClick();
        Cursor rows = DatabaseHelper.getDatabase().query("homeappPlcae", null, null, null, null, null, null);
        assertEquals(DragActivity.launcherIcons.size(), rows.getCount());
        rows.close();
    }
}
