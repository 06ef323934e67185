/*
 * Supplies the headers of a WebView resource request, so that a GlideUrl built for that request
 * sends the same headers.
 */
package unnamed;

import android.webkit.WebResourceRequest;

import java.util.Map;

public final class RequestHeadersSource implements HeadersProvider {
    public final WebResourceRequest request;

    public RequestHeadersSource(WebResourceRequest webResourceRequest) {
        this.request = webResourceRequest;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> requestHeaders;
        // Reads the headers from the request on every call instead of keeping its own copy.
        requestHeaders = this.request.getRequestHeaders();
        return requestHeaders;
    }
}
