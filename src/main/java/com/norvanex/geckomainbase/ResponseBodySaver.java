/*
 * Stores a fetched response body in GsonProvider under the URL given at construction rather than
 * the response's own uri. It then returns null, so the chained result completes with null.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebResponse;

import unnamed.GsonProvider;

public final class ResponseBodySaver implements GeckoResult.OnValueListener {
    public final String url;

    public ResponseBodySaver(String url) {
        this.url = url;
    }

    @Override // org.mozilla.geckoview.GeckoResult.OnValueListener
    public final GeckoResult onValue(Object value) throws Throwable {
        GsonProvider.getInstance().putResponse(((WebResponse) value).body, this.url);
        return null;
    }
}
