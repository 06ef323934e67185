/*
 * Checks the password typed for the encrypted folder by comparing the MD5 hex of the input with
 * the stored hash. On a match, the folder bean is opened with the forward animation. On a
 * mismatch, its id is first rewritten to "-3", it is opened, and the fragment's tv_tip0 text
 * becomes a reset link handled by ResetPasswordClickListener.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.moduleuser.R;

public final class PasswordCheckListener implements OnInputDialogButtonClickListener {
    public final BookmarkListFragment2 fragment;
    /**
     * MD5 hex read from "bookkey" when the dialog was built, not read again at click time.
     */
    public final String expectedHash;
    public final NewBookmarkBean bean;

    public PasswordCheckListener(BookmarkListFragment2 bookmarkListFragment2, String str, NewBookmarkBean bean) {
        fragment = bookmarkListFragment2;
        expectedHash = str;
        this.bean = bean;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v, String inputText) {
        if (!TextUtils.equals(expectedHash, MiscUtils3.md5Hex(inputText))) {
            // The bean is changed in place, so openBookmark queries the children of "-3" rather
            // than those of "-2".
            bean.setId("-3");
            fragment.openBookmark(bean, 2);
            TextView resetPasswordTextView = fragment.rootView.findViewById(R.id.tv_tip0);
            resetPasswordTextView.setText(R.string.reset_pw_alert);
            resetPasswordTextView.setTextColor(fragment.context.getResources().getColor(R.color.dialogButtonIOSNormal));
            resetPasswordTextView.setOnClickListener(new ResetPasswordClickListener(this));

        } else {
            fragment.openBookmark(bean, 2);
        }
        return false;
    }
}
