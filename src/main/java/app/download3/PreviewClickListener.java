/*
 * Reveals a download dialog's web preview on click by hiding the hint view, showing the content
 * and action views, and loading url. While the stored PREVIEWTEST flag is true (its default), an
 * agreement dialog comes first and PreviewDialogListener performs the reveal on acceptance. Once
 * that clears the flag, later clicks reveal directly.
 */
package app.download3;

import android.view.View;

import settings.SettingsStore;
import app.web.AppUtils;

import com.norvanex.modulecommon.R;

import unnamed.DownloadDialog;

public class PreviewClickListener implements View.OnClickListener {

    /**
     * Provides the context for the agreement dialog and the target of showWebPreview.
     */
    final DownloadDialog dialog;
    final String url;
    final View previewHint;
    final View previewContent;
    final View previewActions;

    public PreviewClickListener(DownloadDialog dialog, View previewHint,
            View previewContent, View previewActions, String url) {
        this.dialog = dialog;
        this.previewHint = previewHint;
        this.previewContent = previewContent;
        this.previewActions = previewActions;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (SettingsStore.getBoolean("PREVIEWTEST", true)) {
            AppUtils.showConfirmDialog(dialog.mContext, -1, R.string.xieyi,
                    R.string.preview_xieyi, new PreviewDialogListener(this));
        } else {
            previewHint.setVisibility(View.GONE);
            previewContent.setVisibility(View.VISIBLE);
            previewActions.setVisibility(View.VISIBLE);
            dialog.showWebPreview(url);
        }
    }
}
