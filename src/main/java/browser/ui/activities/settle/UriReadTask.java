package browser.ui.activities.settle;

import android.net.Uri;
import android.widget.Toast;

import browser.utils.PwCsvRiansTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import app.web.FileUtils;

/**
 * Copies the picked file to a temp CSV and parses it. The found count is then posted to the UI
 * thread. Any failure is logged and a short error message is shown instead of the dialog.
 */
public final class UriReadTask implements Runnable {
  public final IntentImportTask importTask;
  public final Uri uri;

  public UriReadTask(final IntentImportTask importTask, final Uri uri) {
    this.importTask = importTask;
    this.uri = uri;
  }

  @Override
  public final void run() {
    final PassWordRainsActivity activity = importTask.activity;
    try {
      InputStream inputStream =
          activity.swipeActivity.getContentResolver().openInputStream(uri);
      // The millisecond suffix keeps repeated imports from sharing a temp file name.
      File tempFile = new File(FileUtils.getClearDir() + "/temp" + System.currentTimeMillis() + ".csv");
      FileUtils.copyStream(inputStream, new FileOutputStream(tempFile));
      ArrayList passwords =
          PwCsvRiansTool.readAutoFillCsv(tempFile.getAbsolutePath());

      // The dialog must be built on the UI thread.
      activity.runOnUiThread(new ImportResultTask(this, passwords));

    } catch (Exception e) {
      e.printStackTrace();
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(activity.swipeActivity, "Could not read the selected file",
              Toast.LENGTH_SHORT).show();
        }
      });
    }
  }
}
