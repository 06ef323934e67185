/*
 * Handles downloads that web extensions start. Each call creates a Gecko download object under a
 * new session id and answers with it. The request itself is fetched separately through
 * GeckoWebExecutor, and the result goes to FetchResponseListener or FetchErrorListener.
 * pendingUrl2 on the activity remembers the last URL fetched, so a repeated request skips the
 * fetch.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;

import app.web.HashUtils;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoWebExecutor;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebResponse;

 class DownloadDelegateImpl implements WebExtension.DownloadDelegate {
    final ExtensionStateRunnable state;

    DownloadDelegateImpl(final ExtensionStateRunnable extensionStateRunnable) {
        this.state = extensionStateRunnable;
    }

    @Override
    public GeckoResult<WebExtension.DownloadInitData> onDownload(WebExtension extension, final WebExtension.DownloadRequest downloadRequest) {

        HashUtils.checkUrl(downloadRequest.request.uri);
        // A fresh session id per call gives each created download its own id.
        int nextSessionId = this.state.activity.nextSessionId();
        WebExtension.DownloadInitData data = new WebExtension.DownloadInitData(((GeckoRuntime) this.state.activity.getWebViewHolder()).
                getWebExtensionController().createDownload(nextSessionId), new DownloadInfoImpl(this));
        boolean equals = TextUtils.equals(downloadRequest.request.uri, this.state.activity.pendingUrl2);

        // A repeated request for the same URL is not fetched again
        if (equals) {
            return GeckoResult.fromValue(data);
        } else {
            MainBaseActivity mainBaseActivity = this.state.activity;

            // Stored before fetching, so a second request for this URL that arrives meanwhile
            // returns at the check above. Within this method it is cleared only when starting the
            // fetch throws.
            mainBaseActivity.pendingUrl2 = downloadRequest.request.uri;

            try {

                GeckoResult<WebResponse> fetch = new GeckoWebExecutor((GeckoRuntime) mainBaseActivity.getWebViewHolder()).fetch(downloadRequest.request);

                fetch.then(

                        new FetchResponseListener(this, downloadRequest),

                        new FetchErrorListener(this, downloadRequest));
            } catch (Exception exception) {
                exception.printStackTrace();
                mainBaseActivity.pendingUrl2 = null;
                // After a synchronous failure, the interface's default onDownload result is
                // returned instead of data.
                return WebExtension.DownloadDelegate.super.onDownload(extension, downloadRequest);
            }

            // Returns at once; the fetch finishes later in the listeners.
            return GeckoResult.fromValue(data);

        }

    }
}
