/*
 * The confirm handler of the custom source dialog. Non-empty text is stored under CUSTOMER_TV,
 * loaded as a playlist on a new thread, and the import button is relabeled; the dialog is
 * dismissed either way.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

public final class SaveDialogClickListener implements DialogInterface.OnClickListener {

    public final TvPlayClickListener owner;
    public final EditText text;

    public SaveDialogClickListener(final TvPlayClickListener owner, final EditText text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!TextUtils.isEmpty(text.getText().toString())) {
            MmkvPrefs.putString("CUSTOMER_TV", text.getText().toString());
            // The load runs off the UI thread, and SaveCustomerRunnable reads the same EditText
            // again.
            new Thread(new SaveCustomerRunnable(this)).start();
            this.owner.activity.importButton.setText("取消导入");
        }
        dialog.dismiss();
    }
}
