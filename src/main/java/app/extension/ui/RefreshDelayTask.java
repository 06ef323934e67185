/*
 * Delayed step, after an uninstall from the load-failure dialog, that reloads the fragment's
 * extension list.
 */
package app.extension.ui;

class RefreshDelayTask implements Runnable {
  final UninstallListener listener;

  RefreshDelayTask(final UninstallListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.task.consumer.fragment.reloadExtensions();
  }
}
