package com.norvanex.moduleplayer.superplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norvanex.moduleplayer.R;

/**
 * The dialog that adds or edits an IPTV source: a name and an address; OK hands both, trimmed,
 * to the callback.
 */
public final class SourceEditDialog {

    public interface OnSave {
        void onSave(String name, String url);
    }

    public static Dialog show(Activity activity, String title, String message, String name, String url, OnSave onSave) {
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad / 2, pad, 0);
        EditText nameEdit = new EditText(activity);
        nameEdit.setSingleLine(true);
        nameEdit.setHint(R.string.iptv_source);
        nameEdit.setText(name);
        EditText urlEdit = new EditText(activity);
        urlEdit.setSingleLine(true);
        urlEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        urlEdit.setHint("http://");
        urlEdit.setText(url);
        layout.addView(nameEdit);
        layout.addView(urlEdit);
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onSave.onSave(
                        nameEdit.getText().toString().trim(), urlEdit.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
