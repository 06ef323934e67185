/*
 * Runs one script in a WebView and hands its result to a thread waiting on the latch. The result
 * is appended to the shared list, the latch is counted down, and the value is cached in the
 * owner's weak map under finalUrl. Every field must be set before run is called.
 */
package browser.utils;

import android.webkit.ValueCallback;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import app.browser.web.WebViewWrapper;

class ScriptEvalRunnable implements Runnable {

    WebViewWrapper webView;
    String script;
    ArrayList objects;
    CountDownLatch latch;
    VellaNexCrxUtil owner;
    String finalUrl;

    // Evaluates the script, collects its result, releases the latch and caches the result per URL
    @Override
    public void run() {
        webView.evaluateJavascript(script,
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        try {
                            objects.add(value);
                            latch.countDown();
                            owner.weakMap.put(finalUrl, value);
                        } catch (Exception e) {
                            // If adding or caching throws, an empty string is recorded and the
                            // latch is counted down so a waiting thread is not left blocked.
                            objects.add("");
                            latch.countDown();
                        }
                    }
                });
    }

    public ScriptEvalRunnable() {
    }
}
