/*
 * Click handler that copies the text fixed at construction, not the dialog's input text, to the
 * clipboard. It shows the copyok string from the owner's activity, and onClick always returns
 * true.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.moduleuser.R;

public final class CopyTextClickListener3 implements OnInputDialogButtonClickListener {
    public final TreeMenuPopup owner;
    public final String text;

    public CopyTextClickListener3(TreeMenuPopup owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view, String text) {
        Context activity = this.owner.activity;
        ClipboardUtil.copy(activity, this.text, activity.getString(R.string.copyok));
        return true;
    }
}
