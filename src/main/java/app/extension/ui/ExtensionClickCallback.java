/*
 * Last step of the auto-select chain. Once the adapter has resolved the chosen bean to a GeckoView
 * WebExtension, it opens that extension's dialog through the fragment's adapter.
 */
package app.extension.ui;

import com.norvanex.modulewebgecko.adapter.ExtensionAdapter;

import org.mozilla.geckoview.WebExtension;

class ExtensionClickCallback
    implements ExtensionAdapter.OnExtensionReadyListener {
  final ExtensionScrollTask scrollTask;

  ExtensionClickCallback(final ExtensionScrollTask scrollTask) {
    this.scrollTask = scrollTask;
  }

  @Override
  public void onExtensionReady(WebExtension extension) {
    scrollTask.selectTask.scanTask.loadTask.fragment
        .adapter
        .openExtensionDialog(extension);
  }
}
