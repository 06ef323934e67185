/*
 * GeckoView session callbacks for one tab that send long presses, downloads and title changes to
 * the web engine and host activity. A single-finger long press marks the gesture as handled, then
 * shows an image menu or picks up a link URL, and ends in the engine's long-click script hook. An
 * external response becomes a download start, with size and type read from its headers and a user
 * agent chosen. A title change updates the engine's session and sets openOnResume.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.norvanex.modulewebbase.DownloadCallback;
import com.norvanex.modulewebbase.WebDelegate;
import com.norvanex.modulewebgecko.GeckoInnerWeb;
import com.norvanex.modulewebgecko.GeckoWebEngine;

import custom.YjWebView;

import app.browser.web.BrowserView;
import browser.ui.activities.HomeActivity;

import java.util.Map;

import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.WebResponse;

public final class GeckoSessionDelegate extends GeckoSessionBase {
    public final com.norvanex.modulewebgecko.GeckoWebEngine engine;
    public final DownloadCallback responseListener;
    public final YjWebView tabView;

    /**
     * engine is what the callbacks use; geckoWebEngine, the listener, the view and the context are
     * stored in the base class fields.
     */
    public GeckoSessionDelegate(com.norvanex.modulewebgecko.GeckoWebEngine engine, GeckoWebEngine geckoWebEngine, WebDelegate webEventListener, YjWebView webView, Context context, DownloadCallback responseListener, YjWebView tabView) {
        super(context);
        this.engine = engine;
        this.responseListener = responseListener;
        this.tabView = tabView;
        this.geckoTab = geckoWebEngine;
        this.webEventListener = webEventListener;
        this.webView = webView;
        this.hostContext = context;
    }


    @Override
    public void onContextMenu(GeckoSession session,
                              int screenX, int screenY, GeckoSession.ContentDelegate.ContextElement element) {
        // type stays 0 unless the image menu is shown, when it becomes 8; the hook gets the same
        // value.
        int type = 0;
        String linkText = element.linkText;
        int type1 = element.type;
        GeckoInnerWeb geckoView = engine.geckoView;
        GeckoInnerWeb geckoView1 = engine.geckoView;

        // Without a view, or with more than one pointer down, nothing is done, not even the script
        // hook.
        if (geckoView != null && geckoView.getPointerCount() == 1) {
            geckoView1.setLongPressDealed(true);
            Context context =engine.context;
            // In any other context the press is only marked as handled: no menu appears and the
            // hook is not called.
            if (context instanceof HomeActivity) {
                HomeActivity host = (HomeActivity) context;
                // The context is cast to BrowserView without a type check. Any failure is caught
                // so the menu path still runs.
                try {
                    ((BrowserView) context).setTabTitle(linkText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String u = null;
                // For element type 1 the menu gets srcUri as its main URL and linkUri as the
                // second one, while u stays null, so the hook receives type 8 and no URL.
                if (type1 == 1) {
                    String bigUrl = element.srcUri;
                    String srcUrl = element.linkUri;
                    if (host != null && bigUrl != null) {
                        type = 8;
                        host.showContextMenu(bigUrl, geckoView1.touchX, geckoView1.touchY, srcUrl, type);
                    }
                } else {
                    try {
                        if (!TextUtils.isEmpty(element.linkUri)) {
                            String linkUrl = element.linkUri;
                            if (host != null && linkUrl != null) {
                                // URLUtil.isValidUrl does not accept magnet links, so the prefix
                                // check lets a link such as "magnet:?xt=..." through as well.
                                if (URLUtil.isValidUrl(linkUrl) || linkUrl.startsWith("magnet:?")) {
                                    u = linkUrl;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
               // For other element types the hook gets type 0 and either the accepted link or
               // null.
               engine.onLongClickScript(type, u);
            }
        }

    }


    /**
     * ============监听下载===============
     */

    @Override
    public void onExternalResponse(final GeckoSession session, final WebResponse request) {
        if (request != null) {
            try {
                // Headers are looked up by exact key in the map, so a header stored under
                // different casing is not found.
                Map<String, String> headers = request.headers;
                final String contentDisposition = headers.get("Content-Disposition");
                String contentType = headers.get("Content-Type");
                long contentLength = 0;
                // A missing or non-numeric Content-Length makes parseLong throw, and the length
                // stays 0.
                try {
                    contentLength = Long.parseLong(headers.get("Content-Length"));
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // The response and its URI are recorded before the download callback runs.
                GsonProvider.getInstance().record(request, request.uri);
                String userAgent = "";
                // The user agent comes from the response headers if present, otherwise from the
                // session's override, and if that is null or empty, from GeckoSession's default.
                try {
                    if (headers.containsKey("User-Agent")) {
                        userAgent = headers.get("User-Agent");
                    } else {
                        userAgent = session.getSettings().getUserAgentOverride();
                    }

                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
                try {
                    if (TextUtils.isEmpty(userAgent)) {
                        userAgent = GeckoSession.getDefaultUserAgent();
                    }
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
                responseListener.onDownloadStart(tabView, request.uri, userAgent, contentDisposition, contentType, contentLength);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }

        }
    }

    @Override
    public void onTitleChange(GeckoSession session, String title) {
        // The base handling runs first, then the engine session takes the new title.
        super.onTitleChange(session, title);
        engine.session.setTitle(title);
        // openOnResume is set only after the session has the title.
        engine.openOnResume = true;
    }
}
