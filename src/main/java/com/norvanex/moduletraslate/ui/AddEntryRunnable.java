package com.norvanex.moduletraslate.ui;

import com.norvanex.moduletraslate.beans.MenuEntity2;

/**
 * Main-thread step after AddCollectRunnable. It copies the id, question and result of the item at
 * the clicked position into a new MenuEntity2 and appends it to historyEntries. Nothing checks
 * whether that id is already in the list.
 */
public final class AddEntryRunnable implements Runnable {

    public final AddCollectRunnable owner;

    public AddEntryRunnable(AddCollectRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CollectClickListener listener = owner.listener;

        MenuEntity2 entry = new MenuEntity2();
        entry.id = (listener.adapter.getTranslate().items).get(listener.position).id;
        entry.question = (listener.adapter.getTranslate().items).get(listener.position).question;
        entry.result = (listener.adapter.getTranslate().items).get(listener.position).result;
        listener.adapter.getTranslate().historyEntries.add(entry);
    }
}
