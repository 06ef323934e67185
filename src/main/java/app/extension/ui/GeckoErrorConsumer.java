/*
 * Error consumer for a GeckoView result. On any failure it switches to the UI thread and runs
 * ExtensionLoadFailTask, which can later use the stored runtime to uninstall an extension.
 */
package app.extension.ui;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;

class GeckoErrorConsumer implements GeckoResult.Consumer<Throwable> {
  final PlugLocalFragment fragment;
  final GeckoRuntime runtime;

  GeckoErrorConsumer(final PlugLocalFragment fragment, final GeckoRuntime runtime) {
    this.fragment = fragment;
    this.runtime = runtime;
  }

  @Override
  public void accept(Throwable throwable) {
    throwable.toString();
    fragment.getActivity().runOnUiThread(new ExtensionLoadFailTask(this));
  }
}
