/*
 * Background half of marking a row as collected. It stores flag "1" for the item at the clicked
 * position, then posts AddEntryRunnable to the UI thread to add the entry to historyEntries. The
 * position is read again here, so it must still point at the clicked item.
 */
package com.norvanex.moduletraslate.ui;

import unnamed.TranslateHistoryDao;

public final class AddCollectRunnable implements Runnable {
    public final CollectClickListener listener;

    public AddCollectRunnable(CollectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        CollectClickListener clickListener = listener;
        Translate.TranlateAdapter adapter = clickListener.adapter;
        int position = clickListener.position;
        final Translate.TranslateItem item = adapter.getTranslate().items.get(position);
        TranslateHistoryDao.update(item.id, item.question, item.result, "1");

        adapter.getTranslate().runOnUiThread(new AddEntryRunnable(AddCollectRunnable.this));
    }
}
