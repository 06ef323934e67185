/*
 * Handles the response of a download fetch. Redirects are followed by passing the Location header
 * back to the activity with the hop count raised by one. Errors and too many hops fall back to the
 * activity's error or default download handling with the original url. On success, the content
 * length and body are cached under the response uri and handling continues with that uri.
 */
package com.norvanex.geckomainbase;

import java.util.Map;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebResponse;

import unnamed.GsonProvider;

public final class WebResponseHandler implements GeckoResult.Consumer {
    public final MainBaseActivity activity;
    /**
     * Number of redirect hops taken so far. A value above 5 stops further following.
     */
    public final int redirects;
    public final String url;

    public WebResponseHandler(int redirects, MainBaseActivity activity, String url) {
        this.activity = activity;
        this.redirects = redirects;
        this.url = url;
    }

    @Override // org.mozilla.geckoview.GeckoResult.Consumer
    public final void accept(Object result) {
        WebResponse webResponse = (WebResponse) result;
        String url = this.url;
        MainBaseActivity mainBaseActivity = this.activity;
        // A null response, or for example a redirects value of 6, goes straight to the default
        // handler with this.url, without reading the status.
        if (webResponse == null || this.redirects > 5) {
            MainBaseActivity.handleDownloadDefault(mainBaseActivity, url);
            return;
        }
        // 301, 302, 303, 307 and 308 are followed, and each hop adds one. Other 3xx codes reach the
        // success branch below.
        int code = webResponse.statusCode;
        if (code == 301 || code == 302 || code == 303 || code == 307 || code == 308) {
            mainBaseActivity.handleDownload(this.redirects + 1, webResponse.headers.get("Location"));
        } else if (webResponse.statusCode > 399) {
            MainBaseActivity.handleDownloadOnFetchError(mainBaseActivity, url);
        } else {
            try {
                try {
                    Map<String, String> headers = webResponse.headers;
                    // The content length is recorded only when the exact lowercase key is present.
                    // A failure here is printed and does not stop the body from being saved.
                    if (headers.containsKey("content-length")) {
                        String contentLength = headers.get("content-length");
                        GsonProvider.getInstance().contentLengths.put(webResponse.uri, contentLength);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GsonProvider.getInstance().putResponse(webResponse.body, webResponse.uri);
                // The default handler receives the final uri rather than the starting url.
                MainBaseActivity.handleDownloadDefault(mainBaseActivity, webResponse.uri);
            } catch (Exception e) {
                e.printStackTrace();
                // If saving fails, the default handler still runs, but with the original url.
                MainBaseActivity.handleDownloadDefault(mainBaseActivity, url);
            }
        }
    }
}
