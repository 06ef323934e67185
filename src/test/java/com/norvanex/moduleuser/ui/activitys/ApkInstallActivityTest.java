package com.norvanex.moduleuser.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** 110: an APK another app hands over (VIEW with its content address) is copied and handed to the system installer. */
@RunWith(RobolectricTestRunner.class)
public class ApkInstallActivityTest {
    @Test
    public void handedApkOpensTheInstaller() throws Exception {
        Uri apk = Uri.parse("content://com.example.files/download/app.apk.1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(apk, new ByteArrayInputStream(new byte[]{'P', 'K', 3, 4}));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // As on a device, the app's external files lie under the external storage (the file provider's external-path).
        ShadowEnvironment.setExternalStorageDirectory(new java.io.File(app.web.FileUtils.getClearDir()).getParentFile().toPath());

        ApkInstallActivity activity = Robolectric.buildActivity(ApkInstallActivity.class,
                new Intent(Intent.ACTION_VIEW, apk)).setup().get();
        Intent installer = null;
        for (int i = 0; i < 50 && installer == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }

        assertNotNull(installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertNotNull(activity.getContentResolver().openInputStream(installer.getData()));
    }
}
