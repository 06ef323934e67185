/*
 * Immutable value holder for a TrackSource. The constructor sets its source provider, format,
 * sample-timestamp adjuster, load-control holder and enabled flag once, and the class adds no
 * behaviour.
 */
package unnamed;

public final class MediaPlaybackConfig implements TrackSource {

    public final SourceProvider mediaSourceFactory;
    public final androidx.media3.common.a format;
    public final SampleTimestampAdjuster sampleStream;
    public final LoadControlHolder loader;
    public final boolean enabled;

    public MediaPlaybackConfig(
            SourceProvider mediaSourceFactory,
            androidx.media3.common.a format,
            SampleTimestampAdjuster sampleStream,
            LoadControlHolder loader,
            boolean enabled) {
        this.mediaSourceFactory = mediaSourceFactory;
        this.format = format;
        this.sampleStream = sampleStream;
        this.loader = loader;
        this.enabled = enabled;
    }
}
