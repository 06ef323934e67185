package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/** "I know" of the core-download pause notice: only closes the dialog. */
public final class CoreDownloadOkListener implements OnDialogButtonClickListener {

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        return false;
    }
}
