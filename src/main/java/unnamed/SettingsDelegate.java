package unnamed;

/**
 * Each implementation decides how these settings are applied and stored.
 */
public interface SettingsDelegate {

    void setAllowCookies(boolean allow);

    void clearCache();

    void resetSettings();

    void setDesktopMode(boolean desktop);

    void setUserAgentString(String userAgentString);

    void setJavascriptEnabled(boolean javascript);

    void setTextZoom(int textZoom);

    void setImagesEnabled(boolean enabled);

    boolean isPrivateMode();

    String getUserAgentString();

    /** Normal mode: the page's own settings, without the user's overrides. */
    void setNormalMode(boolean normalMode);

    /** Whether pending settings were applied to the page yet. */
    boolean isApplied();

    void apply();

    /** Whether links open in a new page (the "newpage" setting). */
    void setNewPage(boolean newPage);

    /** A tab showing url is being closed: the page drops what it keeps for that address. */
    void update(String url);

    /** Whether the page runs (false while its screen is paused). */
    void setActive(boolean active);

    /** Tracking protection of the page; the app's own embedded pages turn it off. */
    void setTrackingProtection(boolean enabled);
}
