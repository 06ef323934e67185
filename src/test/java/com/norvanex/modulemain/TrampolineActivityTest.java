package com.norvanex.modulemain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import browser.ui.activities.settle.BackupSettleActivity;

@RunWith(RobolectricTestRunner.class)
public class TrampolineActivityTest {

    @Test
    public void selectedTextGoesToTheMainScreenAsQuery() {
        Intent process = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, "hello world")
                .putExtra("query", "ignored");
        TrampolineActivity activity = Robolectric.buildActivity(TrampolineActivity.class, process).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.vellanex.MainActivity", started.getComponent().getClassName());
        assertEquals(Intent.ACTION_PROCESS_TEXT, started.getAction());
        assertEquals("hello world", started.getStringExtra("query"));
        assertFalse(started.hasExtra(Intent.EXTRA_PROCESS_TEXT));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backupShortcutOpensBackupSettings() {
        TrampolineActivity activity = Robolectric.buildActivity(TrampolineActivity.class,
                new Intent("screen_backup")).setup().get();
        assertEquals(BackupSettleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
