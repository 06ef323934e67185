/*
 * Adapts a WebRequestInfo to the platform WebResourceRequest interface so the cache interceptor
 * can accept it. The URL is replaced by a given Uri, which CrxWebViewClient sets to the decoded
 * originyjdata target, and every other property is delegated to the wrapped request.
 */
package browser.ui.activities;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import unnamed.WebRequestInfo;

import java.util.Map;

class CrxWebResourceRequest implements WebResourceRequest {

    final CrxWebViewClient owner;
    final Uri uri;
    final WebRequestInfo request;

    CrxWebResourceRequest(final CrxWebViewClient owner, final Uri uri, final WebRequestInfo request) {
        this.owner = owner;
        this.uri = uri;
        this.request = request;
    }

    @Override
    public Uri getUrl() {
        return uri;
    }

    @Override
    public boolean isForMainFrame() {
        return request.isForMainFrame();
    }

    @Override
    public boolean isRedirect() {
        return request.isRedirect();
    }

    @Override
    public boolean hasGesture() {
        return request.hasGesture();
    }

    @Override
    public String getMethod() {
        return request.getMethod();
    }

    /**
     * Puts a "requestmo" entry holding the HTTP method into the map returned by the wrapped
     * request's getRequestHeaders, then returns that same map.
     */
    @Override
    public Map<String, String> getRequestHeaders() {
        Map<String, String> headers1 = request.getRequestHeaders();
        headers1.put("requestmo", request.getMethod());
        return headers1;
    }
}
