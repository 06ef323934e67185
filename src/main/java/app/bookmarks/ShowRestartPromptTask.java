/*
 * Runs two seconds after all bookmarks are deleted. It closes the wait dialog and shows a message
 * with the tip title and the change_success_app text. The message's OK button quits the app.
 */
package app.bookmarks;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.moduleuser.R;

class ShowRestartPromptTask implements Runnable {
    final ChangeConfirmClickListener listener;

    ShowRestartPromptTask(final ChangeConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        TipDialog.dismiss();
        // setCancelable(false) keeps the dialog from being dismissed without pressing OK.
        MessageDialog.show((AppCompatActivity) this.listener.menu.fragment.context, this.listener.menu.fragment.context.getResources().getString(R.string.tip), this.listener.menu.fragment.context.getResources().getString(R.string.change_success_app)).setOnOkButtonClickListener(new QuitAppClickListener(this)).setCancelable(false);
    }
}
