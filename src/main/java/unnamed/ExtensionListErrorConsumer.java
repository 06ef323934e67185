/*
 * Error branch of the extension list request: on failure it posts RestartDialogRunnable to the
 * activity's UI thread, handing it this consumer so it can reach both the fragment and the
 * runtime.
 */
package unnamed;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;

public final class ExtensionListErrorConsumer implements GeckoResult.Consumer {
    public final PlugLocalFragment fragment;
    public final GeckoRuntime runtime;

    public ExtensionListErrorConsumer(PlugLocalFragment plugLocalFragment, GeckoRuntime geckoRuntime){
        this.fragment = plugLocalFragment;
        this.runtime = geckoRuntime;
    }

    @Override
    public final void accept(Object error) {
        error.toString();
        fragment.getActivity().runOnUiThread(new RestartDialogRunnable(this));
    }
}
