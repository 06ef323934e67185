/*
 * Completion callback that InstallShopListener passes to ExtensionManager.installPlugin. The
 * reported outcome leads to no further step here.
 */
package app.extension.ui;

import app.autofill.ExtensionManager;

class InstallDoneCallback
    implements ExtensionManager.DoneCallback {
  final InstallShopListener listener;

  InstallDoneCallback(final InstallShopListener listener) {
    this.listener = listener;
  }

  @Override
  public void onDone(boolean isSuccess) {
  }
}
