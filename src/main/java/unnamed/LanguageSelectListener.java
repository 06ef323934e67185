/*
 * Click handler that opens a bottom-menu list of translation languages. Each label comes from
 * LANGUAGE_LABELS, and the row whose code in LANGUAGE_CODES equals the translator's current
 * targetLang is pre-checked. TranslateTargetListener handles the chosen row.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.HomeActivity;

import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulemain.R;

/**
 * 语言选择监听器
 */
public final class LanguageSelectListener implements View.OnClickListener {
    public final WebTranslator owner;

    public LanguageSelectListener(WebTranslator owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        WebTranslator o = this.owner;
        // 准备语言选项
        String[] items = new String[WebTranslator.LANGUAGE_LABELS.length];
        boolean[] checked = new boolean[WebTranslator.LANGUAGE_LABELS.length];
        HomeActivity activity = o.activity;
        for (int i = 0; i < items.length; i++) {
            items[i] = activity.getString(WebTranslator.LANGUAGE_LABELS[i]);
            // LANGUAGE_CODES is read with the same index as LANGUAGE_LABELS, so it needs at least
            // as many entries, or this throws.
            checked[i] = WebTranslator.LANGUAGE_CODES[i].equals(o.targetLang);
        }

        // 显示语言选择对话框
        BottomMenu.show(
                activity,
                activity.getString(R.string.web_translate_select_language),
                items,
                new TranslateTargetListener(o))
                .setIsCheckeds(checked)
                .setShowCancelButton(false);
    }
}
