/*
 * Feeds caption payloads into one output track per configured format. createTracks must run first:
 * for each format it generates an id, opens a track, checks that the mime type is one of the two
 * caption types, and stores the track at the same index. consume then reads a nine-byte header
 * from each payload. Only when the header matches fixed values does it pass the rest of the
 * buffer, with all tracks, to CaptionSeiReader.
 */
package unnamed;


import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.Format;

import java.util.List;

public final class ClosedCaptionExtractor {
    public final List<Format> formats;
    public final TrackOutput[] outputTracks;

    public ClosedCaptionExtractor(List<Format> formats) {
        this.formats = formats;
        // Sized to the format list, but every slot stays null until createTracks fills it.
        this.outputTracks = new TrackOutput[formats.size()];
    }

    public final void consume(long timeUs, ParsableByteArray parsableByteArray) {
        // Fewer than nine bytes cannot hold the two ints and one byte read below, so such payloads
        // are skipped. After a match, the read position sits just past the header when
        // CaptionSeiReader receives the buffer.
        if (parsableByteArray.bytesLeft() >= 9) {
            int p = parsableByteArray.readInt();
            int p2 = parsableByteArray.readInt();
            int p3 = parsableByteArray.readUnsignedByte();
            if (p == 434 && p2 == 1195456820 && p3 == 3) {
                CaptionSeiReader.consume(timeUs, parsableByteArray, this.outputTracks);
            }
        }
    }

    public final void createTracks(TrackOutput2 extractorOutput, PayloadReaderFactory.TrackIdGenerator trackIdGenerator) {
        for (int i = 0; i < this.outputTracks.length; i++) {
            // A fresh id is generated for each format, so each track index gets its own track id
            // and format id.
            trackIdGenerator.generateNewId();
            trackIdGenerator.checkInitialized();
            TrackOutput track = extractorOutput.track(trackIdGenerator.trackId, 3);
            Format format = this.formats.get(i);
            String str = format.l;
            // Only the two caption mime types pass this check.
            Assertions3.checkArgument("Invalid closed caption mime type provided: " + str, "application/cea-608".equals(str) || "application/cea-708".equals(str));
            Format.Builder builder = new Format.Builder();
            trackIdGenerator.checkInitialized();
            // The new format takes the generated format id and the checked mime type, and copies
            // the listed fields from the input format.
            builder.a = trackIdGenerator.formatId;
            builder.k = str;
            builder.d = format.d;
            builder.c = format.c;
            builder.C = format.D;
            builder.m = format.n;
            track.format(new Format(builder));
            this.outputTracks[i] = track;
        }
    }
}
