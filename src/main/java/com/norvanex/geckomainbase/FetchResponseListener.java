/*
 * Turns the successful fetch of an extension download into a download start. It reads type, size
 * and user agent from the response headers, keeps the body in memory under the response URI, and
 * posts DownloadStartRunnable to the UI thread.
 */
package com.norvanex.geckomainbase;

import java.util.Map;

import app.web.GlobalConfig;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebResponse;

 class FetchResponseListener implements GeckoResult.OnValueListener<WebResponse, Object>{
    final WebExtension.DownloadRequest request;
    final DownloadDelegateImpl delegate;
    FetchResponseListener(final DownloadDelegateImpl downloadDelegate, final WebExtension.DownloadRequest request) {
        this.delegate = downloadDelegate;
        this.request = request;
    }



    @Override

    public GeckoResult<Object> onValue(WebResponse webResponse) throws Throwable {

        Map<String, String> headers = webResponse.headers;

        String disposition = "";

        if (this.request.filename != null) {
            // E.g. filename report.pdf gives attachment;filename=report.pdf; with no filename the
            // string stays empty.
            disposition = "attachment;filename=" + this.request.filename;
        }
        String contentType = headers.get("Content-Type");
        long contentLength = 0;
        try {
            // A missing header makes parseLong(null) throw NumberFormatException, so the length
            // stays 0.
            contentLength = Long.parseLong(headers.get("Content-Length"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keep the fetched body in memory for the download
        GlobalConfig.getInstance().putMemObject(webResponse.uri, webResponse.body);
        // Taken from the response headers; empty when absent.
        String userAgent = headers.containsKey("User-Agent") ? headers.get("User-Agent") : "";

        this.delegate.state.activity.runOnUiThread(new DownloadStartRunnable(this, webResponse, disposition , contentType, userAgent, contentLength));

        return null;

    }

}
