// Stand-in for GeckoView (the page engine, not rebuilt): WebRequest, a request for GeckoWebExecutor.
package org.mozilla.geckoview;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

public class WebRequest {
    public static final int CACHE_MODE_DEFAULT = 1;

    public final String uri;
    public final String method;
    public final Map<String, String> headers;
    public final ByteBuffer body;
    public final String referrer;
    public final int cacheMode;

    public WebRequest(final String uri) {
        this(new Builder(uri));
    }

    protected WebRequest(final Builder builder) {
        uri = builder.mUri;
        method = builder.mMethod;
        headers = builder.mHeaders;
        body = builder.mBody;
        referrer = builder.mReferrer;
        cacheMode = builder.mCacheMode;
    }

    public static class Builder {
        String mUri;
        String mMethod = "GET";
        final Map<String, String> mHeaders = new LinkedHashMap<>();
        ByteBuffer mBody;
        String mReferrer;
        int mCacheMode = CACHE_MODE_DEFAULT;

        public Builder(final String uri) {
            mUri = uri;
        }

        public Builder uri(final String uri) {
            mUri = uri;
            return this;
        }

        public Builder method(final String method) {
            mMethod = method;
            return this;
        }

        public Builder header(final String key, final String value) {
            mHeaders.put(key, value);
            return this;
        }

        public Builder addHeader(final String key, final String value) {
            final String old = mHeaders.get(key);
            mHeaders.put(key, old == null ? value : old + ", " + value);
            return this;
        }

        public Builder body(final ByteBuffer buffer) {
            mBody = buffer;
            return this;
        }

        public Builder referrer(final String referrer) {
            mReferrer = referrer;
            return this;
        }

        public Builder cacheMode(final int mode) {
            mCacheMode = mode;
            return this;
        }

        public WebRequest build() {
            return new WebRequest(this);
        }
    }
}
