/*
 * UI-thread step that scrolls the list to the matched extension's position. Then, on the
 * application handler, it starts ExtensionScrollTask to open that extension.
 */
package app.extension.ui;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.beans.LikeWebExtension;

class ExtensionSelectTask implements Runnable {
  final ExtensionScanTask scanTask;
  final int index;
  final LikeWebExtension extension;

  ExtensionSelectTask(
      final ExtensionScanTask scanTask,
      final int index,
      final LikeWebExtension extension) {
    this.scanTask = scanTask;
    this.index = index;
    this.extension = extension;
  }

  @Override
  public void run() {
    scanTask.loadTask.fragment.recyclerView.smoothScrollToPosition(index);
    // ExtensionScrollTask is posted with a 300 ms delay, so it runs after the scroll has been
    // requested.
    BaseApplication.getAppContext().getHandler().postDelayed(new ExtensionScrollTask(this), 300);
  }
}
