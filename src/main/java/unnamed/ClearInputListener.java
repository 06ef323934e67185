/*
 * On click, empties the translation input field, makes it focusable and requests focus on it. Only
 * after that does it ask KeyboardUtils to show the keyboard for that same field.
 */
package unnamed;

import android.view.View;

import com.norvanex.moduletraslate.ui.Translate;

public final class ClearInputListener implements View.OnClickListener {
    public final Translate translate;

    public ClearInputListener(Translate translate) {
        this.translate = translate;
    }

    @Override
    public final void onClick(View view) {
        Translate translate = this.translate;
        translate.inputText.setText("");
        translate.inputText.setFocusable(true);
        translate.inputText.requestFocus();
        app.web.KeyboardUtils.showKeyboard(translate.inputText);
    }
}
