package com.norvanex.moduleuser.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.norvanex.moduleuser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.DatabaseHelper;

/** The block log lists the requests that rules blocked, with the page they came from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.norvanex.modulefunc.activitys.BaseApplication.class)
public class AdHistoryFragmentTest {

    @Test
    public void blockLogListsBlockedRequests() {
        SQLiteDatabase db = DatabaseHelper.openDatabase();
        db.execSQL("insert into blockhistorys(rule_data,hit_times,origin_url,block_url,last_hit) values(?,?,?,?,?)",
                new Object[]{"||ads.example^", "3", "https://news.example/", "https://ads.example/a.js", "1700000000000"});
        db.execSQL("insert into blockhistorys(rule_data,hit_times,origin_url,block_url,last_hit) values(?,?,?,?,?)",
                new Object[]{"##.banner", "1", "https://news.example/", "", "1700000000000"});
        DatabaseHelper.closeDatabase();

        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AdHistoryFragment.newInstance(true)).commitNow();
        ShadowLooper.idleMainLooper();

        ListView list = activity.findViewById(R.id.mylist);
        assertEquals(1, list.getAdapter().getCount());
        TextView blocked = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_history);
        assertEquals("https://ads.example/a.js", blocked.getText().toString());
    }
}
