/*
 * Host that can show a blocked-local-file dialog and hide its dialogs.
 */
package unnamed;

import android.content.DialogInterface;

public interface WebViewDialogHost {
    public void showBlockedLocalFileDialog(DialogInterface.OnClickListener listener);

    public void hideDialogs();
}
