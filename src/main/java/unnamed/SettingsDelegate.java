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

    boolean isPrivateMode();

    String getUserAgentString();
}
