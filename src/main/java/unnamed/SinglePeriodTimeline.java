/*
 * Presents media as a timeline with one window and one period, both at index 0, and identifies the
 * period by the shared PERIOD_UID. f fills a caller's period object with periodDurationUs and an
 * offset of minus positionInWindowUs. m fills a window object with the stored values and a default
 * position, which dynamic non-live content projects forward. The value -9223372036854775807,
 * Long.MIN_VALUE + 1, serves as a sentinel throughout.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class SinglePeriodTimeline extends ji7 {
    public static final Object PERIOD_UID = new Object();
    public final long windowStartTimeMs;
    public final long windowDurationUs;
    public final long positionInFirstPeriodUs;
    public final long periodDurationUs;
    public final long windowEndTimeMs;
    public final long positionInWindowUs;
    public final long windowPositionUs;
    public final boolean isSeekable;
    public final boolean isDynamic;
    public final boolean isLive;
    public final Object manifest;
    public final uh4 mediaItem;
    public final uh4.e liveConfiguration;

    static {
        List list = Collections.EMPTY_LIST;
        Map map = Collections.EMPTY_MAP;
        Uri uri = Uri.EMPTY;
        bi4 metadata = bi4.i;
    }

    public SinglePeriodTimeline(long durationUs, boolean isSeekable, boolean isLive, uh4 mediaItem) {
        // Passes the sentinel for the first two values and durationUs for periodDurationUs and
        // windowEndTimeMs; e.g. durationUs 10000000 leaves both positions at 0 and isDynamic and
        // the isLive field false, while isLive only chooses whether liveConfiguration is
        // mediaItem.c or null.
        this(
                -9223372036854775807L,
                -9223372036854775807L,
                durationUs,
                durationUs,
                0,
                0,
                isSeekable,
                false,
                false,
                null,
                mediaItem,
                isLive ? mediaItem.c : null);
    }

    public SinglePeriodTimeline(
            long windowDurationUs,
            long positionInFirstPeriodUs,
            long periodDurationUs,
            long windowEndTimeMs,
            long windowStartTimeMs,
            long positionInWindowUs,
            boolean isSeekable,
            boolean isDynamic,
            boolean isLive,
            za3 manifest,
            uh4 mediaItem,
            uh4.e liveConfiguration) {
        // Arguments are stored by position: the first two go to windowStartTimeMs and
        // windowDurationUs, the fifth and sixth go to positionInWindowUs and windowPositionUs, and
        // positionInFirstPeriodUs always gets the sentinel.
        this.windowStartTimeMs = windowDurationUs;
        this.windowDurationUs = positionInFirstPeriodUs;
        this.positionInFirstPeriodUs = -9223372036854775807L;
        this.periodDurationUs = periodDurationUs;
        this.windowEndTimeMs = windowEndTimeMs;
        this.positionInWindowUs = windowStartTimeMs;
        this.windowPositionUs = positionInWindowUs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.isLive = isLive;
        this.manifest = manifest;
        // Throws NullPointerException for a null mediaItem.
        mediaItem.getClass();
        this.mediaItem = mediaItem;
        this.liveConfiguration = liveConfiguration;
    }

    @Override
    public int b(Object uid) {
        // Matches by identity, so any object other than PERIOD_UID gives -1.
        return PERIOD_UID == uid ? 0 : -1;
    }

    @Override
    public ji7.b f(int periodIndex, ji7.b period, boolean setIds) {
        hs5.f(periodIndex, 1);
        // With setIds false, the period gets no uid.
        Object uid = setIds ? PERIOD_UID : null;
        // e.g. a positionInWindowUs of 5000000 gives an offset of -5000000.
        long offset = -positionInWindowUs;
        period.getClass();
        l7 defaultState = l7.e;
        period.a = null;
        period.b = uid;
        period.c = 0;
        period.d = periodDurationUs;
        period.e = offset;
        period.g = defaultState;
        period.f = false;
        return period;
    }

    @Override
    public int h() {
        return 1;
    }

    @Override
    public Object l(int periodIndex) {
        hs5.f(periodIndex, 1);
        return PERIOD_UID;
    }

    @Override
    public ji7.c m(int windowIndex, ji7.c window, long defaultPositionProjectionUs) {
        hs5.f(windowIndex, 1);
        long position = windowPositionUs;
        boolean dynamic = isDynamic;
        // Only dynamic, non-live content with a nonzero projection moves the position: a
        // windowPositionUs of 1000000 plus 2000000 gives 3000000, which past a windowEndTimeMs of
        // 2500000 becomes the sentinel, as it also does whenever windowEndTimeMs is the sentinel.
        if (dynamic
                && !isLive
                && defaultPositionProjectionUs != 0) {
            if (windowEndTimeMs != -9223372036854775807L) {
                position = position + defaultPositionProjectionUs;
                if (position > windowEndTimeMs) {
                    position = -9223372036854775807L;
                }
            } else {
                position = -9223372036854775807L;
            }
        }
        Object uid = ji7.c.q;
        window.a(
                mediaItem,
                manifest,
                windowStartTimeMs,
                windowDurationUs,
                positionInFirstPeriodUs,
                isSeekable,
                dynamic,
                liveConfiguration,
                position,
                windowEndTimeMs,
                0,
                positionInWindowUs);
        return window;
    }

    @Override
    public int n() {
        return 1;
    }
}
