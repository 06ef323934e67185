package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * OK of the shortcut bar's edit dialog: the edited text replaces the search input and is reported
 * the same way as a paste.
 */
public final class InputOkListener implements OnInputDialogButtonClickListener {
    public final ShortcutAdapter host;

    public InputOkListener(ShortcutAdapter host) {
        this.host = host;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
        host.searchInput.setText(inputStr);
        host.searchInput.setSelection(host.searchInput.getText().length());
        if (host.listener != null) {
            host.listener.onShortcutDeleted(inputStr);
        }
        return false;
    }
}
