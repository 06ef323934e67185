/*
 * Prepares a web view wrapper for read mode once it has been created. It loads the read-mode URL
 * with the headers built by the host, exposes the host's JsBridge to page scripts as "yujianobj",
 * and installs a listener that replays the host's lastUrl as a script. It then places the view
 * inside the host's content layout.
 */
package unnamed;


import app.browser.web.WebViewWrapper;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;

import com.norvanex.modulefunc.R;

public final class BrowserWebViewInitializer implements WebViewWrapper.OnCreatedListener {
    public final ReadModeManager host;

    class ReadPageListener implements DefaultTaskListener {
        @Override
        public void onEvent(BrowserWebView webview, String step) {
            // On each event, host.lastUrl is run in the page as JavaScript and its result is
            // discarded; an empty or null value skips the call.
            if (!TextUtils.isEmpty(BrowserWebViewInitializer.this.host.lastUrl)) {
                webview.evaluateJavascript(BrowserWebViewInitializer.this.host.lastUrl, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String result) {
                    }
                });
            }
        }

        @Override
        public boolean onSelectItem(WebRequestInfo info, boolean shouldIntercept) {
            return shouldIntercept;
        }
    }

    public BrowserWebViewInitializer(final ReadModeManager readModeManager) {
        this.host = readModeManager;
    }

    @Override
    public final void onCreated(WebViewWrapper ss) {
        ss.loadUrlWithHeaders(ReadModeManager.buildReadUrl(), this.host.buildParams());
        ss.addJsInterface(this.host.new JsBridge(), "yujianobj");
        ss.setListener(new ReadPageListener());
        if (this.host.contentView != null) {
            LinearLayout ll = (LinearLayout) this.host.contentView.findViewById(R.id.ll_web);
            this.host.backgroundView = this.host.contentView.findViewById(R.id.ll_bg);
            // The view is added only when ll_bg exists and the view has no parent, because Android
            // throws IllegalStateException when a view that already has a parent is added again;
            // -1, -1 is MATCH_PARENT for both width and height.
            if (this.host.backgroundView != null && ss.getView().getParent() == null) {
                ll.addView(ss.getView(), -1, -1);
            }
        }
    }
}
