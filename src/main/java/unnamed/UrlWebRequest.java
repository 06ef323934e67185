/*
 * Presents a bare URL string as a WebRequestInfo with fixed values: GET, null headers, and false
 * for gesture, main-frame and redirect; getUrl parses the string into a Uri on each call.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class UrlWebRequest implements WebRequestInfo {
    public final String url;

    public UrlWebRequest(String str) {
        this.url = str;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final Map<String, String> getRequestHeaders() {
        return null;
    }

    @Override
    public final Uri getUrl() {
        return Uri.parse(this.url);
    }

    @Override
    public final boolean hasGesture() {
        return false;
    }

    @Override
    public final boolean isForMainFrame() {
        return false;
    }

    @Override
    public final boolean isRedirect() {
        return false;
    }
}
