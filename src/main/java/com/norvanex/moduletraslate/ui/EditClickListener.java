package com.norvanex.moduletraslate.ui;

import android.view.View;

/**
 * Puts one row into edit mode: the question field becomes editable, the edit button hides and the
 * ok button appears. The ok listener in Translate undoes this.
 */
public final class EditClickListener implements View.OnClickListener {
    public final Translate.ViewHolder holder;

    public EditClickListener(Translate.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View it) {
        Translate.ViewHolder viewHolder = this.holder;
        viewHolder.input.setEnabled(true);
        viewHolder.editButton.setVisibility(View.GONE);
        viewHolder.okButton.setVisibility(View.VISIBLE);
    }
}
