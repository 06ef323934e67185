/*
 * Two one-call platform helpers: one turns on TLS session tickets for an SSLSocket, the other sets
 * a RenderNode's horizontal scale back to 1.
 */
package unnamed;

import android.graphics.RenderNode;
import android.net.ssl.SSLSockets;

import javax.net.ssl.SSLSocket;

public final class CompatUtils {
    public static void enableSessionTickets(SSLSocket sslSocket) {
        SSLSockets.setUseSessionTickets(sslSocket, true);
    }

    public static void resetScaleX(RenderNode renderNode) {
        renderNode.setScaleX(1.0f);
    }
}
