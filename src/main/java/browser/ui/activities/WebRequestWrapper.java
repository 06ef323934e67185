/*
 * Presents a WebRequestInfo as a WebResourceRequest with its own Uri; every other getter passes
 * straight through to the wrapped request.
 */
package browser.ui.activities;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.Map;

import unnamed.WebRequestInfo;

public final class WebRequestWrapper implements WebResourceRequest {

    /**
     * Returned by getUrl in place of anything the wrapped request holds.
     */
    public final Uri url;
    public final WebRequestInfo request;

    public WebRequestWrapper(final Uri u, final WebRequestInfo req) {
        this.url = u;
        this.request = req;
    }

    @Override
    public final String getMethod() {
        return this.request.getMethod();
    }

    @Override
    public final Map<String, String> getRequestHeaders() {
        Map<String, String> headers = this.request.getRequestHeaders();
        // Writes the request method under the key requestmo into the map the wrapped request
        // returns, on every call.
        headers.put("requestmo", this.request.getMethod());
        return headers;
    }

    @Override
    public final Uri getUrl() {
        return this.url;
    }

    @Override
    public final boolean hasGesture() {
        return this.request.hasGesture();
    }

    @Override
    public final boolean isForMainFrame() {
        return this.request.isForMainFrame();
    }

    @Override
    public final boolean isRedirect() {
        return this.request.isRedirect();
    }
}
