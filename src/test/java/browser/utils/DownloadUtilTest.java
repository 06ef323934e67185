package browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import browser.service.DownloadService;

import cn.vellanex.MainActivity;

import com.norvanex.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DownloadDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {
    @Test
    public void pageDownloadAsksForNameThenStartsTheDownloadService() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // What the engine calls when a page starts a download.
        activity.onDownloadStart(0, "", "http://127.0.0.1:9/files/report.zip", "UA", "GET", "application/zip");
        shadowOf(Looper.getMainLooper()).idle();

        DownloadDialog dialog = DownloadDialog.getInstance(activity);
        assertTrue(dialog.isShowing());
        assertEquals("report.zip", ((EditText) dialog.mMDrawercontentView.findViewById(R.id.down_name)).getText().toString());
        TextView close = dialog.mMDrawercontentView.findViewById(R.id.ml_close);
        TextView download = dialog.mMDrawercontentView.findViewById(R.id.ml_download);
        assertTrue(close.isShown() && close.getWidth() > 0 && download.isShown() && download.getWidth() > 0);
        assertEquals(activity.getString(R.string.close), close.getText().toString());
        assertEquals(activity.getString(R.string.download), download.getText().toString());
        // The dialog names itself once, in its header.
        assertEquals(1, shownTexts(dialog.mMDrawercontentView, activity.getString(R.string.HomeActivity_download_file)));
        download.performClick();

        Application app = RuntimeEnvironment.getApplication();
        Intent service = null;
        for (int i = 0; i < 100 && service == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            service = shadowOf(app).getNextStartedService();
        }
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("url").contains("report.zip"));
    }

    private static int shownTexts(View view, String text) {
        int n = view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += shownTexts(((ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }
}
