package com.norvanex.modulecomom;

import settings.SettingsStore;

import androidx.appcompat.app.AppCompatActivity;

import app.web.BrowserUtils;

import resolver.UrlResolver;

/**
 * Receives the resolved URL and opens it on the UI thread.
 */
class ShareResultCallback implements UrlResolver.Callback {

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
        // -1 means no stored open mode, so the URL is opened as is; any stored mode first maps
        // loopback to the LAN address.
        int mode = SettingsStore.getInt(SettingsStore.OPEN_MODE, -1);
        if (mode == -1) {
            val$activity.runOnUiThread(new OpenUrlTask(this, finalUrl));
        } else {
            String check = finalUrl;
            if (check.contains("127.0.0.1")) {
                check = check.replace("127.0.0.1",
                        BrowserUtils.localIpAddress(val$activity));
            }
            final String tmp = check;
            val$activity.runOnUiThread(new OpenWithModeTask(this, mode, tmp));
        }
    }
}
