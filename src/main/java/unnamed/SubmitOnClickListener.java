/*
 * Submit handler for the share dialog. It copies the URL field into dialog.url and uploads it. If
 * the field is empty, it refocuses the field and opens the soft keyboard instead.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.content.Context;

public final class SubmitOnClickListener implements View.OnClickListener {
    public final TogetherShareDialog dialog;

    @Override
    public final void onClick(View view) {
        TogetherShareDialog dialog = this.dialog;
        // Written before the emptiness check, so an empty entry still overwrites dialog.url.
        dialog.url = dialog.urlEdit.getText().toString();
        if (TextUtils.isEmpty(dialog.url)) {
            dialog.urlEdit.requestFocus();
            ((InputMethodManager) dialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(dialog.urlEdit, 0);
            return;
        }
        dialog.uploadUrl(dialog.url);
    }

    public SubmitOnClickListener(final TogetherShareDialog togetherShareDialog) {
        this.dialog = togetherShareDialog;
    }
}
