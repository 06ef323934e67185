package unnamed;

import android.view.ViewGroup;

/**
 * What a SysWebViewAdapter is built for: the PreviewWebController that takes it, the container
 * its view goes into, and the callback told once it is attached.
 */
public final class SysWebViewReadyCallback {
    public final PreviewWebController wrapper;
    public final ViewGroup container;
    public final PreviewWebController.Callback2 loader;

    public SysWebViewReadyCallback(PreviewWebController wrapper, ViewGroup container, PreviewWebController.Callback2 loader) {
        this.wrapper = wrapper;
        this.container = container;
        this.loader = loader;
    }
}
