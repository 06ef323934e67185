package browser.VipPlace;

import settings.SettingsStore;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norvanex.modulebase.globalvariable.GlobalKeys;
import com.norvanex.modulemain.R;

/**
 * Import button handler that toggles the import. With a saved source it clears the source, sets the
 * import label back and reloads from the server path. Without one it asks for a playlist URL or its
 * text.
 */
class ImportClickListener implements View.OnClickListener {
        final TvPlayActivity activity;

        ImportClickListener(final TvPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View v) {
            final String localUrl = SettingsStore.getString(GlobalKeys.TV_IMPORT_SOURCE, "");
            if (!TextUtils.isEmpty(localUrl)) {
                SettingsStore.putString(GlobalKeys.TV_IMPORT_SOURCE, "");
                activity.importButton.setText(R.string.imports);
                // The reload fetches over the network, so it runs on a new thread.
                new Thread(new ReloadPlaylistRunnable(this)).start();
            } else {
                final EditText editText = new EditText(activity);
                editText.setText("");
                editText.setMaxLines(5);
                editText.selectAll();
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getResources().getString(R.string.tv_rule))
                        .setMessage("")
                        .setIcon(R.mipmap.icon_app)
                        .setView(editText)
                        .setPositiveButton(activity.getResources().getString(R.string.sure),
                                new ImportConfirmListener(this, editText))
                        .setNegativeButton(activity.getResources().getString(R.string.cancel),
                                (dialog, which) -> dialog.dismiss()).show();
            }
        }
    }
