/*
 * Media clock whose position is a base value plus the real time elapsed since the last rebase,
 * scaled by playback speed. resetPosition sets a new base. setPlaybackParameters first folds the
 * time already elapsed at the old speed into the base, so a speed change never rewrites past
 * progress. While started is false, the position is the base alone.
 */
package unnamed;

public final class PlaybackPositionClock implements PlaybackClock {
    public final Clock clock;
    public Payload playbackParameters;
    public long positionBaseUs;
    public boolean started;
    public long startRealtimeMs;

    public PlaybackPositionClock(Clock clock) {
        this.clock = clock;
        this.playbackParameters = Payload.DEFAULT;
    }

    public final void resetPosition(long positionUs) {
        this.positionBaseUs = positionUs;
        if (this.started) {
            // The timer restarts only while running; when stopped, the base is returned without
            // elapsed time.
            this.startRealtimeMs = this.clock.elapsedRealtime();
        }
    }

    @Override // unnamed.PlaybackClock
    public long getPositionUs() {
        long positionUs = this.positionBaseUs;
        if (!this.started) {
            return positionUs;
        }
        long elapsedSinceStartMs = this.clock.elapsedRealtime() - this.startRealtimeMs;
        Payload playbackParameters = this.playbackParameters;
        // At speed 1 the elapsed milliseconds are only converted, e.g. 500 ms adds 500000 µs;
        // otherwise they are multiplied by scaledUsPerMs, e.g. a value of 2000 adds 1000000 µs.
        return (playbackParameters.speed == 1.0f ? TimeUtil.msToUs(elapsedSinceStartMs) : elapsedSinceStartMs * playbackParameters.scaledUsPerMs) + positionUs;
    }

    @Override // unnamed.PlaybackClock
    public Payload getPlaybackParameters() {
        return this.playbackParameters;
    }

    @Override // unnamed.PlaybackClock
    public void setPlaybackParameters(Payload playbackParameters) {
        if (this.started) {
            // Rebasing before the swap means time since the last rebase is counted at the old
            // speed.
            resetPosition(getPositionUs());
        }
        this.playbackParameters = playbackParameters;
    }
}
