/*
 * Handles the "itgsa" TRIM and KILL broadcasts by recycling idle tabs and replying through a
 * binder callback taken from the intent's "common" bundle. The notify type and id are echoed back
 * in the reply. A preference can turn recycling off. Repeat notifications inside a five-minute
 * window are filtered, measured from the shared HomeActivity.lastRecycleTime. After a successful
 * recycle, a tip tells the user how many tabs were recycled.
 */
package unnamed;

import app.prefs.events.TabManager2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;

import browser.ui.activities.HomeActivity;

import com.norvanex.modulemain.R;

public final class MemoryRecycleReceiver extends BroadcastReceiver {
    public final HomeActivity activity;

    public MemoryRecycleReceiver(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Intents that are null, carry another action or lack the "common" bundle are ignored
        // without any reply.
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (!"itgsa.intent.action.TRIM".equals(action) && !"itgsa.intent.action.KILL".equals(action)) {
            return;
        }

        Bundle extras = intent.getExtras();
        Bundle bundle = extras == null ? null : extras.getBundle("common");
        if (bundle == null) {
            return;
        }

        int type = bundle.getInt("notifyType");
        int notifyId = bundle.getInt("notifyId");
        IBinder callback = bundle.getBinder("callback");
        // resultCode starts at 1 for failure and becomes 0 only once recycleIdle returns; recycled
        // stays 0 otherwise.
        int resultCode = 1;
        int recycled = 0;
        String statsMessage;

        // Recycling is on unless FAIR_MEMORY_RECYCLE is stored as false; when it is off, the reply
        // carries code 1 and this message.
        if (!MmkvPrefs.getBoolean("FAIR_MEMORY_RECYCLE", true)) {
            statsMessage = "automatic tab recycle disabled";
        } else {
            final long currentTime = SystemClock.elapsedRealtime();
            long lastRecycleTime = HomeActivity.lastRecycleTime;
            // Notifications within five minutes of the last recycle are answered without recycling again.
            if (lastRecycleTime > 0L && currentTime >= lastRecycleTime && currentTime - lastRecycleTime < 300_000L) {
                HomeActivity.sendRecycleResult(callback, type, notifyId, 0, "duplicate notification filtered");
                return;
            }

            try {
                TabManager2 tabs = activity.tabManager;
                if (tabs == null) {
                    statsMessage = "tabs manager unavailable";
                } else {
                    recycled = tabs.recycleIdle();
                    statsMessage = "recycled tabs: " + recycled;
                    resultCode = 0;
                    // The time is stored only on success, so failed or disabled attempts do not
                    // start the filter window.
                    HomeActivity.lastRecycleTime = currentTime;
                }
            } catch (final Exception exception) {
                final String message = exception.getMessage();
                // The exception's message becomes the reply text, with a fixed text when it has
                // none, and resultCode stays 1.
                statsMessage = message == null ? "tab recycle failed" : message;
            }
        }

        // The reply and the tip share one catch that discards any Throwable, so an error in either
        // ends the handler quietly.
        try {
            HomeActivity.sendRecycleResult(callback, type, notifyId, resultCode, statsMessage);
            // The tip is shown only after a success, and only while the activity is neither
            // finishing nor destroyed.
            if (resultCode == 0 && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                DownloadSnackBar.getInstance().showTip(this.activity, "", this.activity.getString(R.string.fair_memory_recycled_message, new Object[]{recycled}), this.activity.getString(R.string.settle), new SettleOpenListener(this.activity));
            }
        } catch (Throwable ignored) {
        }
    }
}
