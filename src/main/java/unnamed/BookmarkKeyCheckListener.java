package unnamed;

import android.text.TextUtils;
import android.view.View;

import app.web.HashUtils;

import browser.ui.activities.settle.BookmarkSettleActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.moduleuser.R;

/**
 * OK button of the current-password prompt of the bookmark settings: a match with the stored key
 * opens the set-password dialog; other input shows the wrong-password toast and keeps the prompt.
 */
public final class BookmarkKeyCheckListener implements OnInputDialogButtonClickListener {
    public final BookmarkSettleActivity activity;
    public final String bookKey;

    public BookmarkKeyCheckListener(BookmarkSettleActivity activity, String bookKey) {
        this.activity = activity;
        this.bookKey = bookKey;
    }

    @Override
    public boolean onClick(BaseDialog dialog, View view, String input) {
        if (!TextUtils.isEmpty(input) && TextUtils.equals(bookKey, HashUtils.hash(input))) {
            activity.showPasswordDialog(null);
            return false;
        }
        ToastUtils.showMsg(activity.getString(R.string.pw_wrong));
        return true;
    }
}
