package browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import cn.vellanex.ViewFinder;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.modulemain.R;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DownloadDatabase2;
import unnamed.DownloadSnackBar;

// The stored downloads outlive a test: the one-row list runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class Downloadedv2ActivityTest {
    private MainActivity main;

    @After
    public void endProcess() {
        if (main != null) {
            MainScreen.close(main);
        }
    }

    @Test
    public void listShowsStoredDownloadsCompletedWithoutProgress() throws Exception {
        DownloadV2Bean bean = new DownloadV2Bean(0, "t1", "100", 1, "https://example.org/a.zip", "", "10",
                "/sdcard/Download/", "taskComplete", "a.zip", "", "https://example.org/", "0");
        new DownloadDatabase2().insertBean(bean);

        // The download notification opens the list this way (DownloadService).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Downloadedv2Activity.class);
        Downloadedv2Activity activity = Robolectric.buildActivity(Downloadedv2Activity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_downloads);
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        TextView name = row.findViewById(R.id.tv_filename);
        assertEquals("a.zip", name.getText().toString());
        // A completed row hides its downloading details: views in a hidden container are not laid out.
        assertEquals(0, row.findViewById(R.id.pb_download).getHeight());
        assertEquals(0, row.findViewById(R.id.tv_download_progress_text).getHeight());
        assertTrue(row.findViewById(R.id.tv_completed_size).getHeight() > 0);

        // A long press opens the file's actions; the header's rename button shows a picture.
        row.performLongClick();
        MainScreen.idle();
        ImageView rename = activity.getWindow().getDecorView().findViewById(R.id.iv_rename);
        assertTrue(rename.isShown() && rename.getWidth() > 0 && rename.getDrawable() != null);
    }

    /** 58: the download snack bar's "open downloads" shows the list with room for its rows under the header. */
    @Test
    public void snackBarOpensTheListWithRoomForItsRows() throws Exception {
        new DownloadDatabase2().insertBean(new DownloadV2Bean(0, "t2", "100", 1, "https://example.org/b.zip", "", "10",
                "/sdcard/Download/", "taskComplete", "b.zip", "", "https://example.org/", "0"));
        main = MainScreen.open();
        MenuFunctions.onlyListening(main);
        DownloadSnackBar.getInstance().showDownloadStart(main, "b.zip");
        MainScreen.idle();
        ViewFinder.withText(main.getWindow().getDecorView(), main.getString(R.string.opendown)).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        while (!Downloadedv2Activity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(main).getNextStartedActivity();
        }

        Downloadedv2Activity activity = Robolectric.buildActivity(Downloadedv2Activity.class, opened).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_downloads);
        MainScreen.waitFor(() -> list.getChildCount() > 0);
        assertTrue(list.isShown() && list.getHeight() > activity.getWindow().getDecorView().getHeight() / 3);
        assertTrue(list.getChildAt(0).getHeight() > 0);
    }
}
