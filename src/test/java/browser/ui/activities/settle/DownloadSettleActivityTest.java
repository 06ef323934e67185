package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.MediaStore;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import cn.vellanex.ViewFinder;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.modulemain.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import unnamed.MmkvPrefs;

@RunWith(RobolectricTestRunner.class)
public class DownloadSettleActivityTest {
    /** MMKV's stand-in outlives the test: later downloads would use the picked preview way. */
    @After
    public void forgetThePreviewWay() {
        MmkvPrefs.putInt(0, "DOWNLOADPREVIEWv2");
        MmkvPrefs.putBoolean("tuku", true);
    }

    @Test
    public void tappingAutoInstallRowTurnsItOff() {
        DownloadSettleActivity activity = Robolectric.buildActivity(DownloadSettleActivity.class).setup().get();
        assertTrue(MmkvPrefs.getBoolean("AUTOINSTALLAPP", true));
        SettleScreens.clickRow(activity, 376);
        assertFalse(MmkvPrefs.getBoolean("AUTOINSTALLAPP", true));
    }

    /** The preview way picked in the row's menu is kept. */
    @Test
    public void pickedPreviewWayIsKept() {
        DownloadSettleActivity activity = Robolectric.buildActivity(DownloadSettleActivity.class).setup().get();
        SettleScreens.clickRow(activity, 494);
        shadowOf(Looper.getMainLooper()).idle();

        ViewFinder.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.auto_preview)).performClick();

        assertEquals(1, MmkvPrefs.getInt(0, "DOWNLOADPREVIEWv2"));
    }

    /** With the gallery row (31) off, a downloaded picture the main screen handles is not put into the gallery. */
    @Test
    public void galleryRowOffKeepsADownloadedPictureOutOfTheGallery() {
        DownloadSettleActivity activity = Robolectric.buildActivity(DownloadSettleActivity.class).setup().get();
        SettleScreens.clickRow(activity, 31);
        assertFalse(MmkvPrefs.getBoolean("tuku", true));

        MainActivity main = MainScreen.open();
        try {
            main.startDownload(new DownloadV2Bean(0, "t80", "100", 1, "https://example.org/photo80.jpg", "", "10",
                    "/sdcard/Download", "taskComplete", "photo80.jpg", "", "https://example.org/", "0"));
            MainScreen.idle();
            for (ShadowContentResolver.InsertStatement insert : shadowOf(main.getContentResolver()).getInsertStatements()) {
                assertFalse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(insert.getUri()));
            }
        } finally {
            MainScreen.close(main);
        }
    }

    /** An installer whose name holds a video extension's letters is not put into the gallery as a video. */
    @Test
    public void installerNamedLikeAVideoStaysOutOfTheGallery() {
        MainActivity main = MainScreen.open();
        try {
            main.startDownload(new DownloadV2Bean(0, "t81", "100", 1, "https://example.org/moviebox.apk", "", "10",
                    "/sdcard/Download", "taskComplete", "moviebox.apk", "", "https://example.org/", "0"));
            MainScreen.idle();
            for (ShadowContentResolver.InsertStatement insert : shadowOf(main.getContentResolver()).getInsertStatements()) {
                assertFalse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(insert.getUri()));
            }
        } finally {
            MainScreen.close(main);
        }
    }
}
