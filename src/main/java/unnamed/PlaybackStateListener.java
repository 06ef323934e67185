/*
 * Reacts to network type changes for a BandwidthEstimator. Under the estimator's lock, a new type
 * is accepted only if it differs, and only when no type is known yet (0) or
 * resetOnNetworkTypeChange is set. For most types estimation then restarts: the bitrate returns to
 * the initial estimate for that type and the current sample is reported. All byte and time
 * counters and the percentile tracker are then cleared.
 */
package unnamed;

public final class PlaybackStateListener implements NetworkTypeObserver.Listener {
    public final BandwidthEstimator owner;

    public PlaybackStateListener(BandwidthEstimator owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(int newType) {
        BandwidthEstimator estimator = this.owner;
        synchronized (estimator) {
            int currentType = estimator.networkType;
            // Once a type is known and resets are off, later changes are ignored.
            if (currentType == 0 || estimator.resetOnNetworkTypeChange) {
                if (currentType != newType) {
                    estimator.networkType = newType;
                    // Types 1, 0 and 8 are recorded but keep the current estimate and counters.
                    if (!(newType == 1 || newType == 0 || newType == 8)) {
                        estimator.bitrateEstimate = estimator.getInitialBitrateEstimate(newType);
                        long elapsedRealtime = estimator.clock.elapsedRealtime();
                        // Elapsed time counts only while streams are active; with streamCount 0,
                        // the sample is reported as 0 ms.
                        estimator.notifyBandwidthSample(estimator.streamCount > 0 ? (int) (elapsedRealtime - estimator.sampleStartTimeMs) : 0, estimator.sampleBytesTransferred, estimator.bitrateEstimate);
                        // The next sample starts now, with no bytes.
                        estimator.sampleStartTimeMs = elapsedRealtime;
                        estimator.sampleBytesTransferred = 0;
                        estimator.totalBytesTransferred = 0;
                        estimator.totalElapsedTimeMs = 0;
                        PercentileTracker percentile = estimator.percentileTracker;
                        // The tracker is emptied fully: samples, sort order, next index and total
                        // weight.
                        percentile.samples.clear();
                        percentile.currentSortOrder = -1;
                        percentile.nextSampleIndex = 0;
                        percentile.totalWeight = 0;
                    }
                }
            }
        }
    }
}
