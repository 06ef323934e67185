/*
 * Declares web view settings that callers can set or read: scripts, storage, file access, cache,
 * images, text zoom, user agent and desktop mode.
 */
package com.norvanex.modulewebbase;

public interface WebSettingsBridge {
    void setJavaScriptEnabled(boolean enabled);
    void setUserAgentString(String agent);
    void setDomStorageEnabled(boolean enabled);
    void setAllowFileAccess(boolean allow);
    void setCacheEnabled(boolean enabled);
    boolean isDesktopMode();
    String getUserAgentString();
    void setLoadsImagesAutomatically(boolean load);
    void setTextZoom(int zoom);
}
