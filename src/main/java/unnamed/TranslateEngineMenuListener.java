/*
 * Handles a choice in the translation engine menu, whose entries are the given engines followed by
 * one extra entry that opens the configuration dialog. Choosing an engine saves its id under
 * "web_translate_engine", updates the engine icon and starts translating. Choosing CUSTOM without
 * a configuration opens the dialog instead.
 */
package unnamed;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

public final class TranslateEngineMenuListener implements OnMenuItemClickListener {

    public final WebTranslator.Engine[] engines;
    public final WebTranslator translator;

    public TranslateEngineMenuListener(final WebTranslator translator, final WebTranslator.Engine[] engines) {
        this.translator = translator;
        this.engines = engines;
    }

    @Override
    public final void onClick(String entryText, int which) {
        int customIdx = engines.length;
        if (which == customIdx) {
            // Entry after the engines opens the config dialog
            translator.showConfigDialog();
            return;
        }
        int idx = which;
        // which is used directly as an array index, so the menu must list the engines in array
        // order; with 3 engines, 0 to 2 pick an engine and 3 opens the config dialog.
        WebTranslator.Engine selected = engines[idx];
        if (selected == WebTranslator.Engine.CUSTOM && !WebTranslator.isCustomConfigured()) {
            // Custom selected, prompt to configure if not set
            translator.showConfigDialog();
            return;
        }
        // Picking the current engine again does nothing, unless the original text is showing, in
        // which case it translates again.
        if (selected == translator.engine && !translator.showingOriginal) return;
        translator.engine = selected;
        MmkvPrefs.putString("web_translate_engine", selected.id);
        translator.updateEngineIcon();
        translator.startTranslate();
    }
}
