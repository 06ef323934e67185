/*
 * Answers a geolocation prompt for origin through the stored callback, passing false so WebView
 * does not retain the decision.
 */
package unnamed;

import android.webkit.GeolocationPermissions;

public final class GeolocationCallbackHolder {
  public GeolocationPermissions.Callback callback;

  public final void invokeCallback(String origin, boolean allow) {
    this.callback.invoke(origin, allow, false);
  }
}
