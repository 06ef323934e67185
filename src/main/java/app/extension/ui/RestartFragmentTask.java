/*
 * UI-thread step after a successful prompted install that reloads the fragment's extension list,
 * reached back through InstallResultCallback and InstallPromptListener.
 */
package app.extension.ui;

class RestartFragmentTask implements Runnable {
  final InstallResultCallback resultCallback;

  RestartFragmentTask(final InstallResultCallback resultCallback) {
    this.resultCallback = resultCallback;
  }

  @Override
  public void run() {
    resultCallback.promptListener.callback.fragment.reloadExtensions();
  }
}
