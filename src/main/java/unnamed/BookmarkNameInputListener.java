/*
 * Checks the text entered in an input dialog. Text that is not blank is stored as an MD5 hash
 * under "bookkey", after which onSaved runs if one was given and false is returned. Empty or
 * whitespace-only input shows a prompt toast instead and returns true.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import browser.ui.activities.settle.BookmarkSettleActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.moduleuser.R;

public final class BookmarkNameInputListener implements OnInputDialogButtonClickListener {
    public final BookmarkSettleActivity activity;
    public final Runnable onSaved;

    public BookmarkNameInputListener(final BookmarkSettleActivity activity, final Runnable onSaved) {
        this.activity = activity;
        this.onSaved = onSaved;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View view, String s) {
        boolean empty = TextUtils.isEmpty(s);
        BookmarkSettleActivity activity = this.activity;
        if (!empty && !TextUtils.isEmpty(s.trim())) {
            // Runs before the write.
            MmkvPrefs.migrateFromPrefs(activity.swipeActivity);
            // The check above uses the trimmed text, but the hash is taken from the text exactly
            // as typed, so " abc " and "abc" give different keys.
            MmkvPrefs.putString("bookkey", app.web.HashUtils.md5(s));
            Runnable runnable = this.onSaved;
            if (runnable != null) {
                runnable.run();
            }
            return false;
        }
        ToastUtils.showMsg(activity.getString(R.string.please_input));
        return true;
    }
}
