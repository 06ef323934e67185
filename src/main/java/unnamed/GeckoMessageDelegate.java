/*
 * Connects a GeckoView web extension's messaging to the app's JavaScript bridge. When a port
 * connects, it is registered in the engine's port list under the shared portLock. The port then
 * gets the port delegate, is attached to the view, and receives any messages the engine queued
 * while no port was available. Incoming messages go to WebMessageHandler together with a
 * MessageInvoker that calls bridge methods.
 */
package unnamed;

import custom.JsBridge;

import com.norvanex.modulewebgecko.GeckoWebEngine;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

public final class GeckoMessageDelegate implements WebExtension.MessageDelegate {
    public final GeckoWebEngine engine;
    public final Object bridge;
    public final WebExtension.PortDelegate portDelegate;

    public GeckoMessageDelegate(GeckoWebEngine engine, JsBridge bridge, WebExtension.PortDelegate portDelegate) {
        this.engine = engine;
        this.bridge = bridge;
        this.portDelegate = portDelegate;
    }

    @Override
    public final void onConnect(WebExtension.Port port) {
        synchronized (this.engine.portLock) {
            // Removing the port before adding it keeps a reconnecting port from being listed twice
            // and moves it to the end of the list.
            this.engine.ports.remove(port);
            this.engine.ports.add(port);
            this.engine.pendingMessages.size();
            this.engine.ports.size();
        }
        this.engine.session.getUri();

        port.setDelegate(portDelegate);
        this.engine.geckoView.setPort(port);
        // Flush the messages queued before the port connected
        synchronized (this.engine.portLock) {
            // Messages are sent oldest first. Each is removed only after postMessage returns, so a
            // failed send leaves that message at the head of the queue.
            while (this.engine.pendingMessages.size() > 0) {
                try {
                    port.postMessage(this.engine.pendingMessages.get(0));
                    this.engine.pendingMessages.remove(0);
                } catch (Exception unused) {
                    // On failure the port is dropped and the view falls back to the engine's first
                    // remaining port. Unsent messages stay queued for the next connection.
                    this.engine.ports.remove(port);
                    this.engine.geckoView.setPort(this.engine.getFirstPort());
                    return;
                }
            }
        }
    }

    @Override
    public final GeckoResult<Object> onMessage(String name, Object json, WebExtension.MessageSender sender) {
        return WebMessageHandler.handleWebMessage(json, this.engine.context, new MessageInvoker(this));
    }
}
