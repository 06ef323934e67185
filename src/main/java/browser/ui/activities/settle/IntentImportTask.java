/*
 * First step of a CSV import, run on a pool thread for a request-code 32 result. It takes the data
 * Uri from the returned Intent and starts a UriReadTask on another pool thread.
 */
package browser.ui.activities.settle;

import android.content.Intent;
import android.net.Uri;

import com.pelvivel.thread.GeekThreadPools;

public final class IntentImportTask implements Runnable {
  public final PassWordRainsActivity activity;
  public final Intent intent;

  public IntentImportTask(final PassWordRainsActivity activity, final Intent intent) {
    this.activity = activity;
    this.intent = intent;
  }

  @Override
  public final void run() {

    // A cancelled picker can return a null Intent or one with no Uri; either way nothing happens.
    if (intent != null) {
      Uri uri = intent.getData();
      if (uri != null) {
        try {
          GeekThreadPools.executeWithGeekThreadPool(new UriReadTask(this, uri));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
