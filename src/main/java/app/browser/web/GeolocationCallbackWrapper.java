/*
 * Adapts the platform GeolocationPermissions.Callback to GeolocationListener: each result is
 * passed straight to invoke with the same origin, allow and remember values.
 */
package app.browser.web;

import android.webkit.GeolocationPermissions;

public class GeolocationCallbackWrapper implements GeolocationListener {

    int flag = 1;
    GeolocationPermissions.Callback callback;

    public GeolocationCallbackWrapper(GeolocationPermissions.Callback callback) {
        this.callback = callback;
    }


    @Override
    public void onGeolocationResult(String origin, boolean allow, boolean remember) {

        callback.invoke(origin, allow, remember);

    }
}
