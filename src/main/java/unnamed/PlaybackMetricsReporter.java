/*
 * Task that passes one captured PlaybackMetrics object to the owner's reporter when it runs, so
 * the report can be queued on any thread or executor.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsReporter implements Runnable {

    public final PlaybackMetrics metrics;
    public final PlaybackMetricsHost owner;

    public PlaybackMetricsReporter(final PlaybackMetricsHost owner, final PlaybackMetrics metrics) {
        this.owner = owner;
        this.metrics = metrics;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final PlaybackMetrics pbm = this.metrics;
        final PlaybackMetricsHost host = this.owner;
        // The reporter is read from the owner when the task runs, not when it is built.
        host.reporter.reportPlaybackMetrics(pbm);
    }
}
