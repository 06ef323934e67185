/*
 * Callbacks for a track, given as a DataSpec, that is changed, added at an index or removed, each
 * with its selection flag.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSpec;

public interface TrackEventListener {
    void onTrackChanged(DataSpec track, boolean trackSelected);
    void onTrackAdded(DataSpec track, boolean trackSelected, int trackIndex);
    void onTrackRemoved(DataSpec track, boolean wasTrackSelected);
}
