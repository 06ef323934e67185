/*
 * Resolves the bean picked by ExtensionSelectTask to its GeckoView WebExtension through the
 * adapter, then hands it to ExtensionClickCallback.
 */
package app.extension.ui;

import com.norvanex.modulewebgecko.adapter.ExtensionAdapter;

class ExtensionScrollTask implements Runnable {
  final ExtensionSelectTask selectTask;

  ExtensionScrollTask(final ExtensionSelectTask selectTask) {
    this.selectTask = selectTask;
  }

  @Override
  public void run() {
    ExtensionAdapter adapter = selectTask.scanTask.loadTask.fragment.adapter;
    adapter.findGeckoExtension(selectTask.extension, new ExtensionClickCallback(this));
  }
}
