package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/** "Delete this download" of the core-download pause notice: the row's usual delete confirmation. */
public final class CoreDownloadDeleteListener implements OnDialogButtonClickListener {
    public final DownloadedListAdapter adapter;
    public final int position;

    public CoreDownloadDeleteListener(DownloadedListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        adapter.confirmDelete(position);
        return false;
    }
}
