/*
 * Stand-in for the txt reader library (com.bifan.txtreaderlib, not served; the app names its types under the packages
 * reader, model, tts, bridge): the JavaScript interface a page's script hands its HTML to
 * (JSInterface.html(outerHTML)); the HTML goes to the callback, whose loadChapter parses it.
 */
package bridge;

import android.webkit.JavascriptInterface;

public class JsBridge {
    public interface JsCallback {
        void loadChapter(String content);
    }

    private final JsCallback callback;

    public JsBridge(JsCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void html(String html) {
        callback.loadChapter(html);
    }
}
