package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.autofill.ExtensionManager;
import app.extension.ui.PlugLocalFragment;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulewebgecko.R;
import com.pelvivel.thread.GeekThreadPools;

import java.io.File;

/**
 * OK button of the repair tip: scans the extension files on disk and, once the count is
 * confirmed, reinstalls them and reloads the fragment's list.
 */
public final class PlugTipListener implements OnDialogButtonClickListener {
    public final PlugLocalFragment fragment;

    public PlugTipListener(PlugLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View v) {
        final PlugLocalFragment fragment = this.fragment;
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            final File[] files = ExtensionManager.getExtensionFiles(fragment.context);
            fragment.getActivity().runOnUiThread(() -> {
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
            });
        });
        return false;
    }
}
