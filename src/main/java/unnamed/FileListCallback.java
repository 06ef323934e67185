package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import app.autofill.ExtensionManager;
import app.extension.ui.PlugLocalFragment;

import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulewebgecko.R;

import java.io.File;

/**
 * UI-thread half of the extension repair: with no extension files a toast says so; otherwise the
 * count is shown and, once confirmed, the files are reinstalled one by one and the list reloaded.
 */
public final class FileListCallback implements Runnable {
    public final PlugTipListener task;
    public final File[] files;
    public final int kind;

    public FileListCallback(PlugTipListener task, File[] files, int kind) {
        this.task = task;
        this.files = files;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final PlugLocalFragment fragment = task.fragment;
        if (files == null || files.length == 0) {
            app.web.ToastUtil.show(fragment.getString(R.string.no_repair_plug));
            return;
        }
        MessageDialog.show((AppCompatActivity) fragment.context,
                fragment.context.getString(R.string.tip),
                fragment.context.getString(R.string.repair_num) + files.length,
                fragment.context.getString(R.string.repair),
                fragment.context.getString(R.string.cancel))
                .setOnOkButtonClickListener((dialog, view) -> {
                    WaitDialog.show((AppCompatActivity) fragment.context, fragment.getString(R.string.loading));
                    ExtensionManager.checkingUpdate = true;
                    ExtensionManager.installNext(isMatched -> fragment.getActivity().runOnUiThread(() -> {
                        TipDialog.dismiss();
                        fragment.reloadExtensions();
                    }), 0, files);
                    return false;
                })
                .show();
    }
}
