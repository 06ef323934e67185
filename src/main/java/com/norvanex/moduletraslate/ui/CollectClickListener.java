/*
 * Handles the collect button of one row by flipping the item's collected flag and button text at
 * once on the main thread. It then starts a thread that stores the change: AddCollectRunnable when
 * collecting, RemoveCollectRunnable when uncollecting. Both runnables read adapter and position
 * back from this listener, so it carries everything they need.
 */
package com.norvanex.moduletraslate.ui;

import android.view.View;

import com.norvanex.moduletraslate.R;

import java.util.ArrayList;

public final class CollectClickListener implements View.OnClickListener {
    public final Translate.TranlateAdapter adapter;
    public final int position;
    public final Translate.ViewHolder holder;

    public CollectClickListener(Translate.TranlateAdapter adapter, int position, Translate.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        Translate.TranlateAdapter outer = this.adapter;
        ArrayList<Translate.TranslateItem> items = outer.getTranslate().items;
        int index = position;
        // An already collected item is uncollected; otherwise it is collected.
        if (items.get(index).collected) {
            holder.collectButton.setText(outer.getTranslate().activity.getResources().getString(R.string.collect));
            outer.getTranslate().items.get(index).collected = false;
            new Thread(new RemoveCollectRunnable(CollectClickListener.this)).start();
        } else {
            holder.collectButton.setText(outer.getTranslate().activity.getResources().getString(R.string.havecollect));
            outer.getTranslate().items.get(index).collected = true;
            new Thread(new AddCollectRunnable(CollectClickListener.this)).start();
        }
    }
}
