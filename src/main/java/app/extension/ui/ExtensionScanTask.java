/*
 * Looks through the adapter's extensions for the one whose id equals the fragment's savedName, or
 * takes the first one when savedName is "any". It then schedules that item's selection on the UI
 * thread. savedName is cleared afterward, so each saved name is acted on once.
 */
package app.extension.ui;

import android.text.TextUtils;

import com.norvanex.modulewebgecko.adapter.ExtensionAdapter;
import com.norvanex.modulewebgecko.beans.LikeWebExtension;

import java.util.ArrayList;

class ExtensionScanTask implements Runnable {
  final ExtensionListLoadTask loadTask;

  ExtensionScanTask(final ExtensionListLoadTask loadTask) {
    this.loadTask = loadTask;
  }

  @Override
  public void run() {
    // With no saved name there is nothing to select, and savedName is left as it is.
    if (TextUtils.isEmpty(loadTask.fragment.savedName)) return;
    try {
      // Pauses 300 ms before the adapter's list is read.
      Thread.sleep(300);
    } catch (Exception e) {
      e.printStackTrace();
    }
    ExtensionAdapter adapter = loadTask.fragment.adapter;
    if (adapter != null) {
      ArrayList<LikeWebExtension> list = adapter.getExtensions();
      for (int i = 0; i < list.size(); i++) {
        LikeWebExtension bean = list.get(i);
        if (TextUtils.equals(bean.id, loadTask.fragment.savedName)
            || TextUtils.equals("any", loadTask.fragment.savedName)) {
          loadTask.fragment.getActivity().runOnUiThread(
              new ExtensionSelectTask(this, i, bean));
          // Only the first match is selected.
          break;
        }
      }
    }
    // Cleared even when no bean matched.
    loadTask.fragment.savedName = null;
  }
}
