package unnamed;

import android.view.View;
import android.widget.EditText;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * "Keep using" button of the Chinese save-path warning: turns the warning off and starts the
 * download with the chosen path.
 */
public final class KeepUseClickListener implements OnDialogButtonClickListener {
    public final DownloadDialog owner;
    public final EditText urlEdit;

    public KeepUseClickListener(DownloadDialog owner, EditText urlEdit) {
        this.owner = owner;
        this.urlEdit = urlEdit;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        MmkvPrefs.putBoolean("downloadChineseAlert", false);
        owner.callback.onStartDownload(owner.resolveUrl(urlEdit.getText()), owner.savePath, owner.nameEdit.getText().toString());
        owner.dismiss();
        return false;
    }
}
