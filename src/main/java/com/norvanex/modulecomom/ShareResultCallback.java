/*
 * Receives the URL that UrlResolver produces and decides how to hand it off. onResult reads the
 * stored OPEN_MODE: when it is unset (-1) it queues OpenUrlTask to show the share dialog,
 * otherwise it treats the mode as an item id and queues OpenWithModeTask to call dispatchAction
 * directly. Both tasks run on the UI thread and read the activity and title from this callback.
 */
package com.norvanex.modulecomom;

import settings.SettingsStore;

import androidx.appcompat.app.AppCompatActivity;

import app.web.BrowserUtils;

import resolver.UrlResolver;

class ShareResultCallback implements UrlResolver.Callback {

    /**
     * Kept so the queued tasks can call back into the ShareActions that started the resolve.
     */
    final ShareActions shareActions;
    final AppCompatActivity val$activity;
    final String val$title;

    ShareResultCallback(final ShareActions actions, final AppCompatActivity activity, final String title) {
        shareActions = actions;
        this.val$activity = activity;
        this.val$title = title;
    }

    @Override
    public void onResult(String finalUrl) {
        int mode = SettingsStore.getInt(SettingsStore.OPEN_MODE, -1);
        if (mode == -1) {
            val$activity.runOnUiThread(new OpenUrlTask(this, finalUrl));
        } else {
            String check = finalUrl;
            // This path skips showShareDialog, which otherwise does the loopback rewrite, so the
            // same swap to the device address happens here.
            if (check.contains("127.0.0.1")) {
                check = check.replace("127.0.0.1",
                        BrowserUtils.localIpAddress(val$activity));
            }
            final String tmp = check;
            // A stored mode outside 1 to 5 reaches dispatchAction and matches no case, so nothing
            // happens.
            val$activity.runOnUiThread(new OpenWithModeTask(this, mode, tmp));
        }
    }

    /** No stored open mode: lets the user pick what to do with the resolved URL. */
    static final class OpenUrlTask implements Runnable {
        final ShareResultCallback callback;
        final String url;

        OpenUrlTask(ShareResultCallback callback, String url) {
            this.callback = callback;
            this.url = url;
        }

        @Override
        public void run() {
            callback.shareActions.showShareDialog(callback.val$activity, url, callback.val$title);
        }
    }

    /** A stored open mode is a share-dialog item id: runs that action at once. */
    static final class OpenWithModeTask implements Runnable {
        final ShareResultCallback callback;
        final int mode;
        final String url;

        OpenWithModeTask(ShareResultCallback callback, int mode, String url) {
            this.callback = callback;
            this.mode = mode;
            this.url = url;
        }

        @Override
        public void run() {
            callback.shareActions.dispatchAction(mode, url, callback.val$title, callback.val$activity);
        }
    }
}
