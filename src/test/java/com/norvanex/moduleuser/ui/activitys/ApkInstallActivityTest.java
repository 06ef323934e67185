package com.norvanex.moduleuser.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.norvanex.moduleuser.R;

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
        ApkInstallActivity activity = open(Uri.parse("content://com.example.files/download/app.apk.1"));
        Intent installer = nextInstaller();

        assertNotNull(installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertNotNull(activity.getContentResolver().openInputStream(installer.getData()));
    }

    /** A plain .apk is not installed at once: the screen stays, its install button shown and named. */
    @Test
    public void aPlainApkLeavesTheNamedInstallButton() throws Exception {
        ApkInstallActivity activity = open(Uri.parse("content://com.example.files/download/app.apk"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        TextView install = activity.findViewById(R.id.tv_install);
        assertTrue(install.isShown() && install.getWidth() > 0 && install.getHeight() > 0);
        assertEquals(activity.getString(R.string.install), install.getText().toString());
    }

    private static ApkInstallActivity open(Uri apk) {
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(apk, new ByteArrayInputStream(new byte[]{'P', 'K', 3, 4}));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // As on a device, the app's external files lie under the external storage (the file provider's external-path).
        ShadowEnvironment.setExternalStorageDirectory(new java.io.File(app.web.FileUtils.getClearDir()).getParentFile().toPath());
        return Robolectric.buildActivity(ApkInstallActivity.class, new Intent(Intent.ACTION_VIEW, apk)).setup().get();
    }

    private static Intent nextInstaller() throws InterruptedException {
        Intent installer = null;
        for (int i = 0; i < 50 && installer == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return installer;
    }
}
