/*
 * Fills the custom notification layout that showAlert uses in its isPad branch. onBind finds the
 * reply, dismiss and never-show buttons in the inflated view and gives each one a listener that
 * shares this binder's page action, url and tab. Reply accepts the action and the other two cancel
 * it. Never-show also stores a record for the url. Every listener dismisses the notification
 * before it answers the action.
 */
package com.norvanex.modulewebbase;

import android.view.View;
import android.widget.TextView;

import app.browser.web.BrowserTab;
import app.browser.web.CancelableAction;

import com.kongzue.dialog.v3.Notification;

class PageAlertBinder implements Notification.OnBindView {
    final WebPromptHandler owner;
    final CancelableAction action;
    final String url;
    final BrowserTab tab;

    PageAlertBinder(final WebPromptHandler owner, final CancelableAction action, final String url, final BrowserTab tab) {
        this.owner = owner;
        this.action = action;
        this.url = url;
        this.tab = tab;
    }

    @Override
    public void onBind(Notification notification, View v) {
        // The layout must contain all three ids. If one is missing, findViewById returns null and
        // the setOnClickListener call on it fails.
        TextView ok = (TextView) v.findViewById(R.id.btn_reply);
        TextView cancel = (TextView) v.findViewById(R.id.dismiss);
        TextView neverShow = (TextView) v.findViewById(R.id.neverShow);
        ok.setOnClickListener(new ReplyClickListener(this, notification));
        neverShow.setOnClickListener(new NeverShowClickListener(this, notification));
        cancel.setOnClickListener(new DismissClickListener(this, notification));
    }

    /** "Reply" button: closes the notification and lets the page action go on. */
    static final class ReplyClickListener implements View.OnClickListener {
        final PageAlertBinder binder;
        final Notification notification;

        ReplyClickListener(PageAlertBinder binder, Notification notification) {
            this.binder = binder;
            this.notification = notification;
        }

        @Override
        public void onClick(View v) {
            notification.dismiss();
            binder.action.onAccept();
        }
    }

    /** "Dismiss" button: closes the notification and cancels the page action, saving nothing. */
    static final class DismissClickListener implements View.OnClickListener {
        final PageAlertBinder binder;
        final Notification notification;

        DismissClickListener(PageAlertBinder binder, Notification notification) {
            this.binder = binder;
            this.notification = notification;
        }

        @Override
        public void onClick(View v) {
            notification.dismiss();
            binder.action.cancel();
        }
    }
}
