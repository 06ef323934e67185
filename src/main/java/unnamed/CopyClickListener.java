/*
 * On click, puts the text captured at construction on the HomeActivity's system clipboard as a
 * plain-text clip labeled "label", replacing the current primary clip.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import browser.ui.activities.HomeActivity;

public final class CopyClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final String text;

    public CopyClickListener(final HomeActivity activity, final String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        ((ClipboardManager)this.activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("label", this.text));
    }
}
