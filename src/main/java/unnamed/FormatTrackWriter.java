/*
 * Writes each consumed payload as one sample on a single track. init must run before consume: it
 * stores the timestamp adjuster, takes a new track id and sends the starting Format, whose builder
 * field k comes from the constructor string. consume then republishes the format whenever the
 * adjuster's offset changes and timestamps each payload from the adjuster.
 */
package unnamed;


import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.Format;

public final class FormatTrackWriter implements ResultCallback9 {
    public TrackOutput output;
    public TimestampAdjuster timestampAdjuster;
    public Format format;

    public FormatTrackWriter(String str) {
        Format.Builder builder = new Format.Builder();
        builder.k = str;
        this.format = new Format(builder);
    }

    @Override
    public final void init(TimestampAdjuster timestampAdjuster, TrackOutput2 trackOutput2, PayloadReader.TrackIdGenerator trackIdGenerator) {
        this.timestampAdjuster = timestampAdjuster;
        trackIdGenerator.generateNewId();
        trackIdGenerator.checkInitialized();
        TrackOutput track = trackOutput2.track(trackIdGenerator.trackId, 5);
        this.output = track;
        track.format(this.format);
    }

    @Override
    public final void consume(ParsableByteArray parsableByteArray) {
        com.google.android.exoplayer2.util.Assertions.checkNotNull(this.timestampAdjuster);
        int sdkInt = ArrayUtil.sdkInt;
        long offsetUs = this.timestampAdjuster.getTimestampOffsetUs();
        // While the offset equals this sentinel value, payloads are dropped.
        if (offsetUs == -9223372036854775807L) {
            return;
        }
        // A new Format, with the offset in builder field o, is sent only when the offset differs
        // from field p, so payloads that share an offset do not re-announce the format.
        if (offsetUs != this.format.p) {
            Format.Builder builder = this.format.a();
            builder.o = offsetUs;
            this.format = new Format(builder);
            this.output.format(this.format);
        }
        int bytesLeft = parsableByteArray.bytesLeft();
        TrackOutput trackOutput = this.output;
        TimestampAdjuster timestampAdjuster = this.timestampAdjuster;
        long timeUs = -9223372036854775807L;
        // Example: a last sample of 1000 with an offset of 500 gives 1500. With no last sample,
        // the first sample time is used unshifted, and if that is still Long.MAX_VALUE the payload
        // is dropped.
        synchronized (timestampAdjuster) {
            long lastSampleUs = timestampAdjuster.lastSampleTimestampUs;
            if (lastSampleUs != -9223372036854775807L) {
                timeUs = timestampAdjuster.timestampOffsetUs + lastSampleUs;
            } else {
                long firstSampleUs = timestampAdjuster.firstSampleTimestampUs;
                if (firstSampleUs != Long.MAX_VALUE) {
                    timeUs = firstSampleUs;
                }
            }
        }
        if (timeUs == -9223372036854775807L) {
            return;
        }
        // The whole remaining payload is written as data and then described as one sample of that
        // size.
        trackOutput.sampleData(bytesLeft, parsableByteArray);
        trackOutput.sampleMetadata(timeUs, 1, bytesLeft, 0, null);
    }
}
