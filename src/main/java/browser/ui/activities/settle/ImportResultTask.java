/*
 * Runs on the UI thread, posted there by UriReadTask with the passwords parsed from the picked
 * CSV. It shows a tip dialog giving how many were found. Confirming hands the list on to
 * ConfirmImportListener for saving, and cancelling goes to DismissListener.
 */
package browser.ui.activities.settle;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

public final class ImportResultTask implements Runnable {
  public final UriReadTask readTask;
  public final ArrayList passwords;

  public ImportResultTask(final UriReadTask readTask, final ArrayList passwords) {
    this.readTask = readTask;
    this.passwords = passwords;
  }

  @Override
  public final void run() {
    IntentImportTask importTask = readTask.importTask;
    PassWordRainsActivity activity = importTask.activity;
    // The message is the detect_pw_size text with the list size appended, so three parsed rows end
    // in 3. The cancel button gets DismissListener and the cancel label.
    MessageDialog.show(
            activity.swipeActivity,
            activity.swipeActivity.getString(R.string.tip),
            importTask.activity.swipeActivity.getString(R.string.detect_pw_size) + passwords.size())
        .setOnOkButtonClickListener(new ConfirmImportListener(this))
        .setCancelButton(new DismissListener())
        .setCancelButton(R.string.cancel)
        .show();
  }
}
