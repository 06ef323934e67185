package com.norvanex.moduletraslate.ui;

import android.view.View;

/** The translate button: translates the input text. */
public final class SearchClickListener implements View.OnClickListener {
    public final Translate translate;

    public SearchClickListener(Translate translate) {
        this.translate = translate;
    }

    @Override
    public void onClick(View v) {
        translate.search();
    }
}
