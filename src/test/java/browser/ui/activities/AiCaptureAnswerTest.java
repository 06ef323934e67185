package browser.ui.activities;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Base64;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.utils.AiHelpWindow;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 100: the scanner's "ask AI" hands its picture to the AI panel, which loads the AI page with it attached. */
@RunWith(RobolectricTestRunner.class)
public class AiCaptureAnswerTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
    }

    @Test
    public void scannerAskAiOpensTheAiPanelWithThePicture() throws Exception {
        activity = MainScreen.open();
        MenuFunctions.onlyListening(activity);
        AiHelpWindow.getInstance(activity).release(); // an earlier test's screen may hold it
        // What the scanner's capture leaves (ScanQrcodeActivity.saveBitmapToCache) and posts as GOAI.
        File picture = new File(activity.getCacheDir(), "scan_askai_1.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
        String attached = "attachfileurls=" + Base64.encodeToString(picture.getAbsolutePath().getBytes(), Base64.NO_WRAP);

        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.GOAI, picture.getAbsolutePath()));
        MainScreen.waitFor(() -> activity.aiHelpPanel != null
                && String.valueOf(activity.aiHelpPanel.mCurrentWebView.getUrl()).contains(attached));

        assertTrue(AiHelpWindow.getInstance(activity).isShowing());
        assertSame(activity.aiHelpPanel, activity.aiHelpView);
        assertTrue(activity.aiHelpPanel.mCurrentWebView.getUrl().contains(attached));
    }
}
