/*
 * Handles the import dialog's confirm button. Non-empty input is saved as the import source and
 * then loaded on a new thread. The button label changes, so the next press of the import button
 * clears the source instead of opening the dialog.
 */
package browser.VipPlace;

import settings.SettingsStore;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.norvanex.modulebase.globalvariable.GlobalKeys;

class ImportConfirmListener implements DialogInterface.OnClickListener {
        final ImportClickListener clickListener;
        final EditText text;

        ImportConfirmListener(final ImportClickListener clickListener, final EditText text) {
            this.clickListener = clickListener;
            this.text = text;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // Empty input saves nothing and only closes the dialog, so the button keeps its import
            // label.
            if (!TextUtils.isEmpty(text.getText().toString())) {
                SettingsStore.putString(GlobalKeys.TV_IMPORT_SOURCE, text.getText().toString());
                new Thread(new ImportPlaylistRunnable(this)).start();
                clickListener.activity.importButton.setText("取消导入");
            }
            dialog.dismiss();
        }
    }
