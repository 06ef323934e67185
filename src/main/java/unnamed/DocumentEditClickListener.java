/*
 * On click, shows a multi-line input dialog prefilled with the stored text, with all of it
 * selected. The dialog has OK and cancel buttons and a copy button handled by
 * CopyTextClickListener3.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import browser.ui.activities.CompatStatusBarActivity;

import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.moduleuser.R;

public final class DocumentEditClickListener implements android.view.View.OnClickListener {
    public final TreeMenuPopup owner;
    public final String text;

    public DocumentEditClickListener(final TreeMenuPopup treeMenuPopup, final String text) {
        this.owner = treeMenuPopup;
        this.text = text;
    }

    @Override
    public final void onClick(final View view) {
        final CompatStatusBarActivity activity = this.owner.activity;
        // Nothing happens when the popup has no activity or when the text is null or empty.
        if (activity != null) {
            final String text = this.text;
            if (!TextUtils.isEmpty(text)) {
                InputDialog.build(activity).setTitle(activity.getString(R.string.input_document_text)).setMessage((CharSequence)null).setInputText(text).setInputInfo(new InputInfo().setMultipleLines(true).setSelectAllText(true)).setOkButton(com.norvanex.modulebase.R.string.sure).setCancelButton(com.norvanex.modulebase.R.string.cancel).setOtherButton(activity.getString(R.string.copy_), new CopyTextClickListener3(this.owner, text)).show();
            }
        }
    }
}
