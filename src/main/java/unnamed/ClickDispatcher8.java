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

    public ClickDispatcher8(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public void onClick(View view) {
        int i = this.caseId;
        Object obj = this.target;
        switch (i) {
            case 0:
                WebTranslator translator = (WebTranslator) obj;
                if (translator.barShown) {
                    translator.showBar();
                    return;
                }
                HomeActivity act = translator.activity;
                WebTranslator.Engine[] engines = WebTranslator.Engine.values();
                String[] items = new String[engines.length + 1];
                boolean[] checked = new boolean[items.length];
                for (int i2 = 0; i2 < engines.length; i2++) {
                    items[i2] = act.getString(engines[i2].label);
                    checked[i2] = engines[i2] == translator.engine;
                }
                // Last entry opens the custom engine configuration
                items[engines.length] = act.getString(R.string.web_translate_config_custom);
                BottomMenu.show(act, act.getString(R.string.web_translate_select_engine), items, new TranslateEngineMenuListener(translator, engines)).setIsCheckeds(checked).setShowCancelButton(false);
                return;
            case 1:
                ((TabSwitchOverlay) obj).hide();
                return;
            default:
                Searchdapter.toggleActionMenu((Searchdapter.SearchItemViewHolder) obj, view);
                return;
        }
    }
}
