// Stand-in for GeckoView (the page engine, not rebuilt): WebResponse, a response from GeckoWebExecutor.
package org.mozilla.geckoview;

import java.io.InputStream;
import java.util.Map;

public class WebResponse {
    public final String uri;
    public final Map<String, String> headers;
    public final int statusCode;
    public final boolean redirected;
    public final boolean isSecure;
    public final InputStream body;

    protected WebResponse(final String uri, final Map<String, String> headers, final int statusCode,
                          final boolean redirected, final InputStream body) {
        this.uri = uri;
        this.headers = headers;
        this.statusCode = statusCode;
        this.redirected = redirected;
        this.isSecure = uri != null && uri.startsWith("https:");
        this.body = body;
    }
}
