/*
 * Handles the never-show button of a page alert notification: it stores 1 under "ALERT" for the
 * binder's url (the host, when the binder comes from showAlert), then dismisses the notification
 * and cancels the page action.
 */
package com.norvanex.modulewebbase;

import android.view.View;

import com.kongzue.dialog.v3.Notification;

import unnamed.PowerDao;

class NeverShowClickListener implements View.OnClickListener {
    final PageAlertBinder binder;
    final Notification notification;

    NeverShowClickListener(final PageAlertBinder binder, final Notification notification) {
        this.binder = binder;
        this.notification = notification;
    }

    @Override
    public void onClick(View v) {
        PowerDao.saveRecord(1, binder.url, binder.tab.getTitle(), "ALERT");
        notification.dismiss();
        binder.action.cancel();
    }
}
