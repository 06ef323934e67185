/*
 * Undo path for collecting, started on its own thread by CollectClickListener. The item is read
 * from items at the click's position, so the list must not have shifted since the click.
 */
package com.norvanex.moduletraslate.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import unnamed.TranslateHistoryDao;

/**
 * Runs on a background thread. It stores the item as uncollected ("0") and has the main thread
 * remove its entry from historyEntries.
 */
public final class RemoveCollectRunnable implements Runnable {
    public final CollectClickListener listener;

    public RemoveCollectRunnable(CollectClickListener collectClickListener) {
        this.listener = collectClickListener;
    }

    @Override
    public final void run() {
        CollectClickListener clickListener = this.listener;
        final Translate.TranlateAdapter adapter = clickListener.adapter;
        int position = clickListener.position;
        final Translate.TranslateItem item = adapter.getTranslate().items.get(position);
        TranslateHistoryDao.update(item.id, item.question, item.result, "0");
        // historyEntries is changed on the main looper, the same thread AddEntryRunnable uses for
        // it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Removes only the first entry with a matching id and stops; if none matches, the
                // list is left as it was.
                for (int i = 0; i < adapter.getTranslate().historyEntries.size(); i++) {
                    if (TextUtils.equals(item.id, adapter.getTranslate().historyEntries.get(i).id)) {
                        adapter.getTranslate().historyEntries.remove(i);
                        return;
                    }

                }
            }
        });
    }
}
