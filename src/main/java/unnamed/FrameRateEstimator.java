/*
 * Estimates display frame rate from nanosecond frame timestamps and reports changes to a
 * RateListener. Timestamps feed the active FrameWindow. While that window is not stable, a pending
 * window is seeded from the previous and current timestamps, and the two windows are swapped once
 * the pending one is stable. reportIfChanged turns the active window's mean interval into frames
 * per second and applies hysteresis before calling the listener.
 */
package unnamed;

import java.util.Arrays;

public final class FrameRateEstimator {
    public final RateListener listener;
    public FrameWindow activeWindow;
    public FrameWindow pendingWindow;
    public long lastTimestamp = Long.MIN_VALUE + 1; // unset
    public boolean switching;
    /**
     * Counts consecutive frames on which the active window was not stable; any stable frame resets
     * it to 0.
     */
    public int stableFrames;
    public long sampleCount;
    public float rawRate = -1.0f;
    public float lastReported = -1.0f;

    public interface RateListener {
        void onRateChanged(float f);
    }

    public FrameRateEstimator(RateListener listener) {
        this.listener = listener;
        this.activeWindow = new FrameWindow();
        this.pendingWindow = new FrameWindow();
    }

    /**
     * For example, a deltaSum of 250,000,000 ns over a validCount of 15 gives a mean of 16,666,666
     * ns.
     */
    public final long averageInterval() {
        if (activeWindow.isStable()) {
            FrameWindow frameWindow = activeWindow;
            long j = frameWindow.validCount;
            return j == 0 ? 0L : frameWindow.deltaSum / j;
        }
        return Long.MIN_VALUE + 1; // unset
    }

    public final void onFrameTime(long timestampNs) {
        if (timestampNs == lastTimestamp) {
            return;
        }
        sampleCount++;
        activeWindow.addTimestamp(timestampNs);
        if (activeWindow.isStable()) {
            switching = false;
        } else if (lastTimestamp != Long.MIN_VALUE + 1) { // unset
            if (switching) {
                long count = pendingWindow.count;
                // Slot (count - 1) % 15 holds the flag for the pending window's latest delta, and
                // an outlier there restarts the window from the previous timestamp.
                boolean lastFrameWasOutlier = count != 0 && pendingWindow.outlierFlags[(int)((count - 1) % 15)];
                if (lastFrameWasOutlier) {
                    pendingWindow.reset();
                    pendingWindow.addTimestamp(lastTimestamp);
                }
                switching = true;
                pendingWindow.addTimestamp(timestampNs);
            } else {
                // Seeding with the previous timestamp makes the current interval the pending
                // window's reference delta.
                pendingWindow.reset();
                pendingWindow.addTimestamp(lastTimestamp);
                switching = true;
                pendingWindow.addTimestamp(timestampNs);
            }
        }
        if (switching && pendingWindow.isStable()) {
            FrameWindow temp = activeWindow;
            activeWindow = pendingWindow;
            pendingWindow = temp;
            switching = false;
        }
        lastTimestamp = timestampNs;
        stableFrames = activeWindow.isStable() ? 0 : stableFrames + 1;
        reportIfChanged();
    }

    public final void reportIfChanged() {
        boolean stable = activeWindow.isStable();
        // For example, a mean of 16,666,666 ns gives about 60.0 fps.
        float currentRate = stable ? (float) (1000000000.0 / (activeWindow.validCount != 0 ? activeWindow.deltaSum / activeWindow.validCount : 0)) : rawRate;
        if (currentRate == lastReported) {
            return;
        }
        // Between two known rates, a change must reach 0.1 fps once the window sums at least 5 s
        // of deltas, and 1.0 fps otherwise; for example, 60.0 to 59.95 over 6 s is not reported.
        if (currentRate != -1.0f && lastReported != -1.0f) {
            boolean canChange;
            if (stable && activeWindow.deltaSum >= 5000000000L) {
                canChange = Math.abs(currentRate - lastReported) >= 0.1f;
            } else {
                canChange = Math.abs(currentRate - lastReported) >= 1.0f;
            }
            if (!canChange) {
                return;
            }
        } else if (currentRate == -1.0f && stableFrames < 30) {
            // A drop to -1 is reported only after 30 consecutive unstable frames, while a known
            // rate after -1 is reported at once.
            return;
        }
        lastReported = currentRate;
        listener.onRateChanged(currentRate);
    }

    /**
     * Ring of 15 outlier flags indexed by count % 15. Each delta is compared with the window's
     * first delta, and only deltas within 1 ms of it are summed.
     */
    public static final class FrameWindow {
        public long startTime;
        public long lastTime;
        public long count;
        public long deltaSum;
        public long validCount;
        public long previousDelta;
        public int outlierCount;
        public final boolean[] outlierFlags = new boolean[15];

        public final boolean isStable() {
            // A flag clears only when a later delta in the same slot is accepted, so an outlier
            // keeps the window unstable until its slot comes round again 15 timestamps later with
            // an accepted delta.
            return this.count > 15 && this.outlierCount == 0;
        }

        public final void addTimestamp(long timestampNs) {
            if (count == 0) {
                startTime = timestampNs;
            } else if (count == 1) {
                previousDelta = timestampNs - startTime;
                deltaSum = previousDelta;
                validCount = 1;
            } else {
                long delta = timestampNs - lastTime;
                int index = (int) (count % 15);
                if (Math.abs(delta - previousDelta) <= 1000000) {
                    validCount++;
                    deltaSum += delta;
                    if (outlierFlags[index]) {
                        outlierFlags[index] = false;
                        outlierCount--;
                    }
                } else if (!outlierFlags[index]) {
                    outlierFlags[index] = true;
                    outlierCount++;
                }
            }
            count++;
            lastTime = timestampNs;
        }

        public final void reset() {
            this.count = 0;
            this.validCount = 0;
            this.deltaSum = 0;
            this.outlierCount = 0;
            Arrays.fill(this.outlierFlags, false);
        }
    }
}
