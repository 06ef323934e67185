/*
 * Dismisses the given notification when run, catching and printing any exception so that a failed
 * dismissal does not escape run.
 */
package unnamed;

import com.kongzue.dialog.v3.Notification;

public final class DismissNotificationTask implements Runnable {
    public final Notification notification;

    public DismissNotificationTask(final Notification notification) {
        this.notification = notification;
    }

    @Override
    public void run() {
        try {
            notification.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
