package unnamed;

import android.content.Intent;
import android.view.View;

import browser.ui.activities.settle.DownloadSettleActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/** "Edit settings" of the core-download pause notice: opens the download settings (thread count). */
public final class CoreDownloadSettingsListener implements OnDialogButtonClickListener {
    public final DownloadedListAdapter adapter;

    public CoreDownloadSettingsListener(DownloadedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        adapter.activity.startActivity(new Intent(adapter.activity, DownloadSettleActivity.class));
        return false;
    }
}
