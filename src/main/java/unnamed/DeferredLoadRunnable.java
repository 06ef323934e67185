/*
 * Deferred task that, when run, looks up a name by key in the activity's extensionNames and passes
 * it to the notification shower.
 */
package unnamed;

import com.norvanex.geckomainbase.MainBaseActivity;

public final class DeferredLoadRunnable implements Runnable {
    public final MainBaseActivity activity;

    public final WebNotificationShower notificationShower;

    public final String key;

    public DeferredLoadRunnable(MainBaseActivity activity, WebNotificationShower notificationShower, final String key) {
        this.activity = activity;
        this.notificationShower = notificationShower;
        this.key = key;
    }

    @Override
    public final void run() {
        // The lookup happens at run time, not at construction, so later changes to the map are
        // seen.
        String name = this.activity.extensionNames.get(this.key);
        this.notificationShower.showNotification(name);
    }
}
