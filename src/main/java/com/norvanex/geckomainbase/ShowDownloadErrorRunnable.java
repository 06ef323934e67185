/*
 * FetchErrorListener posts this on the UI thread. It saves a download record for the failed
 * request URI, with empty text fields and -1 as the numeric one.
 */
package com.norvanex.geckomainbase;

class ShowDownloadErrorRunnable implements Runnable{
    final FetchErrorListener listener;

    ShowDownloadErrorRunnable(final FetchErrorListener fetchErrorListener) {
        this.listener = fetchErrorListener;
    }

    @Override
    public void run() {
        this.listener.delegate.state.activity.saveDownloadRecord(this.listener.request.request.uri, "", "", "", -1L, "", "");
    }

}
