package com.norvanex.moduletraslate.ui;

import android.view.View;

import unnamed.TranslateHistoryDao;

/** Clears the whole translation history: the table, the shown rows and the collected entries. */
public final class ClearAllClickListener implements View.OnClickListener {
    public final Translate translate;

    public ClearAllClickListener(Translate translate) {
        this.translate = translate;
    }

    @Override
    public void onClick(View v) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TranslateHistoryDao.clear();
            }
        }).start();
        translate.items.clear();
        translate.historyEntries.clear();
        if (translate.adapter != null) {
            translate.adapter.notifyDataSetChanged();
        }
    }
}
