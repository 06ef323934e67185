/*
 * On click, copies the text of the first clipboard item into the owner's input view, replacing
 * whatever was there. The clipboard is read again from the owner's context on every click.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

public final class PasteClickListener implements View.OnClickListener {
    public final ClipboardSource owner;

    public PasteClickListener(ClipboardSource clipboardSource) {
        this.owner = clipboardSource;
    }

    @Override
    public final void onClick(View view) {
        ClipboardSource source = this.owner;
        ClipData clip = ((ClipboardManager) source.context.getSystemService("clipboard")).getPrimaryClip();
        // Nothing to paste when the clipboard is empty or holds no text.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return;
        }
        // toString turns any styled clipboard text into a plain string before it goes into the
        // input view.
        String text = clip.getItemAt(0).getText().toString();
        source.inputView.setText(text);
    }
}
