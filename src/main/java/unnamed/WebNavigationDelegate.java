/*
 * Connects GeckoView navigation callbacks to a GeckoTabView. Location and back/forward state are
 * copied into tab fields. Top-level and subframe loads are offered to the tab's navigation
 * listener as allow-or-deny decisions. A new-window request gets a fresh session attached to the
 * tab's own view. A load error returns a local error page URL, and the listener hears about the
 * error shortly afterwards on the application handler.
 */
package unnamed;

import static org.mozilla.geckoview.WebRequestError.*;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.R;

import java.util.List;

import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;
import org.mozilla.geckoview.WebRequestError;

public final class WebNavigationDelegate implements GeckoSession.NavigationDelegate {
    /**
     * Tab whose fields, listener and view every callback here reads or writes.
     */
    public final GeckoTabView tab;

    public WebNavigationDelegate(GeckoTabView tab) {
        this.tab = tab;
    }

    @Override
    public void onLocationChange(@NonNull final GeckoSession session,
                                 @Nullable final String url,
                                 @NonNull final List<GeckoSession.PermissionDelegate.ContentPermission> perms,
                                 @NonNull Boolean hasUserGesture) {
        // The URL may be null and is stored as given.
        tab.currentUrl = url;
    }

    @Override
    public void onCanGoBack(@NonNull GeckoSession session, boolean canGoBack) {
        // Overwritten on every callback, so the field always holds GeckoView's latest answer.
        tab.backNavigable = canGoBack;
    }

    @Override
    public void onCanGoForward(@NonNull GeckoSession session, boolean canGoForward) {
        tab.forwardAvailable = canGoForward;
    }

    @Override
    @Nullable
    public GeckoResult<AllowOrDeny> onLoadRequest(@NonNull GeckoSession session, @NonNull LoadRequest request) {
        String url = request.uri;
        if (!TextUtils.isEmpty(url)) {
            // Only javascript URLs that target a new window are denied here. The same kind of URL
            // in the current window goes on to the checks below.
            if (request.target == GeckoSession.NavigationDelegate.TARGET_WINDOW_NEW && url.startsWith("javascript")) {
                return GeckoResult.deny();
            }
        }
        // blob URLs are allowed without asking the listener.
        if (url.startsWith("blob"))
            return GeckoResult.allow();
        DefaultTaskListener defaultTaskListener = this.tab.navigationListener;
        // With no listener, every remaining load is allowed.
        if (defaultTaskListener == null)
            return GeckoResult.allow();

        // The listener returns true to block the load. Example: true gives deny and false gives
        // allow. The wrapper reports the load as main-frame.
        boolean and = defaultTaskListener.onSelectItem(new MainFrameLoadRequest(request), false);
        if (and)
            return GeckoResult.deny();
        return GeckoResult.allow();
    }

    @Override
    @Nullable
    public GeckoResult<AllowOrDeny> onSubframeLoadRequest(@NonNull GeckoSession session, @NonNull LoadRequest request) {
        DefaultTaskListener defaultTaskListener = this.tab.navigationListener;
        if (defaultTaskListener == null)
            return GeckoResult.allow();
        // Makes the same decision as for top-level loads, but the wrapper reports the load as not
        // main-frame. The blob and javascript checks are not applied to subframes.
        boolean and = defaultTaskListener.onSelectItem(new SubframeLoadRequest(request), false);
        if (and)
            return GeckoResult.deny();
        return GeckoResult.allow();
    }

    @Override
    @Nullable
    public GeckoResult<GeckoSession> onNewSession(@NonNull GeckoSession session, @NonNull String uri) {
        // attachSession(null) creates a session for this tab. It is set on the tab's view before
        // being returned, so the new content shows in this same view.
        TabSession innerSession = this.tab.attachSession(null);
        this.tab.geckoView.setSession(innerSession);
        return GeckoResult.fromValue(innerSession);
    }

    @Override
    @Nullable
    public GeckoResult<String> onLoadError(@NonNull GeckoSession session, @Nullable String uri, @NonNull WebRequestError error) {
        // Notifying the listener runs on a pool thread and reaches it after a delay. This happens
        // alongside the error page URL returned here.
        GeekThreadPools.executeWithGeekThreadPool(new ErrorPageRunnable(this, error));
        // The returned string is a page URL that GeckoView loads in place of the failed page. Its
        // query carries t, txt (the error name), desc and night.
        String url = "resource://android/assets/pages/errorpage.html?t=0&txt=";
        StringBuilder b = new StringBuilder();
        b.append(url);

        // Each listed code maps to its constant's name. Example: a net timeout yields
        // txt=ERROR_NET_TIMEOUT. Codes not listed give UNKNOWN.
        switch (error.code) {
            case ERROR_UNKNOWN:

                b.append("ERROR_UNKNOWN");
                break;
            case ERROR_SECURITY_SSL:
                b.append("ERROR_SECURITY_SSL");
                break;
            case ERROR_SECURITY_BAD_CERT:
                b.append("ERROR_SECURITY_BAD_CERT");
                break;
            case ERROR_NET_INTERRUPT:
                b.append("ERROR_NET_INTERRUPT");
                break;
            case ERROR_NET_RESET:
                b.append("ERROR_NET_RESET");
                break;
            case ERROR_CONNECTION_REFUSED:
                b.append("ERROR_CONNECTION_REFUSED");
                break;
            case ERROR_OFFLINE:
                b.append("ERROR_OFFLINE");
                break;
            case ERROR_PORT_BLOCKED:
                b.append("ERROR_PORT_BLOCKED");
                break;
            case ERROR_NET_TIMEOUT:
                b.append("ERROR_NET_TIMEOUT");
                break;
            case ERROR_UNKNOWN_PROTOCOL:
                b.append("ERROR_UNKNOWN_PROTOCOL");
                break;
            case ERROR_UNKNOWN_HOST:
                b.append("ERROR_UNKNOWN_HOST");
                break;
            case ERROR_UNKNOWN_SOCKET_TYPE:
                b.append("ERROR_UNKNOWN_SOCKET_TYPE");
                break;
            case ERROR_UNKNOWN_PROXY_HOST:
                b.append("ERROR_UNKNOWN_PROXY_HOST");
                break;
            case ERROR_SAFEBROWSING_MALWARE_URI:
                b.append("ERROR_SAFEBROWSING_MALWARE_URI");
                break;
            case ERROR_SAFEBROWSING_UNWANTED_URI:
                b.append("ERROR_SAFEBROWSING_UNWANTED_URI");
                break;
            case ERROR_SAFEBROWSING_HARMFUL_URI:
                b.append("ERROR_SAFEBROWSING_HARMFUL_URI");
                break;
            case ERROR_SAFEBROWSING_PHISHING_URI:
                b.append("ERROR_SAFEBROWSING_PHISHING_URI");
                break;
            case ERROR_CONTENT_CRASHED:
                b.append("ERROR_CONTENT_CRASHED");
                break;
            case ERROR_INVALID_CONTENT_ENCODING:
                b.append("ERROR_INVALID_CONTENT_ENCODING");
                break;
            case ERROR_UNSAFE_CONTENT_TYPE:
                b.append("ERROR_UNSAFE_CONTENT_TYPE");
                break;
            case ERROR_CORRUPTED_CONTENT:
                b.append("ERROR_CORRUPTED_CONTENT");
                break;
            case ERROR_PROXY_CONNECTION_REFUSED:
                b.append("ERROR_PROXY_CONNECTION_REFUSED");
                break;
            case ERROR_REDIRECT_LOOP:
                b.append("ERROR_REDIRECT_LOOP");
                break;
            case ERROR_FILE_ACCESS_DENIED:
                b.append("ERROR_FILE_ACCESS_DENIED");
                break;
            case ERROR_FILE_NOT_FOUND:
                b.append("ERROR_FILE_NOT_FOUND");
                break;
            case ERROR_MALFORMED_URI:
                b.append("ERROR_MALFORMED_URI");
                break;
            case ERROR_HTTPS_ONLY:
                b.append("ERROR_HTTPS_ONLY");
                break;
            default:
                b.append("UNKNOWN");
                break;
        }
        b.append("&desc=");

        // The description is the default error tip, read from the resources of the tab view's
        // context.
        b.append(tab.geckoView.getContext().getString(R.string.default_error_tip));
        b.append("&night=");
        // night is 0 when night mode is on and 1 otherwise. Example: night mode on ends the URL
        // with &night=0.
        b.append(BaseApplication.getAppContext().isNightMode() ? "0" : "1");

        return GeckoResult.fromValue(b.toString());
    }

}
