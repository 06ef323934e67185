package unnamed;

import android.net.http.SslCertificate;
import android.text.TextUtils;

import com.norvanex.modulewebbase.WebBaseClient;
import com.norvanex.modulewebbase.WebDelegate;
import com.norvanex.modulewebgecko.GeckoWebEngine;

import custom.YjWebView;

import java.security.cert.X509Certificate;

import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;

/**
 * Forwards GeckoSession progress and page events to the tab's web view and listeners, and keeps
 * the last web URL seen.
 */
public final class GeckoProgressDelegate implements GeckoSession.ProgressDelegate {
        public String lastUrl;
        public YjWebView webView;

        public GeckoWebEngine engine;

        public WebDelegate pageDelegate;
        public WebBaseClient tabCallback;

        @Override
        public void onProgressChange(GeckoSession session, int progress) {
            ((TabSession)session).setProgress(progress);
            // Progress is not passed to tabHolder while webView.ingoback() is true.
            if(!webView.ingoback()){
                pageDelegate.handleProgress(webView, progress);
            }
        }

        @Override
        public void onPageStart(GeckoSession session, String url) {
            // about:blank and non-web URLs neither notify pageListener nor change lastUrl, so
            // lastUrl keeps the last real page.
            if(!TextUtils.equals(url,"about:blank")&&UrlUtil.isWebUrl(url)){
                tabCallback.onPageStarted(webView, url, null);
                lastUrl = url;
            }

            // The counters are cleared on every page start, including blank and non-web loads.
            GeckoWebEngine engine = this.engine;
            engine.counterP = 0;
            engine.counterQ = 0;
            engine.counterR = 0;
            engine.counterS = 0;
            engine.counterT = 0;
            engine.counterU = 0;
            engine.counterV = 0;
            engine.counterW = 0;
            engine.counterX = 0;
            engine.counterY = 0;

        }

        @Override
        public void onPageStop(GeckoSession session, boolean b) {
            // Reports the session URI when it is a non-empty TabSession value, otherwise lastUrl,
            // which is null before any web page has started. pageDelegate.activity must implement
            // BrowserBridge or the cast throws.
            String currenturl;
            if(session instanceof TabSession) {
                currenturl = ((TabSession) session).getUri();
                if(!TextUtils.isEmpty(currenturl)){
                    ((BrowserBridge) pageDelegate.activity).onPageLoadFinish(currenturl);
                }else {
                    currenturl=lastUrl;
                    ((BrowserBridge) pageDelegate.activity).onPageLoadFinish(currenturl);
                }
            }else {
                currenturl=lastUrl;
                ((BrowserBridge) pageDelegate.activity).onPageLoadFinish(currenturl);
            }

        }

        @Override
        public void onSecurityChange(GeckoSession session, SecurityInformation securityInfo) {
            // Any exception, including a certificate that is not an X509Certificate, clears the
            // SSL message rather than leaving the previous one.
            try {
                GeckoSession.ProgressDelegate.super.onSecurityChange(session, securityInfo);
                if (securityInfo.certificate == null) {
                    webView.setSSLMsg(null);
                    return;
                }
                SslCertificate sslCertificate = new SslCertificate((X509Certificate) securityInfo.certificate);
                webView.setSSLMsg(sslCertificate);
            }catch (Exception e){
                e.printStackTrace();
                webView.setSSLMsg(null);
            }
        }
        @Override public void onSessionStateChange(GeckoSession session, GeckoSession.SessionState sessionState) {
            // The state is kept only when an engine is attached.
            if(this.engine!=null){
                this.engine.savedState = sessionState;
            }
        }
    }
