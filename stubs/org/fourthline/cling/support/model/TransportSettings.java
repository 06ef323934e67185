// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): the play and record modes of a transport.
package org.fourthline.cling.support.model;

public class TransportSettings {
    protected final String playMode;
    protected final String recQualityMode;

    public TransportSettings() {
        this("NORMAL", "NOT_IMPLEMENTED");
    }

    public TransportSettings(String playMode, String recQualityMode) {
        this.playMode = playMode;
        this.recQualityMode = recQualityMode;
    }

    public String getPlayMode() {
        return playMode;
    }

    public String getRecQualityMode() {
        return recQualityMode;
    }
}
