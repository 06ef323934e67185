/*
 * Wraps a WebView geolocation prompt callback; invokeCallback passes the origin, the allow
 * decision and the retain flag straight through to it.
 */
package unnamed;

import android.webkit.GeolocationPermissions;

public final class GeolocationPromptCallback {
    public final GeolocationPermissions.Callback callback;

    public GeolocationPromptCallback(GeolocationPermissions.Callback callback) {
        this.callback = callback;
    }

    public final void invokeCallback(String origin, boolean allow, boolean retain) {
        this.callback.invoke(origin, allow, retain);
    }
}
