package unnamed;

import app.browser.web.BrowserTab;

import android.text.TextUtils;

import com.norvanex.modulemain.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Translates one batch on the translator's executor and writes the results into the page as a JSON
 * list of {id, text}, one entry per item id of each text. A failed batch counts in failedCount and
 * keeps the first error message; either way the batch is reported done to onBatchDone.
 */
public final class BatchTranslateTask implements Runnable {
    public final WebTranslator translator;
    public final List<WebTranslator.TextGroup> batch;
    public final AtomicInteger failedCount;
    public final int requestId;
    public final BrowserTab tab;
    public final AtomicInteger remaining;
    public final String[] firstError;
    public final boolean complete;

    public BatchTranslateTask(WebTranslator translator, List<WebTranslator.TextGroup> batch, AtomicInteger failedCount,
                              int requestId, BrowserTab tab, AtomicInteger remaining, String[] firstError, boolean complete) {
        this.translator = translator;
        this.batch = batch;
        this.failedCount = failedCount;
        this.requestId = requestId;
        this.tab = tab;
        this.remaining = remaining;
        this.firstError = firstError;
        this.complete = complete;
    }

    @Override
    public final void run() {
        final WebTranslator tr = translator;
        // The batch-done callback (ResultCollector's WebTranslator case, which has no other creator).
        final WebTranslator.Callback2 done = new WebTranslator.Callback2() {
            @Override
            public void onResult(String result) {
                tr.onBatchDone(requestId, remaining, failedCount.get(), firstError[0], complete);
            }
        };
        // A batch of an older request is not sent; it only counts down.
        if (requestId == tr.requestId) {
            try {
                ArrayList<String> texts = new ArrayList<>();
                for (WebTranslator.TextGroup group : batch) {
                    texts.add(group.text);
                }
                ArrayList<String> translated = tr.translateBatch(texts);
                JSONArray results = new JSONArray();
                for (int i = 0; i < batch.size(); i++) {
                    for (Integer id : batch.get(i).items) {
                        results.put(new JSONObject().put("id", id).put("text", translated.get(i)));
                    }
                }
                tr.evaluateScript(tab, "window.__cybenorTranslate&&window.__cybenorTranslate.apply(" + results + ")", done);
                return;
            } catch (Exception e) {
                failedCount.incrementAndGet();
                synchronized (firstError) {
                    if (TextUtils.isEmpty(firstError[0])) {
                        firstError[0] = TextUtils.isEmpty(e.getMessage())
                                ? tr.activity.getString(R.string.web_translate_failed) : e.getMessage();
                    }
                }
            }
        }
        tr.handler.post(new Runnable() {
            @Override
            public void run() {
                done.onResult("");
            }
        });
    }
}
