package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.norvanex.moduleuser.ui.activitys.LoginActivity;

public final class LoginPromptListener implements DialogInterface.OnClickListener {
    public final BookmarkHandler handler;

    public LoginPromptListener(BookmarkHandler bookmarkHandler) {
        this.handler = bookmarkHandler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        BookmarkListFragment2 fragment = this.handler.fragment;
        fragment.startActivityForResult(new Intent(fragment.getContext(), LoginActivity.class), 555);
    }
}
