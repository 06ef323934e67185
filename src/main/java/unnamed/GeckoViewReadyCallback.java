package unnamed;

import android.view.ViewGroup;

/**
 * Takes a PreviewWebController's GeckoView tab once it is ready: stores it, adds its view to the
 * container and hands the controller on.
 */
public final class GeckoViewReadyCallback implements GeckoTabView.ReadyCallback {
    public final PreviewWebController wrapper;
    public final ViewGroup container;
    public final PreviewWebController.Callback2 callback;

    public GeckoViewReadyCallback(PreviewWebController wrapper, ViewGroup container, PreviewWebController.Callback2 callback) {
        this.wrapper = wrapper;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onReady(GeckoTabView tabView) {
        wrapper.webView = tabView;
        if (container != null) {
            container.addView(tabView.getView());
        }
        callback.onCreated(wrapper);
    }
}
