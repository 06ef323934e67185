/*
 * Dialog button handler that opens the download index for the DownloadDialog it was built with,
 * through DownloadDialog.showDownloadIndex, and returns false to the dialog library.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class DownloadIndexButtonListener implements OnDialogButtonClickListener {
    public final DownloadDialog owner;

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        DownloadDialog.showDownloadIndex(owner);
        return false;
    }

    public DownloadIndexButtonListener(DownloadDialog owner) {
        this.owner = owner;
    }
}
