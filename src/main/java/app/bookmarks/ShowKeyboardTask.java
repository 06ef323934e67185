/*
 * The delayed step from InputDialogShowListener that opens the soft keyboard for the given input
 * dialog. It casts the fragment's context to the AppCompatActivity that showKeyBord requires.
 */
package app.bookmarks;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.InputDialog;

class ShowKeyboardTask implements Runnable {
    final InputDialogShowListener listener;
    final InputDialog inputDialog;

    ShowKeyboardTask(final InputDialogShowListener listener, final InputDialog inputDialog) {
        this.listener = listener;
        this.inputDialog = inputDialog;
    }

    @Override
    public void run() {
        this.inputDialog.showKeyBord((AppCompatActivity) this.listener.menu.fragment.context);
    }
}
