/*
 * Watches the system close-dialogs broadcast to detect Home and recent-apps presses for a
 * CompatStatusBarActivity. register attaches the receiver once, using the RECEIVER_EXPORTED flag
 * on API 33 and later. For either reason, the receiver sets homeVisible on the holder's
 * MainBaseActivity, saves a flag through MmkvPrefs and posts a ResetFlagRunnable3 after 3000 ms.
 * filter, activity, receiver and homeListener are public fields that callers assign before
 * register runs or a broadcast arrives.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import browser.ui.activities.CompatStatusBarActivity;

import com.norvanex.geckomainbase.MainBaseActivity;

/**
 * 监听Home按钮
 */
public final class HomeKeyListener {

    public IntentFilter filter;
    public CompatStatusBarActivity activity;
    public boolean registered;
    public HomeKeyReceiver receiver;
    public HomeListenerHolder homeListener;

    public final class HomeKeyReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {

            // Any exception here, such as from a null action, is caught and printed, so a
            // malformed broadcast does not escape onReceive.
            try {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra("reason");
                    // Broadcasts without a reason extra are ignored. Reasons other than the two
                    // checked below also fall through with no effect.
                    if (reason == null) {
                        return;
                    }
                    HomeListenerHolder it;
                    // While no holder is attached, broadcasts are still received but do nothing.
                    if (homeListener != null) {
                        // Both reasons set homeVisible, persist the flag and clear homeVisible
                        // again after 3000 ms.
                        if (reason.equals("homekey")) {
                            it = homeListener;
                            MainBaseActivity activity = it.getOuter().activity;
                            activity.homeVisible = true;
                            // The key is used exactly as spelled, so code that reads it must use
                            // the same string.
                            MmkvPrefs.putBoolean("ENABLEHOMELISTERNER", true);
                            // A new runnable is posted on every matching broadcast, so quick
                            // repeated presses queue several delayed runs on the activity's
                            // uiHandler.
                            activity.uiHandler.postDelayed(new ResetFlagRunnable3(it), 3000L);
                        } else if (reason.equals("recentapps")) {
                            it = homeListener;
                            MainBaseActivity activity = it.getOuter().activity;
                            activity.homeVisible = true;
                            MmkvPrefs.putBoolean("ENABLEHOMELISTERNER", true);
                            activity.uiHandler.postDelayed(new ResetFlagRunnable3(it), 3000L);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public final void register() {
        IntentFilter filter = this.filter;

        HomeKeyReceiver receiver = this.receiver;
        try {
            // Nothing in this class sets registered back to false, so after one success every
            // later call returns here.
            if (registered)
                return;
            // RECEIVER_EXPORTED exists only from API 33 (TIRAMISU), so older versions use the
            // overload without flags.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                this.activity.registerReceiver(receiver, filter);
            } else {
                this.activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            }

            // Set only after registerReceiver returns. If registration throws, registered stays
            // false and a later call tries again.
            registered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
