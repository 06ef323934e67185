package unnamed;

public interface TrackEventListener {
    void onTrackChanged(TrackItem track, boolean trackSelected);
    void onTrackAdded(TrackItem track, boolean trackSelected, int trackIndex);
    /**
     * `wasTrackSelected` gives the selection state before the track was removed.
     */
    void onTrackRemoved(TrackItem track, boolean wasTrackSelected);
}
