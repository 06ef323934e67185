/*
 * Shared click listener whose caseId picks the action on target: 0 opens the translation-engine
 * picker for a WebTranslator, 1 hides a TabSwitchOverlay, and any other value toggles a search
 * item's action menu for the clicked view.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.HomeActivity;

import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulemain.R;
import com.norvanex.moduleuser.adapter.Searchdapter;

import overlay.TabSwitchOverlay;

public final class ClickDispatcher8 implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public ClickDispatcher8(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.caseId) {
            case 0:
                WebTranslator translator = (WebTranslator) this.target;
                // When the translation bar is already shown, the click re-shows it instead of
                // opening the engine picker.
                if (translator.barShown) {
                    translator.showBar();
                    return;
                }
                HomeActivity act = translator.activity;
                WebTranslator.Engine[] engines = WebTranslator.Engine.values();
                // There is one slot per engine plus one trailing slot, so three engines give four
                // items and four flags, and the trailing flag stays false.
                String[] items = new String[engines.length + 1];
                boolean[] checked = new boolean[items.length];
                for (int index = 0; index < engines.length; index++) {
                    items[index] = act.getString(engines[index].label);
                    // Only the engine currently in use is marked as checked in the menu.
                    checked[index] = engines[index] == translator.engine;
                }
                // Last entry opens the custom engine configuration
                items[engines.length] = act.getString(R.string.web_translate_config_custom);
                BottomMenu.show(act, act.getString(R.string.web_translate_select_engine), items, new TranslateEngineMenuListener(translator, engines)).setIsCheckeds(checked).setShowCancelButton(false);
                return;
            case 1:
                ((TabSwitchOverlay) this.target).hide();
                return;
            default:
                Searchdapter.toggleActionMenu((Searchdapter.SearchItemViewHolder) this.target, view);
                return;
        }
    }
}
