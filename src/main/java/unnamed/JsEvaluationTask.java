package unnamed;

import app.browser.web.BrowserTab;

/**
 * Runs one script in a tab on the main thread; the result goes through JsStringCallback, which
 * decodes it before the callback sees it.
 */
public final class JsEvaluationTask implements Runnable {
    public final WebTranslator translator;
    public final BrowserTab tab;
    public final String script;
    public final WebTranslator.Callback2 callback;

    public JsEvaluationTask(WebTranslator translator, BrowserTab tab, String script, WebTranslator.Callback2 callback) {
        this.translator = translator;
        this.tab = tab;
        this.script = script;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        tab.evaluateJavascript(script, new JsStringCallback(translator, callback));
    }
}
