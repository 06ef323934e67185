/*
 * Page listener for a hidden preload tab created by TabLoadCallback, which records that tab's load
 * state in AiHelpView. A page start clears both the loaded and failed flags, a finish sets loaded,
 * and an error clears loaded and sets failed. Every callback first checks that this tab is still
 * the view's pending tab and that its URL still equals the pending URL, so events from a replaced
 * tab or an older request change nothing. Navigation is never overridden.
 */
package com.norvanex.modulerainai;

import android.graphics.Bitmap;
import android.text.TextUtils;

import unnamed.WebRequestInfo;

import app.prefs.events.FullScreenController;

import java.util.Objects;

import webclient.FileChooserParams;
import webclient.PageEventListener;

class LoadStateClient extends PageEventListener {
    final TabLoadCallback tabLoadCallback;
    final FullScreenController controller;

    LoadStateClient(final TabLoadCallback $this, final FullScreenController tab) {
        super();
        this.tabLoadCallback = $this;
        this.controller = tab;
    }

    @Override
    public void onPageFinished(FileChooserParams view, String url) {
        super.onPageFinished(view, url);
        // Reference comparison: only the exact tab object this listener was built for passes.
        if (AiHelpView.getPendingTab(this.tabLoadCallback.aiHelpView) == controller) {
            // If the pending URL has changed from A to B while this tab still loads A, equals(A,
            // B) is false and the flags stay untouched.
            if (TextUtils.equals(this.tabLoadCallback.url, AiHelpView.getPendingUrl(this.tabLoadCallback.aiHelpView))) {
                AiHelpView.setTabLoaded(this.tabLoadCallback.aiHelpView, true);
            }
        }
    }

    @Override
    public void onPageStarted(FileChooserParams view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (AiHelpView.getPendingTab(this.tabLoadCallback.aiHelpView) == controller) {
            if (TextUtils.equals(this.tabLoadCallback.url, AiHelpView.getPendingUrl(this.tabLoadCallback.aiHelpView))) {
                AiHelpView.setTabLoaded(this.tabLoadCallback.aiHelpView, false);
                AiHelpView.setTabLoadFailed(this.tabLoadCallback.aiHelpView, false);
            }
        }
    }

    @Override
    public void onReceivedError(FileChooserParams view, int errorCode, CharSequence description) {
        if (AiHelpView.getPendingTab(this.tabLoadCallback.aiHelpView) == controller) {
            if (TextUtils.equals(this.tabLoadCallback.url, AiHelpView.getPendingUrl(this.tabLoadCallback.aiHelpView))) {
                AiHelpView.setTabLoaded(this.tabLoadCallback.aiHelpView, false);
                AiHelpView.setTabLoadFailed(this.tabLoadCallback.aiHelpView, true);
                Objects.toString(description);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(FileChooserParams tab, WebRequestInfo request, boolean isUserAction) {
        // False lets every link load inside the preload tab itself.
        return false;
    }
}
