package unnamed;

import app.browser.web.BrowserTab;

import java.util.ArrayList;

/**
 * Result of injecting the translate script: the page's texts as a JSON list of {id, text}. A
 * stale request is dropped; an empty list ends the request and keeps polling for new text.
 */
public final class TranslateResultCallback implements WebTranslator.Callback2 {
    public final WebTranslator translator;
    public final int requestId;
    public final BrowserTab tab;

    public TranslateResultCallback(WebTranslator translator, int requestId, BrowserTab tab) {
        this.translator = translator;
        this.requestId = requestId;
        this.tab = tab;
    }

    @Override
    public final void onResult(String result) {
        WebTranslator tr = translator;
        if (requestId != tr.requestId) return;
        ArrayList<WebTranslator.SourceItem> items = WebTranslator.parseItems(result);
        if (items.isEmpty()) {
            tr.pending = false;
            tr.enableButtons();
            tr.schedulePoll();
            return;
        }
        tr.dispatchBatches(tab, items, requestId, true);
    }
}
