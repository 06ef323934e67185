package app.bookmarks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.vellanex.HomeEvents;
import cn.vellanex.ViewFinder;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.moduleuser.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bookmark.ActivityLauncher;
import unnamed.SyncHistoryDao;

/** The history panel the main screen opens: a visited page is listed, and tapping it opens it in a new tab. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPanelTest {

    /** The app's database handle is static and outlives a test under Robolectric: rows written here are removed. */
    @After
    public void removeRows() {
        SyncHistoryDao.deleteAll();
    }

    @Test
    public void visitedPageIsListedAndOpensInNewTab() throws Exception {
        SyncHistoryDao.addHistory("Gecko docs", "https://gecko.test/docs");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeEvents events = new HomeEvents();
        EventBus.getDefault().register(events);

        ActivityLauncher.openBookmarks(host);
        View row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            row = ViewFinder.findRow(host.getWindow().getDecorView(), "Gecko docs");
            Thread.sleep(50);
        }
        assertNotNull("history row shown", row);
        View decor = host.getWindow().getDecorView();
        View pill = decor.findViewById(R.id.v_tab_indicator);
        View tab = decor.findViewById(R.id.tv_tab_websites);
        assertEquals("the selected tab's white label sits on its filled pill", tab.getWidth(), pill.getWidth());
        assertEquals(tab.getHeight(), pill.getHeight());
        assertNotNull(((ImageView) decor.findViewById(R.id.iv_settings)).getDrawable());
        assertNotNull("the sync button's icon has a picture", ((ImageView) ((ViewGroup) decor.findViewById(R.id.ll_sync)).getChildAt(0)).getDrawable());
        assertEquals("the dedup button says what it does", host.getString(R.string.remove_duplicates), ((TextView) ((ViewGroup) decor.findViewById(R.id.ll_btn_dedup)).getChildAt(0)).getText().toString());

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(events);

        HomeActivityEvent last = events.got.get(events.got.size() - 1);
        assertEquals(HomeActivityEvent.Type.TOURLADDTAB, last.getType());
        assertEquals("https://gecko.test/docs", last.getMsg());
    }
}
