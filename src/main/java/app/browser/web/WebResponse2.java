/*
 * Holds a web resource reply: MIME type, encoding, body stream and response headers. Both setters
 * call checkMutable first, which throws IllegalStateException whenever the immutable flag is true.
 */
package app.browser.web;

import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.util.Map;

public class WebResponse2 {
    private String mimeType;
    private String encoding;
    private InputStream data;
    private boolean immutable;
    private Map<String, String> responseHeaders;

    public WebResponse2(final String mimeType, final String encoding, final InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        // Goes through setData, so the StringBufferInputStream check also applies to constructor
        // input; a null stream is accepted and stored.
        setData(data);
    }

    private void checkMutable() {
        if (immutable) {
            throw new IllegalStateException("This WebResourceResponse instance is immutable");
        }
    }

    public InputStream getData() {
        return data;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setData(final InputStream data) {
        checkMutable();
        if(data!=null) {
            // isAssignableFrom on the runtime class rejects subclasses of StringBufferInputStream
            // as well as the exact type.
            if (StringBufferInputStream.class.isAssignableFrom(data.getClass())) {
                throw new IllegalArgumentException(
                        "StringBufferInputStream is deprecated and must not be passed to a WebResourceResponse");
            }
        }
        this.data = data;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        checkMutable();
        this.responseHeaders = responseHeaders;
    }
}
