/*
 * Declares a receiver for a per-origin permission decision with allow and retain flags.
 */
package app.browser.web;

public interface PermissionCallback {
    void onPermissionChanged(String origin, boolean allow, boolean retain);
}
