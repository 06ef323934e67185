/*
 * Immutable holder pairing a data source, a track Format and an output, plus one shared static
 * EMPTY_TRACKER instance.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public final class SampleInfo {
    public static final lq5 EMPTY_TRACKER = new lq5();
    public final re2 dataSource;
    public final Format format;
    public final qi7 output;

    public SampleInfo(re2 dataSource, Format format, qi7 output) {
        this.dataSource = dataSource;
        this.format = format;
        this.output = output;
    }
}
