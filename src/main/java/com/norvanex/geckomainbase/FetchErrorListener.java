/*
 * Handles a failed fetch that DownloadDelegateImpl started. For request URIs starting with "http",
 * which includes https, it posts ShowDownloadErrorRunnable to the UI thread; other schemes are
 * ignored.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

 class FetchErrorListener implements GeckoResult.OnExceptionListener<Object>{
    final WebExtension.DownloadRequest request;
    final DownloadDelegateImpl delegate;
    FetchErrorListener(final DownloadDelegateImpl downloadDelegate, final WebExtension.DownloadRequest request) {
        this.delegate = downloadDelegate;
        this.request = request;
    }

    @Override
    public GeckoResult<Object> onException(Throwable exception) throws Throwable {
        if (request.request.uri.startsWith("http")) {
            this.delegate.state.activity.runOnUiThread(new ShowDownloadErrorRunnable(this));
        }
        // Returning null makes the chained result complete with null.
        return null;
    }

}
