/*
 * Reply button of the alert notification: like the dismiss button, it closes the notification and
 * answers the alert as dismissed if nothing has answered it yet.
 */
package app.browser.delegate;

import android.view.View;

import com.kongzue.dialog.v3.Notification;

class ReplyClickListener implements View.OnClickListener {

    final NotificationBinder binder;
    final Notification notification;

    ReplyClickListener(final NotificationBinder binder, final Notification notification) {
        this.binder = binder;
        this.notification = notification;
    }

    @Override
    public void onClick(View v) {
        notification.dismiss();
        if (!binder.prompt.isComplete()) {
            binder.result.complete(binder.prompt.dismiss());
        }
    }
}
