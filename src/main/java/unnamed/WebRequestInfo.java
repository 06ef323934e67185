package unnamed;

import android.net.Uri;

import java.util.Map;

/** A page's request as the URL handlers see it, whichever engine (Gecko, system WebView) made it. */
public interface WebRequestInfo {

    Uri getUrl();

    String getMethod();

    Map<String, String> getRequestHeaders();

    boolean isForMainFrame();

    boolean isRedirect();

    boolean hasGesture();

    /** The address of the page that started the request, null when unknown. */
    default String getTriggerUri() {
        return null;
    }
}
