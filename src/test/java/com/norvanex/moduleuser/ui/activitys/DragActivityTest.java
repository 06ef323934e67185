package com.norvanex.moduleuser.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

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

        // The light-app row's cell reads its app's title.
        for (int i = 0; i < 200 && activity.lightAppAdapter == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView.ViewHolder light = activity.lightAppAdapter.createViewHolder(activity.lightAppGrid, 0);
        activity.lightAppAdapter.bindViewHolder(light, 0);
        String lightTitle = activity.lightAppIcons.get(0).getTitle().getTitle();
        assertTrue(lightTitle.length() > 0);
        assertEquals(lightTitle, ((android.widget.TextView) light.itemView.findViewById(R.id.item_title)).getText().toString());

        android.widget.TextView finish = activity.findViewById(R.id.tv_finish);
        assertTrue(finish.isShown() && finish.getText().length() > 0); // issue 47: a labelled button, no bare View
        finish.performClick();
        Cursor rows = DatabaseHelper.getDatabase().query("homeappPlcae", null, null, null, null, null, null);
        assertEquals(DragActivity.launcherIcons.size(), rows.getCount());
        rows.close();
    }
}
