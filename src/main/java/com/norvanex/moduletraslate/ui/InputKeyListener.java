package com.norvanex.moduletraslate.ui;

import android.view.KeyEvent;
import android.view.View;

/** The Enter key in the input translates it, like the translate button. */
public final class InputKeyListener implements View.OnKeyListener {
    public final Translate translate;

    public InputKeyListener(Translate translate) {
        this.translate = translate;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            translate.search();
            return true;
        }
        return false;
    }
}
