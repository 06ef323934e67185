/*
 * Maps stream timestamps to output timestamps by adding an offset that is fixed by the first
 * sample adjusted after reset. Before mapping, it can unwrap 33-bit 90 kHz timestamps. The offset
 * stays at the unset sentinel (Long.MIN_VALUE + 1) until then. waitForTimestamp lets other threads
 * block until it is set, or store a per-thread base to use instead. Every method synchronizes on
 * the instance, and adjustTimestamp calls notifyAll so those waiters wake.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

import java.math.RoundingMode;
import java.util.concurrent.TimeoutException;

public final class SampleTimestampAdjuster {
    public long lastAdjustedTimestamp;
    public long lastSampleTimestamp;
    public final ThreadLocal pendingTimestamp;
    public long timestampOffset;

    public SampleTimestampAdjuster(long firstSampleTimestampUs) {
        ThreadLocal threadLocal = new ThreadLocal();
        this.pendingTimestamp = threadLocal;
        reset(firstSampleTimestampUs);
    }

    /**
     * The first call after reset sets offset = base - timeUs. For example, base 1000 and a first
     * timeUs of 400 give offset 600, so 400 maps to 1000 and a later 500 maps to 1100. The unset
     * sentinel passes through unchanged.
     */
    public final synchronized long adjustTimestamp(long timeUs) {
        if (timeUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (!isTimestampInitialized()) {
            long base = this.lastSampleTimestamp;
            // A base of Long.MAX_VALUE - 1 means the base is the value this thread stored through
            // waitForTimestamp. If it was never stored, getClass throws on the null.
            if (base == 9223372036854775806L) {
                Long l = (Long) this.pendingTimestamp.get();
                l.getClass();
                base = l.longValue();
            }
            this.timestampOffset = base - timeUs;
            notifyAll();
        }
        this.lastAdjustedTimestamp = timeUs;
        return timeUs + this.timestampOffset;
    }

    public final synchronized boolean isTimestampInitialized() {
        return this.timestampOffset != -9223372036854775807L;
    }

    public final synchronized void reset(long firstSampleTimestampUs) {
        this.lastSampleTimestamp = firstSampleTimestampUs;
        // A base of Long.MAX_VALUE disables adjustment with offset 0. Any other base leaves the
        // offset unset until the next adjustTimestamp.
        this.timestampOffset = firstSampleTimestampUs == Long.MAX_VALUE ? 0L : -9223372036854775807L;
        this.lastAdjustedTimestamp = -9223372036854775807L;
    }

    public final synchronized void waitForTimestamp(long timeUs, boolean waitAfterRelease) throws InterruptedException, TimeoutException {
        // Only valid when the base is Long.MAX_VALUE - 1; otherwise checkState throws.
        Assertions.checkState(this.lastSampleTimestamp == 9223372036854775806L);
        if (isTimestampInitialized()) {
            return;
        }
        // With waitAfterRelease set, this thread records timeUs as its base and returns without
        // waiting. Otherwise it blocks until another thread's adjustTimestamp sets the offset.
        if (waitAfterRelease) {
            this.pendingTimestamp.set(Long.valueOf(timeUs));
        } else {
            while (!isTimestampInitialized()) {
                wait();
            }
        }
    }

    public final synchronized long unwrapTimestamp(long timeUs) {
        if (timeUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long lastAdjusted = this.lastAdjustedTimestamp;
        if (lastAdjusted != -9223372036854775807L) {
            // Input is in 33-bit 90 kHz ticks. The last adjusted time is scaled to ticks, and
            // adding 2^32 before dividing by 2^33 rounds to the nearest wrap count. The candidate
            // in that wrap period or the previous one that lies closer wins. Example: last
            // 8589934000 ticks and input 100 give count 1 and candidates 100 and 8589934692, and
            // the latter is chosen.
            long scaleTimestamp = Util.scaleLargeValue(lastAdjusted, 90000L, 1000000L, RoundingMode.DOWN);
            long shifted = 4294967296L + scaleTimestamp;
            long wrapCount = shifted / 8589934592L;
            long previousWrap = timeUs + ((wrapCount - 1) * 8589934592L);
            long currentWrap = timeUs + (wrapCount * 8589934592L);
            if (Math.abs(previousWrap - scaleTimestamp) < Math.abs(currentWrap - scaleTimestamp)) {
                currentWrap = previousWrap;
            }
            timeUs = currentWrap;
        }
        // The unwrapped ticks are scaled back to microseconds, rounding down, before the offset is
        // applied.
        return adjustTimestamp(Util.scaleLargeValue(timeUs, 1000000L, 90000L, RoundingMode.DOWN));
    }
}
