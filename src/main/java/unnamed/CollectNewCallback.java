package unnamed;

import app.browser.web.BrowserTab;

import java.util.ArrayList;

/**
 * Result of the poll's collectNew() call: texts added to the page since the last pass. The missing
 * marker means the page lost the script (reloaded), so translation starts over on it.
 */
public final class CollectNewCallback implements WebTranslator.Callback2 {
    public final WebTranslator translator;
    public final int requestId;
    public final BrowserTab tab;

    public CollectNewCallback(WebTranslator translator, int requestId, BrowserTab tab) {
        this.translator = translator;
        this.requestId = requestId;
        this.tab = tab;
    }

    @Override
    public final void onResult(String result) {
        WebTranslator tr = translator;
        // Cleared first, also for a stale reply, so the poll can inject again.
        tr.scriptInjecting = false;
        if (requestId != tr.requestId || tab != tr.translatingTab) return;
        if ("__CYBENOR_TRANSLATE_MISSING__".equals(result)) {
            tr.startTranslate();
            return;
        }
        ArrayList<WebTranslator.SourceItem> items = WebTranslator.parseItems(result);
        if (!items.isEmpty()) {
            // Not complete: pending stays as the poll left it.
            tr.dispatchBatches(tab, items, requestId, false);
        }
    }
}
