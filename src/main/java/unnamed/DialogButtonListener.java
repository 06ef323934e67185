/*
 * Dialog button handler tied to one list position: a click asks the owning DownloadedListAdapter
 * to confirm deletion of the item at that index.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class DialogButtonListener implements OnDialogButtonClickListener {

    public final DownloadedListAdapter owner;
    /**
     * The position is fixed when the listener is made and goes unchanged to confirmDelete.
     */
    public final int index;

    public DialogButtonListener(DownloadedListAdapter downloadedListAdapter, int index) {
        this.owner = downloadedListAdapter;
        this.index = index;
    }

    @Override // com.kongzue.dialog.interfaces.OnDialogButtonClickListener
    public final boolean onClick(BaseDialog baseDialog, View v) {
        DownloadedListAdapter downloadedListAdapter = owner;
        int i = index;
        downloadedListAdapter.confirmDelete(i);
        return false;
    }
}
