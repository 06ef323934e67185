// Stand-in for GeckoView (the page engine, not rebuilt): WebRequestError, a load or fetch failure.
package org.mozilla.geckoview;

public class WebRequestError extends Exception {
    public static final int ERROR_CATEGORY_UNKNOWN = 0x1;
    public static final int ERROR_CATEGORY_SECURITY = 0x2;
    public static final int ERROR_CATEGORY_NETWORK = 0x3;
    public static final int ERROR_CATEGORY_CONTENT = 0x4;
    public static final int ERROR_CATEGORY_URI = 0x5;
    public static final int ERROR_CATEGORY_PROXY = 0x6;
    public static final int ERROR_CATEGORY_SAFEBROWSING = 0x7;

    public static final int ERROR_UNKNOWN = 0x11;
    public static final int ERROR_SECURITY_SSL = 0x22;
    public static final int ERROR_SECURITY_BAD_CERT = 0x32;
    public static final int ERROR_NET_INTERRUPT = 0x23;
    public static final int ERROR_NET_TIMEOUT = 0x33;
    public static final int ERROR_CONNECTION_REFUSED = 0x43;
    public static final int ERROR_UNKNOWN_SOCKET_TYPE = 0x53;
    public static final int ERROR_REDIRECT_LOOP = 0x63;
    public static final int ERROR_OFFLINE = 0x73;
    public static final int ERROR_PORT_BLOCKED = 0x83;
    public static final int ERROR_NET_RESET = 0x93;
    public static final int ERROR_HTTPS_ONLY = 0xA3;
    public static final int ERROR_BAD_HSTS_CERT = 0xB3;
    public static final int ERROR_UNSAFE_CONTENT_TYPE = 0x24;
    public static final int ERROR_CORRUPTED_CONTENT = 0x34;
    public static final int ERROR_CONTENT_CRASHED = 0x44;
    public static final int ERROR_INVALID_CONTENT_ENCODING = 0x54;
    public static final int ERROR_UNKNOWN_HOST = 0x25;
    public static final int ERROR_MALFORMED_URI = 0x35;
    public static final int ERROR_UNKNOWN_PROTOCOL = 0x45;
    public static final int ERROR_FILE_NOT_FOUND = 0x55;
    public static final int ERROR_FILE_ACCESS_DENIED = 0x65;
    public static final int ERROR_DATA_URI_TOO_LONG = 0x75;
    public static final int ERROR_PROXY_CONNECTION_REFUSED = 0x26;
    public static final int ERROR_UNKNOWN_PROXY_HOST = 0x36;
    public static final int ERROR_SAFEBROWSING_MALWARE_URI = 0x27;
    public static final int ERROR_SAFEBROWSING_UNWANTED_URI = 0x37;
    public static final int ERROR_SAFEBROWSING_HARMFUL_URI = 0x47;
    public static final int ERROR_SAFEBROWSING_PHISHING_URI = 0x57;

    public final int code;
    public final int category;

    public WebRequestError(final int code, final int category) {
        super(String.format("Request failed, error=0x%x, category=0x%x", code, category));
        this.code = code;
        this.category = category;
    }
}
