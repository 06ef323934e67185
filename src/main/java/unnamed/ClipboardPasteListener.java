/*
 * Click handler that replaces the translate screen's input text with the text of the first item on
 * the primary clipboard clip.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.norvanex.moduletraslate.ui.Translate;

public final class ClipboardPasteListener implements View.OnClickListener {
    public final Translate activity;

    public ClipboardPasteListener(final Translate activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final Translate activity = this.activity;
        // Any exception, such as a first item whose getText returns null, is swallowed and the
        // click changes nothing.
        try {
            final ClipData paste =
                    ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
            // With no primary clip the input field is left unchanged.
            if (paste != null) {
                activity.inputText.setText(
                        paste.getItemAt(0).getText().toString());
            }
        } catch (Exception e) {
            return;
        }
    }
}
