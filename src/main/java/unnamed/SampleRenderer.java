/*
 * Contract for a component that reads and renders samples for one track type, with state, volume,
 * format and enable or disable controls. A nested spec ties a track group to its chosen track
 * indices.
 */
package unnamed;

import java.util.List;

public interface SampleRenderer extends SampleStream {

    final class TrackSpec {
        public final Tab group;
        public final int[] tracks;

        public TrackSpec(int index, Tab group, int[] tracks) {
           // An empty tracks array is logged together with an IllegalArgumentException that is not
           // thrown, so construction continues.
           if (tracks.length == 0) {
              LogUtil2.logError("Empty tracks are not allowed", new IllegalArgumentException());
           }
           this.group = group;
           this.tracks = tracks;
        }
     }

    /**
     * The default reset does nothing.
     */
    default void reset() {
    }

    void render(long positionUs, long durationUs, List chunks, CounterIterator[] iterators);

    int getState();

    Object getClock();

    void setVolume(float volume);

    int getTrackType();

    androidx.media3.common.a getFormat();

    boolean canRender(int track, long timeUs);

    boolean checkTrack(int track, long timeUs);

    int readSamples(long positionUs, List<? extends BaseMediaChunk> chunks);

    int getIndex();

    void disable();

    void enable();

}
