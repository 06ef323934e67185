/*
 * Output wrapper that passes track requests to the delegate, except for type 3. Each type 3 track
 * is wrapped once per id in a subtitle transcoding sink built with the cue parser factory, and
 * that sink is cached. Ending all tracks marks every cached sink as ended, but only after some
 * track of a type other than 3 or 5 has been requested.
 */
package unnamed;

import android.util.SparseArray;

public final class TrackOutputWrapper implements ExtractorSink {
    public final ExtractorSink delegate;
    public final CueParser.Factory factory;
    /**
     * Set by track() when a type other than 3 or 5 is requested, and never reset afterward.
     */
    public boolean hasSeenOtherTrack;
    public final SparseArray<SubtitleTranscodingSink> tracks;

    public TrackOutputWrapper(ExtractorSink extractorSink, CueParser.Factory factory) {
        this.delegate = extractorSink;
        this.factory = factory;
        this.tracks = new SparseArray<>();
    }

    @Override
    public final void endAllTracks() {
        this.delegate.endAllTracks();
        if (this.hasSeenOtherTrack) {
            int i = 0;
            while (true) {
                SparseArray<SubtitleTranscodingSink> sparseArray = this.tracks;
                // The loop exits by returning once every cached sink has been marked.
                if (i >= sparseArray.size()) {
                    return;
                }
                sparseArray.valueAt(i).tracksEnded = true;
                i++;
            }
        }
    }

    @Override
    public final TrackSink track(int i, int i2) {
        if (i2 != 3 && i2 != 5) {
            this.hasSeenOtherTrack = true;
        }
        ExtractorSink extractorSink = this.delegate;
        if (i2 != 3) {
            return extractorSink.track(i, i2);
        }
        SparseArray<SubtitleTranscodingSink> sparseArray = this.tracks;
        // A repeat request for the same id returns the cached wrapper, so the delegate is asked
        // for each type 3 track only once.
        SubtitleTranscodingSink existing = sparseArray.get(i);
        if (existing != null) {
            return existing;
        }
        SubtitleTranscodingSink created = new SubtitleTranscodingSink(extractorSink.track(i, i2), this.factory);
        sparseArray.put(i, created);
        return created;
    }

    @Override
    public final void setSeekMap(TimeRange timeRange) {
        this.delegate.setSeekMap(timeRange);
    }
}
