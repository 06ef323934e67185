/*
 * Declares a receiver for a geolocation decision: origin, allow and remember.
 */
package app.browser.web;

public interface GeolocationListener {
    public void onGeolocationResult(String origin, boolean allow, boolean remember);
}
