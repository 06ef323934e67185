package unnamed;

import com.norvanex.modulewebgecko.GeckoWebEngine;

import org.mozilla.geckoview.WebExtension;

/**
 * Port events of the page-script extension: a closed port is dropped and the view moves to the
 * engine's next open port.
 */
public final class ExtensionEventCallback implements WebExtension.PortDelegate {
    public final GeckoWebEngine engine;

    public ExtensionEventCallback(GeckoWebEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onDisconnect(WebExtension.Port port) {
        WebExtension.Port next;
        synchronized (this.engine.portLock) {
            this.engine.ports.remove(port);
            next = this.engine.getFirstPort();
        }
        this.engine.geckoView.setPort(next);
    }

    @Override
    public void onPortMessage(Object message, WebExtension.Port port) {
    }
}
