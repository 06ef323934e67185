/*
 * Adds a CSS string to the tab's page as a style element with a given id, on the UI thread. Pages
 * whose URL matches the app's sniff-white check are skipped. If the tab's load progress is 50 or
 * lower, an InjectRetryRunnable is posted 800 ms later instead.
 */
package unnamed;

import app.browser.web.BrowserTab;

import android.text.TextUtils;

import com.norvanex.modulefunc.activitys.BaseApplication;

public final class InjectStyleRunnable implements Runnable {
    public final app.jsbridge.JsWebBridge handler;
    public final String css;
    public final BrowserTab tab;
    public final String styleId;
    public final int index;

    public InjectStyleRunnable(final app.jsbridge.JsWebBridge handler,
                               final BrowserTab tab,
                               final String styleId,
                               final String css,
                               final int index) {
        this.handler = handler;
        this.tab = tab;
        this.styleId = styleId;
        this.css = css;
        this.index = index;
    }

    @Override
    public final void run() {
        String url;
        try {
            url = tab.getUrl();
            if (!TextUtils.isEmpty(url) && BaseApplication.getAppContext()
                    .getIsSniffWhite(url, app.web.UrlUtils.getHost2(url))) {
                return;
            }

            // Only progress above 50 injects; exactly 50 still waits.
            if (tab.getProgress() > 50) {
                // The querySelector guard means a given styleId is added once, so rerunning with
                // the same id adds no second element. Backslashes are escaped first so the
                // backslashes added for quotes and newlines are not doubled; e.g. a{content:"x"}
                // becomes a{content:\"x\"} inside the double-quoted literal.
                tab.loadJs(
                        "javascript:if(!document.querySelector(\"#" + styleId
                                + "\")){var style=document.createElement(\"style\");style.id="
                                + "\"" + styleId + "\""
                                + ";style.innerHTML="
                                + "\""
                                + css.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")
                                + "\""
                                + ";document.head.appendChild(style)}"
                );
                return;
            }
            // page not loaded far enough yet, try again later
            BaseApplication.getAppContext().getHandler().postDelayed(
                    new InjectRetryRunnable(this), 800L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
