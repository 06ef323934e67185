// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): the track and play position of a transport.
package org.fourthline.cling.support.model;

public class PositionInfo {
    protected final long track;
    protected final String trackDuration;
    protected final String trackMetaData;
    protected final String trackURI;
    protected final String relTime;
    protected final String absTime;

    public PositionInfo() {
        this(0L, "", "");
    }

    public PositionInfo(long track, String trackMetaData, String trackURI) {
        this(track, "00:00:00", trackMetaData, trackURI, "00:00:00", "00:00:00");
    }

    public PositionInfo(long track, String trackDuration, String trackMetaData, String trackURI, String relTime,
                        String absTime) {
        this.track = track;
        this.trackDuration = trackDuration;
        this.trackMetaData = trackMetaData;
        this.trackURI = trackURI;
        this.relTime = relTime;
        this.absTime = absTime;
    }

    public long getTrack() {
        return track;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public String getTrackMetaData() {
        return trackMetaData;
    }

    public String getTrackURI() {
        return trackURI;
    }

    public String getRelTime() {
        return relTime;
    }

    public String getAbsTime() {
        return absTime;
    }
}
