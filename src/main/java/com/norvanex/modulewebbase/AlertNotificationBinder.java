/*
 * Binds the three buttons of an alert notification's view to the given callback. Reply confirms,
 * while dismiss and never-show cancel, and every button closes the notification before the
 * callback runs. Never-show also stores a record for the page so the choice persists.
 */
package com.norvanex.modulewebbase;

import android.view.View;
import android.widget.TextView;

import com.kongzue.dialog.v3.Notification;

import unnamed.AlertCallback;
import unnamed.PowerDao;
import app.browser.web.BrowserTab;

public final class AlertNotificationBinder implements Notification.OnBindView {
    public final AlertCallback callback;
    public final String url;
    public final BrowserTab webView;

    public AlertNotificationBinder(AlertCallback callback, BrowserTab webView, String url) {
        this.callback = callback;
        this.url = url;
        this.webView = webView;
    }

    @Override
    public final void onBind(Notification dialog, View v) {
        TextView reply = (TextView) v.findViewById(R.id.btn_reply);
        TextView dismiss = (TextView) v.findViewById(R.id.dismiss);
        TextView neverShow = (TextView) v.findViewById(R.id.neverShow);
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dialog.dismiss();
                callback.onConfirm();
            }
        });
        neverShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Stores record type 1 for this URL and the tab's current title under the "ALERT"
                // category before closing; the permission flow stores the same type 1 when a
                // remembered request is denied.
                PowerDao.saveRecord(1, url, webView.getTitle(), "ALERT");
                dialog.dismiss();
                callback.onCancel();
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dialog.dismiss();
                callback.onCancel();
            }
        });
    }
}
