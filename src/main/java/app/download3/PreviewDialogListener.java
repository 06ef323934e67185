/*
 * Acceptance handler for PreviewClickListener's agreement dialog: performs the same reveal as its
 * direct branch on the listener's views and url.
 */
package app.download3;

import android.view.View;

import settings.SettingsStore;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

class PreviewDialogListener implements OnDialogButtonClickListener {

    final PreviewClickListener listener;

    PreviewDialogListener(PreviewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onClick(BaseDialog dialog, View v) {
        listener.previewHint.setVisibility(View.GONE);
        listener.previewContent.setVisibility(View.VISIBLE);
        listener.previewActions.setVisibility(View.VISIBLE);
        // Saving false here makes every later click skip the agreement and reveal at once.
        SettingsStore.putBoolean("PREVIEWTEST", false);
        listener.dialog.showWebPreview(listener.url);
        return false;
    }
}
