/*
 * Runnable that opens a platform media-metrics playback session, wraps it in a
 * PlaybackMetricsListener, and stores the session's log id in the PlayerSession. When
 * recordMetrics is set, it also passes the listener on through the player holder. If the metrics
 * service is absent, it only logs and stops.
 */
package unnamed;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

public final class MetricsSessionRunnable implements Runnable {
    public final Context context;
    public final boolean recordMetrics;
    public final ad2 playerHolder;
    public final PlayerSession sessionHolder;

    public MetricsSessionRunnable(Context context, boolean recordMetrics, ad2 playerHolder, PlayerSession sessionHolder) {
        this.context = context;
        this.recordMetrics = recordMetrics;
        this.playerHolder = playerHolder;
        this.sessionHolder = sessionHolder;
    }

    @Override
    public void run() {
        Context context = this.context;
        boolean recordMetrics = this.recordMetrics;
        ad2 playerHolder = this.playerHolder;
        PlayerSession sessionHolder = this.sessionHolder;
        MediaMetricsManager service = (MediaMetricsManager) context.getSystemService("media_metrics");
        // getSystemService returns null where the media metrics service is not supported, and then
        // no session is created.
        PlaybackMetricsListener metricsSession = service == null ? null : new PlaybackMetricsListener(context, service.createPlaybackSession());

        if (metricsSession == null) {
            LogUtil2.logVerbose("MediaMetricsService unavailable.");
            return;
        }
        if (recordMetrics) {
            playerHolder.r.G(metricsSession);
        }
        LogSessionId id = metricsSession.playbackSession.getSessionId();
        // Locking sessionHolder keeps the isUnset check on the current id and the assignment
        // together, relative to any other code that locks the same object.
        synchronized (sessionHolder) {
            PlayerSession.LogSessionHolder holder = sessionHolder.logSessionHolder;
            LogSessionId log = holder.logSessionId;
            LogSessionId none = LogSessionId.LOG_SESSION_ID_NONE;
            c14.r(LogSessionIdChecks.isUnset(log));
            holder.logSessionId = id;
        }
    }
}
