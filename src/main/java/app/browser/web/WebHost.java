/*
 * Declares what a page view can ask of its host: the current URL, a web key, the user-touch and
 * single-UA flags, the media controller, stored HTTP auth credentials for a host and realm, and an
 * over-scroll callback.
 */
package app.browser.web;

import unnamed.MediaPlaybackController;

/** Bridge for web views to access host-specific data and callbacks. */
public interface WebHost {
    interface OverScrollCallback {
        boolean onOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean touchEvent);
    }

    void setOverScrollByCallBack(OverScrollCallback callback);

    String getUrl();

    boolean isTrueouchByUser();

    boolean isSingleUa();

    String getWebkey();

    MediaPlaybackController getVideoview();

    String[] getHttpAuthUsernamePassword(String host, String realm);
}
