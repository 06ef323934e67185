/*
 * Adapts a GeckoView LoadRequest to WebRequestInfo for top-level loads: the URL is parsed from
 * request.uri, the redirect flag and trigger URI come from the request, isForMainFrame is always
 * true, and method, headers and gesture are fixed at null, null and false.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

import org.mozilla.geckoview.GeckoSession;

public final class MainFrameRequest implements WebRequestInfo {
    public final GeckoSession.NavigationDelegate.LoadRequest request;

    public MainFrameRequest(GeckoSession.NavigationDelegate.LoadRequest request) {
        this.request = request;
    }

    @Override
    public String getMethod() {
        return null;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return null;
    }

    @Override
    public Uri getUrl() {
        return Uri.parse(this.request.uri);
    }

    @Override
    public boolean isForMainFrame() {
        return true;
    }

    @Override
    public boolean isRedirect() {
        return this.request.isRedirect;
    }

    @Override
    public boolean hasGesture() {
        return false;
    }

    @Override
    public String getTriggerUri() {
        return this.request.triggerUri;
    }
}
