// Stands in for SimpleParser of the word-segmentation library com.baoyz.bigbang (segment), which no registry serves:
// splits a text into words off the main thread and reports the words (or the failure) on the main thread.
package com.baoyz.bigbang.segment;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SimpleParser {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The words of text, in order; throws when the text cannot be split. */
    protected abstract String[] segment(String text) throws Exception;

    public void parse(final String text, final Callback<String[]> callback) {
        WORKER.execute(() -> {
            try {
                final String[] words = segment(text);
                MAIN.post(() -> callback.onSuccess(words));
            } catch (final Exception e) {
                MAIN.post(() -> callback.onFailure(e));
            }
        });
    }
}
