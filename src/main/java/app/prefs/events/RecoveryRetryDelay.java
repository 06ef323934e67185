/*
 * Runs 500 ms after a retry click and scrolls the browser to position -1. The restore task's
 * activity must be a BrowserView, or the cast throws.
 */
package app.prefs.events;

import app.browser.web.BrowserView;

class RecoveryRetryDelay implements Runnable {
    final RecoveryRetryClick retryClick;

    RecoveryRetryDelay(final RecoveryRetryClick retryClick) {
        this.retryClick = retryClick;
    }

    @Override
    public void run() {
        ((BrowserView) retryClick.showPrompt.restoreTask.activity).scrollToPosition(-1);
    }
}
