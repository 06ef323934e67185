// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): the media loaded in a transport.
package org.fourthline.cling.support.model;

import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

public class MediaInfo {
    protected final String currentURI;
    protected final String currentURIMetaData;
    protected final UnsignedIntegerFourBytes numberOfTracks;
    protected final String mediaDuration;
    protected final StorageMedium playMedium;

    public MediaInfo() {
        this("", "", new UnsignedIntegerFourBytes(0), "00:00:00", StorageMedium.NONE);
    }

    public MediaInfo(String currentURI, String currentURIMetaData, UnsignedIntegerFourBytes numberOfTracks,
                     String mediaDuration, StorageMedium playMedium) {
        this.currentURI = currentURI;
        this.currentURIMetaData = currentURIMetaData;
        this.numberOfTracks = numberOfTracks;
        this.mediaDuration = mediaDuration;
        this.playMedium = playMedium;
    }

    public String getCurrentURI() {
        return currentURI;
    }

    public String getCurrentURIMetaData() {
        return currentURIMetaData;
    }

    public UnsignedIntegerFourBytes getNumberOfTracks() {
        return numberOfTracks;
    }

    public String getMediaDuration() {
        return mediaDuration;
    }

    public StorageMedium getPlayMedium() {
        return playMedium;
    }
}
