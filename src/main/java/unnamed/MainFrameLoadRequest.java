/*
 * Adapts a GeckoView load request to WebRequestInfo as a top-level page load. The URL is parsed
 * from the request and the redirect flag is copied. Headers and method come back null, the gesture
 * flag is false, and isForMainFrame is true.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

import org.mozilla.geckoview.GeckoSession;

public final class MainFrameLoadRequest implements WebRequestInfo {

    public final GeckoSession.NavigationDelegate.LoadRequest request;

    public MainFrameLoadRequest(GeckoSession.NavigationDelegate.LoadRequest request) {
        this.request = request;
    }

    @Override
    public Uri getUrl() {
        return Uri.parse(request.uri);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return null;
    }

    @Override
    public boolean isRedirect() {
        return request.isRedirect;
    }

    @Override
    public boolean hasGesture() {
        return false;
    }

    @Override
    public String getMethod() {
        return null;
    }

    @Override
    public boolean isForMainFrame() {
        return true;
    }
}
