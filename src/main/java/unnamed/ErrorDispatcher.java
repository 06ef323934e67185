package unnamed;

import com.norvanex.geckomainbase.MainBaseActivity;

import org.mozilla.geckoview.GeckoResult;

public final class ErrorDispatcher implements GeckoResult.Consumer {
    public final MainBaseActivity activity;
    public final WebNotificationShower notificationShower;

    public ErrorDispatcher(MainBaseActivity activity, WebNotificationShower notificationShower) {
        this.activity = activity;
        this.notificationShower = notificationShower;
    }

    /**
     * Every failure, whatever its value, leads to the same notification task, which is posted
     * to the UI thread.
     */
    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
        activity.runOnUiThread(() -> showNotification(notificationShower));
    }

    private static void showNotification(WebNotificationShower obj) {
        obj.showNotification(null);
    }
}
