/*
 * Installs a seek map into a PlayerState, recomputes duration and live status, reports them to the
 * listener, and finishes preparation if it has not already finished.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.icy.IcyHeaders;

public final class TimelineUpdateTask implements Runnable {
    public final PlayerState owner;
    public final hk6 timeline;

    public TimelineUpdateTask(PlayerState playerState, hk6 seekMap) {
        this.owner = playerState;
        this.timeline = seekMap;
    }

    @Override
    public final void run() {
        PlayerState playerState = this.owner;
        hk6 seekMap = this.timeline;
        IcyHeaders icyHeaders = playerState.icyHeaders;
        // When ICY headers exist, the stored map is hk6.b built with -9223372036854775807
        // (Long.MIN_VALUE + 1), but durationUs still comes from the given map.
        playerState.seekMap = icyHeaders != null ? new hk6.b(-9223372036854775807L) : seekMap;
        playerState.durationUs = seekMap.e();
        // isLive requires both a length of -1 and e() returning that same constant, and it selects
        // dataType 7 instead of 1.
        playerState.isLive = playerState.length == -1 && seekMap.e() == -9223372036854775807L;
        playerState.dataType = playerState.isLive ? 7 : 1;
        playerState.listener.onSourceInfoRefreshed(playerState.durationUs, seekMap.d(), playerState.isLive);
        if (!playerState.prepared) {
            playerState.maybeFinishPrepare();
        }
    }
}
