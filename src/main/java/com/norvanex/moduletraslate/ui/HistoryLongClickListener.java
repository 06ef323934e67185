package com.norvanex.moduletraslate.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.norvanex.moduletraslate.R;

/** A long press on a translation row asks whether to delete it (HistoryDeleteListener does). */
public final class HistoryLongClickListener implements AdapterView.OnItemLongClickListener {
    public final Translate translate;

    public HistoryLongClickListener(Translate translate) {
        this.translate = translate;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        new AlertDialog.Builder(translate)
                .setTitle(R.string.tip)
                .setMessage(R.string.delete)
                .setPositiveButton(R.string.delete, new HistoryDeleteListener(translate, position))
                .setNegativeButton(R.string.cancel, null)
                .show();
        return true;
    }
}
