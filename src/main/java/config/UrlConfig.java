package config;

import settings.SettingsStore;

/**
 * Addresses of the app's own web service. All of them hang off one base address, which the
 * "SERVERBASEURL" setting holds (this machine unless set otherwise).
 */
public final class UrlConfig {
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private UrlConfig() {
    }

    /** The base address, always ending in "/". */
    public static String getBaseUrl() {
        String base = SettingsStore.getString("SERVERBASEURL", DEFAULT_BASE_URL);
        return base.endsWith("/") ? base : base + "/";
    }

    public static String baseUrl() {
        return getBaseUrl();
    }

    /** The base address without the trailing "/". */
    public static String getMobileHost() {
        String base = getBaseUrl();
        return base.substring(0, base.length() - 1);
    }

    public static String getPagesBase() {
        return getBaseUrl() + "pages/";
    }

    public static String getDefaultUrl() {
        return getBaseUrl() + "index.html";
    }

    public static String getImportUrl() {
        return getBaseUrl() + "import.html";
    }

    public static String getPayUrl() {
        return getBaseUrl() + "pay";
    }

    public static String getDevToolsUrl() {
        return getBaseUrl() + "devtools.js";
    }

    /** A picture or other file the app shows from the service's "res/" folder. */
    public static String getResUrl(String name) {
        return getBaseUrl() + "res/" + name;
    }

    public static String getFileIcon(String extension) {
        return getBaseUrl() + "icons/" + extension + ".png";
    }

    public static String getReadModeUrl() {
        return getBaseUrl() + "read.html?token=";
    }

    /** The reader's rules of a site: the site's host is appended; the reply is JSON (content, ntpage, ...). */
    public static String getReadRuleUrl() {
        return getBaseUrl() + "api/readrule?host=";
    }

    /** The reader's download offer: JSON with "name" and "url". */
    public static String getReadDownloadUrl() {
        return getBaseUrl() + "api/readdownload";
    }

    public static String getSafeConfigUrl() {
        return getBaseUrl() + "api/safeconfig";
    }

    public static String getDlanUrlApi() {
        return getBaseUrl() + "api/dlan/url";
    }

    public static String getDlanPushApi() {
        return getBaseUrl() + "api/dlan/push";
    }

    public static String getShareApi() {
        return getBaseUrl() + "api/share";
    }

    public static String getQrPrefix() {
        return getBaseUrl() + "api/qr?data=";
    }

    public static String getPicSearchUrl() {
        return getBaseUrl() + "api/picsearch?wd=";
    }

    /** Two %s: night mode (1/0), then the theme flag (1/0). */
    public static String getThemeUrlFormat() {
        return getBaseUrl() + "theme.html?night=%s&theme=%s";
    }

    public static String submitEndpoint() {
        return getBaseUrl() + "api/together/submit";
    }

    public static String openEndpoint() {
        return getBaseUrl() + "api/together/open";
    }
}
