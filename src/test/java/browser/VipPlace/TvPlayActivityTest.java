package browser.VipPlace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.norvanex.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.MmkvPrefs;

/** K.91: an imported TV playlist lists its channels and plays the first; a tapped channel plays and the list closes;
 * cancelling the import brings back the import label. */
@RunWith(RobolectricTestRunner.class)
public class TvPlayActivityTest {
    @Test
    public void importedPlaylistPlaysTheTappedChannel() throws Exception {
        MmkvPrefs.putString("CUSTOMER_TV", "#EXTM3U\nNews,http://127.0.0.1:1/news.m3u8\nSport,http://127.0.0.1:1/sport.m3u8\n");
        TvPlayActivity activity = Robolectric.buildActivity(TvPlayActivity.class).setup().get();
        for (int i = 0; i < 250 && activity.adapter == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.adapter);
        assertEquals(2, activity.listView.getAdapter().getCount());
        assertEquals("http://127.0.0.1:1/news.m3u8", activity.currentUrl);

        activity.toggleButton.performClick(); // the list button opens the channel list
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.playlistPanel.getVisibility());
        for (int id : new int[]{R.id.iv_tv, R.id.iv_tv_yj}) {
            ImageView button = activity.listView.getChildAt(0).findViewById(id);
            assertTrue(button.isShown() && button.getWidth() > 0 && button.getDrawable() != null);
        }
        activity.listView.performItemClick(null, 1, 1);
        assertEquals("http://127.0.0.1:1/sport.m3u8", activity.currentUrl);
        assertEquals(View.GONE, activity.playlistPanel.getVisibility());

        activity.importButton.performClick(); // cancelling the import shows the import label again
        assertEquals(activity.getString(R.string.imports), activity.importButton.getText().toString());
    }
}
