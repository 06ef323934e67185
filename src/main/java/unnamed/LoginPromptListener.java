/*
 * One click listener for two kinds of dialog. As a platform AlertDialog button, it opens
 * LoginActivity for a result from the fragment it reaches through its BookmarkHandler.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.moduleuser.ui.activitys.LoginActivity;

/**
 * As a dialog button handler it posts a HomeActivityEvent of type DIRECTLOGIN and returns false.
 */
public final class LoginPromptListener implements DialogInterface.OnClickListener, OnDialogButtonClickListener {
    public final BookmarkHandler handler;

    public LoginPromptListener(BookmarkHandler bookmarkHandler) {
        this.handler = bookmarkHandler;
    }

    /**
     * The no-argument form leaves handler null, so it only suits the dialog-library callback; the
     * AlertDialog callback reads handler.fragment.
     */
    public LoginPromptListener() {
        this.handler = null;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        BookmarkListFragment2 fragment = this.handler.fragment;
        // Request code 555 marks the login result; the fragment's onActivityResult acts only on
        // 1102.
        fragment.startActivityForResult(new Intent(fragment.getContext(), LoginActivity.class), 555);
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.DIRECTLOGIN));
        return false;
    }
}
