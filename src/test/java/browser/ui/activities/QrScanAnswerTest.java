package browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.huawei.hms.hmsscankit.ScanQrcodeActivity;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** 106: a QR button's QRCODE starts the scanner for result 1432534; the code it hands back opens in the tab. */
@RunWith(RobolectricTestRunner.class)
public class QrScanAnswerTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
    }

    @Test
    public void qrButtonStartsTheScannerAndTheScannedAddressOpens() throws InterruptedException {
        activity = MainScreen.open();
        MenuFunctions.onlyListening(activity);
        ShadowActivity shadow = shadowOf(activity);
        while (shadow.getNextStartedActivityForResult() != null) {
            // screens start-up opened are not this test's
        }

        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.QRCODE));
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertNotNull(scan);
        assertEquals(ScanQrcodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1432534, scan.requestCode);

        // What the scanner's gallery path hands back (its camera path: RESULT_OK with the same extra).
        Intent result = new Intent().putExtra("SCAN_RESULT", new HmsScan("https://example.org/scanned", HmsScanBase.QRCODE_SCAN_TYPE));
        shadow.receiveResult(scan.intent, 1432534, result);
        MainScreen.waitFor(() -> "https://example.org/scanned".equals(activity.getCurrentUrl()));

        assertEquals("https://example.org/scanned", activity.getCurrentUrl());
    }
}
