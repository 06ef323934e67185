/*
 * Relays GeckoView page-load events to the app's WebBaseClient, WebPromptHandler and YjWebView.
 * onPageStart records the last accepted URL in currentUrl, which onPageStop falls back on when the
 * session reports no URI of its own; progress and certificate changes go to the view and session
 * state to the GeckoWebViewAdapter.
 */
package app.browser.delegate;

import android.content.Context;
import android.net.http.SslCertificate;
import android.text.TextUtils;

import custom.YjWebView;

import app.web.UrlUtils;

import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;

import com.norvanex.modulewebbase.WebBaseClient;
import com.norvanex.modulewebbase.WebPromptHandler;
import com.norvanex.modulewebgecko.GeckoWebViewAdapter;

public class ProgressDelegateImpl implements GeckoSession.ProgressDelegate {
    private WebPromptHandler webEvents;
    private WebBaseClient webClient;
    private YjWebView webView;
    GeckoWebViewAdapter geckoBridge;
    Context context;
    String currentUrl;

    public ProgressDelegateImpl(Context context, GeckoWebViewAdapter geckoBridge, WebPromptHandler webEvents, WebBaseClient webClient, YjWebView webView) {
        this.webEvents = webEvents;
        this.webClient = webClient;
        this.webView = webView;
        this.geckoBridge = geckoBridge;
        this.context = context;
    }

    @Override
    public void onPageStart(GeckoSession session, String url) {
        // about:blank and URLs UrlUtils rejects neither reach the client nor replace currentUrl,
        // but counters are reset on every start.
        if (!TextUtils.equals(url, "about:blank") && UrlUtils.isSupportedUrl(url)) {
            webClient.onPageStarted(webView, url, null);
            currentUrl = url;
        }
        geckoBridge.resetCounters();
    }


    @Override
    public void onPageStop(GeckoSession session, boolean success) {
        // A TabSession's own URI wins; otherwise the last accepted start URL is reported, null if
        // none was accepted. The success flag does not change what is reported.
        if (session instanceof TabSession) {
            String url = ((TabSession) session).getUri();
            if (!TextUtils.isEmpty(url)) {
                webEvents.openUrl(webView, url);
            }else {
                webEvents.openUrl(webView,currentUrl);
            }
        }else {
            webEvents.openUrl(webView,currentUrl);
        }
    }

    @Override
    public void onProgressChange(GeckoSession session, int progress) {
        ((TabSession) session).setProgress(progress);
        // Progress is stored on the session, cast to TabSession, but not forwarded while
        // ingoback() is true.
        if (!webView.ingoback()) {
            webEvents.onProgress(webView, progress);
        }
    }

    @Override
    public void onSecurityChange(GeckoSession geckoSession, SecurityInformation securityInformation) {
        try {
            GeckoSession.ProgressDelegate.super.onSecurityChange(geckoSession, securityInformation);
            // A missing certificate or any failure while wrapping it clears the view's SSL info,
            // so each path replaces the previous page's value.
            if (securityInformation.certificate == null) {
                webView.setSSLMsg(null);
                return;
            }
            SslCertificate sslCertificate = new SslCertificate(securityInformation.certificate);
            webView.setSSLMsg(sslCertificate);
        } catch (Exception e) {
            e.printStackTrace();
            webView.setSSLMsg(null);
        }
    }

    @Override
    public void onSessionStateChange(GeckoSession session, GeckoSession.SessionState sessionState) {
        if(geckoBridge!=null) {
            geckoBridge.setSessionState(sessionState);
        }
    }
}
