/*
 * Receives the result of the install started by InstallPromptListener. On success it reloads the
 * fragment's extensions on the UI thread. On failure it takes no step.
 */
package app.extension.ui;

import android.app.Activity;
import app.autofill.ExtensionManager;

class InstallResultCallback
    implements ExtensionManager.DoneCallback {
  final InstallPromptListener promptListener;

  InstallResultCallback(final InstallPromptListener promptListener) {
    this.promptListener = promptListener;
  }

  @Override
  public void onDone(boolean isSuccess) {
    if (isSuccess) {
      Activity activity = promptListener.callback.fragment.getActivity();
      // The activity is null once the fragment is detached, and the reload is then skipped.
      if (activity != null) {
        activity.runOnUiThread(new RestartFragmentTask(this));
      }
    }
  }
}
