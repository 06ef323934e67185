package com.norvanex.modulerainai;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import unnamed.WebRequestInfo;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

import app.web.UrlUtils;

import webclient.FileChooserParams;
import webclient.PageEventListener;

class AiWebViewClient extends PageEventListener {
    final WebViewSetup webViewSetup;

    AiWebViewClient(final WebViewSetup webViewSetup) {
        super();
        this.webViewSetup = webViewSetup;
    }

    @Override
    public void onPageFinished(FileChooserParams tab, String url) {
        super.onPageFinished(tab, url);
    }

    @Override
    public void onPageStarted(FileChooserParams tab, String url, Bitmap favicon) {
        // Reset first so a failure on the previous page does not carry over to the new one.
        AiHelpView.setMainPageFailed(webViewSetup.aiHelpView, false);
        if (AiHelpView.getErrorView(webViewSetup.aiHelpView) != null) {
            // The view is changed through runOnUiThread, so it is touched on the UI thread
            // whichever thread delivers this callback.
            AiHelpView.getHostActivity(webViewSetup.aiHelpView).runOnUiThread(() -> AiHelpView.getErrorView(webViewSetup.aiHelpView).setVisibility(View.GONE));
        }
        super.onPageStarted(tab, url, favicon);
    }

    @Override
    public void onReceivedError(FileChooserParams tab, int errorCode, CharSequence description) {
        AiHelpView.onMainPageError(webViewSetup.aiHelpView, errorCode, description);
    }

    @Override
    public boolean shouldAllowSslError(FileChooserParams tab) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(FileChooserParams tab, WebRequestInfo request, boolean isUserAction) {
        try {
            String url = request.getUrl().toString();
            if (url != null && url.startsWith("aihelp://")) {
                AiHelpView.handleAiHelpUrl(webViewSetup.aiHelpView, url);
                return true;
            }
            // Links leaving the help page's host are opened in the main browser instead
            if (!TextUtils.equals(UrlUtils.getHost2(AiHelpView.getHomeUrl(webViewSetup.aiHelpView)), UrlUtils.getHost2(url))) {
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, url));
                // Returning true cancels the navigation, keeping the help view on its own page.
                return true;
            }
        } catch (Exception e) {
            // Any exception, for example from a request without a URL, falls through to return
            // false, so the WebView loads the URL itself.
            e.printStackTrace();
        }
        return false;
    }
}
