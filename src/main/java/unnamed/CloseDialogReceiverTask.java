/*
 * When the "CANSAVELIFE" setting allows it, this task builds the activity's home-key listener and
 * registers it on the UI thread. The listener is wired to a receiver for the system close-dialogs
 * broadcast. It is stored on activity.homeKeyListener, so it is built only once; later runs reuse
 * it and only register it again.
 */
package unnamed;

import android.content.IntentFilter;

import browser.ui.activities.CompatStatusBarActivity;

import com.norvanex.geckomainbase.MainBaseActivity;

public final class CloseDialogReceiverTask implements Runnable {
    public final MainBaseActivity activity;

    public CloseDialogReceiverTask(final MainBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Defaults to true unless BrowserUtils.isHuaweiDevice() returns true; a stored value
        // overrides the default.
        boolean cansave = MmkvPrefs.getBoolean("CANSAVELIFE", !BrowserUtils.isHuaweiDevice());
        if (cansave) {
            if (activity.homeKeyListener == null) {
                CompatStatusBarActivity context = activity.activity;
                HomeKeyListener homeKeyListener = new HomeKeyListener();
                // Each field is reset explicitly before wiring; the receiver is an inner instance
                // bound to this listener.
                homeKeyListener.registered = false;
                homeKeyListener.filter = null;
                homeKeyListener.homeListener = null;
                homeKeyListener.receiver = null;
                homeKeyListener.activity = context;
                homeKeyListener.receiver = homeKeyListener.new HomeKeyReceiver();
                homeKeyListener.filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                activity.homeKeyListener = homeKeyListener;
                // The holder only hands back this task as its outer object.
                homeKeyListener.homeListener = new HomeListenerHolder() {
                    @Override
                    public CloseDialogReceiverTask getOuter() {
                        return CloseDialogReceiverTask.this;
                    }
                };
            }
            // Registration is posted to the UI thread on every enabled run, including runs that
            // reuse an existing listener.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    activity.homeKeyListener.register();
                }
            });
        }

    }
}
