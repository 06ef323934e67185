/*
 * Holds a playback range in milliseconds and parses it from npt= text; e.g. "npt=1.5-10" gives
 * start 1500 and end 10000, and "now" as start gives 0.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PlaybackRange {
    public static final Pattern NPT_PATTERN = Pattern.compile("npt=([.\\d]+|now)\\s?-\\s?([.\\d]+)?");
    /**
     * The same large negative end value is used whenever the text has no end time, e.g. "npt=now-"
     * gives start 0 and this end.
     */
    public static final PlaybackRange UNSET = new PlaybackRange(0L, -9223372036854775807L);
    public final long endMs;
    public final long startMs;

    public PlaybackRange(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public static PlaybackRange parse(String value) throws DecodeException {
        Matcher matcher = NPT_PATTERN.matcher(value);
        // Text that does not match the pattern fails this check instead of producing a range.
        com.google.android.exoplayer2.util.Assertions.checkArgument(matcher.matches());
        String time = matcher.group(1);
        time.getClass();
        long start;
        if (time.equals("now")) {
            start = 0L;
        } else {
            start = (long)(Float.parseFloat(time) * 1000.0F);
        }

        long end = -9223372036854775807L;
        time = matcher.group(2);
        if (time != null) {
            try {
                end = (long)(Float.parseFloat(time) * 1000.0F);
                // An end not after the start fails the check, e.g. "npt=5-5"; only an unparsable
                // end number becomes a DecodeException.
                boolean valid = end > start;
                com.google.android.exoplayer2.util.Assertions.checkArgument(valid);
            } catch (NumberFormatException e) {
                throw new DecodeException(e);
            }
        }

        return new PlaybackRange(start, end);
    }
}
