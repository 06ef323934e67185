/*
 * Callback that reports the audio session id fixed at construction to each Player.Listener it is
 * invoked with, via onAudioSessionIdChanged.
 */
package unnamed;

public final class AudioSessionDispatcher implements Callbacks.Callback2 {
    public final int sessionId;

    public AudioSessionDispatcher(int sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public final void invoke(Object listener) {
        // listener must be an AudioListener. Anything else throws ClassCastException.
        int sessionId = this.sessionId;
        ((com.google.android.exoplayer2.Player.Listener) listener).onAudioSessionIdChanged(sessionId);
    }
}
