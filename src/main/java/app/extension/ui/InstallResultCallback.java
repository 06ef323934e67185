package app.extension.ui;

import app.autofill.ExtensionManager;

class InstallResultCallback
    implements ExtensionManager.DoneCallback {
  final InstallPromptListener promptListener;

  InstallResultCallback(final InstallPromptListener promptListener) {
    this.promptListener = promptListener;
  }

  /**
   * Only a successful install triggers a reload, posted to the UI thread.
   */
  @Override
  public void onDone(boolean isSuccess) {
    if (isSuccess) {
      promptListener.callback.fragment.getActivity().runOnUiThread(new RestartFragmentTask(this));
    }
  }
}
