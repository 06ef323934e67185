/*
 * Runnable that stores the URI on a callback reached through connectionHolder. It then registers
 * the listener from portProvider under that provider's local port when one exists, and finally
 * calls g() on the outer object.
 */
package unnamed;

public final class RtspSessionTask implements Runnable {
    public final com.google.android.exoplayer2.source.rtsp.b connectionHolder;
    public final String uri;
    public final com.google.android.exoplayer2.source.rtsp.a portProvider;

    public RtspSessionTask(com.google.android.exoplayer2.source.rtsp.b connectionHolder, String uri,
            com.google.android.exoplayer2.source.rtsp.a portProvider) {
        this.connectionHolder = connectionHolder;
        this.uri = uri;
        this.portProvider = portProvider;
    }

    @Override
    public final void run() {
        com.google.android.exoplayer2.source.rtsp.f.b callback = this.connectionHolder.c.a;
        com.google.android.exoplayer2.source.rtsp.f outer = callback.this$0;
        // The URI is stored before any listener is registered and before g() runs.
        callback.c = this.uri;
        com.google.android.exoplayer2.source.rtsp.a portProvider = this.portProvider;
        com.google.android.exoplayer2.source.rtsp.g.a channelListener = portProvider.i();
        // When i() returns null, no listener is registered and t keeps its previous value. g() is
        // called in both cases.
        if (channelListener != null) {
            com.google.android.exoplayer2.source.rtsp.d channel = outer.d;
            int localPort = portProvider.getLocalPort();
            // The listener is keyed by the local port number that portProvider reports; for
            // example, port 5000 maps to this listener.
            channel.i.c.put(localPort, channelListener);
            outer.t = true;
        }
        outer.g();
    }
}
