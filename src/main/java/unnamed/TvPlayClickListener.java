/*
 * A click handler for the TV play import button that toggles a custom playlist source stored under
 * CUSTOMER_TV. When a source is saved, it clears it, relabels the button and reloads the default
 * playlist on a background thread. Otherwise it shows a dialog whose confirm button passes the
 * entered text to SaveDialogClickListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import browser.VipPlace.TvPlayActivity;

import com.norvanex.modulemain.R;

public final class TvPlayClickListener implements View.OnClickListener {

    public final TvPlayActivity activity;

    public TvPlayClickListener(final TvPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A custom source is cleared, the button reads import again and the default one is reloaded;
        // otherwise a new one is asked for.
        if (!TextUtils.isEmpty(MmkvPrefs.getString("CUSTOMER_TV", ""))) {
            // Clearing the key first makes the next click open the dialog again.
            MmkvPrefs.putString("CUSTOMER_TV", "");
            activity.importButton.setText(R.string.imports);
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    // The playlist loads on a new thread, away from the UI thread that delivered
                    // the click.
                    activity.loadPlaylist(activity.defaultPlaylistUrl);
                }
            }).start();
            return;
        }

        // The input starts empty and is limited to five lines.
        final EditText editText = new EditText(activity.activityInstance);
        editText.setText("");
        editText.setMaxLines(5);
        editText.selectAll();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.activityInstance);
        // Confirm stores and loads the text through SaveDialogClickListener, while cancel only
        // closes the dialog.
        builder.setTitle(activity.activityInstance.getResources().getString(R.string.tv_rule))
                .setMessage("")
                .setIcon(R.mipmap.icon_app)
                .setView(editText)
                .setPositiveButton(activity.activityInstance.getResources().getString(R.string.sure),
                        new SaveDialogClickListener(this, editText))
                .setNegativeButton(activity.getResources().getString(R.string.cancel),
                        new DismissClickListener())
                .show();
    }
}
