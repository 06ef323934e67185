// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): the base of an AVTransport service implementation; the subclass
// answers the AVTransport actions.
package org.fourthline.cling.support.avtransport;

import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.support.lastchange.LastChange;
import org.fourthline.cling.support.lastchange.LastChangeDelegator;
import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportSettings;

public abstract class AbstractAVTransportService implements LastChangeDelegator {
    protected final LastChange lastChange;

    protected AbstractAVTransportService(LastChange lastChange) {
        this.lastChange = lastChange;
    }

    @Override
    public LastChange getLastChange() {
        return lastChange;
    }

    @Override
    public void appendCurrentState(LastChange lc, UnsignedIntegerFourBytes instanceId) {
    }

    @Override
    public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
        return new UnsignedIntegerFourBytes[]{new UnsignedIntegerFourBytes(0)};
    }

    public abstract void setAVTransportURI(UnsignedIntegerFourBytes instanceId, String currentURI, String currentURIMetaData);

    public abstract MediaInfo getMediaInfo(UnsignedIntegerFourBytes instanceId);

    public abstract TransportInfo getTransportInfo(UnsignedIntegerFourBytes instanceId);

    public abstract PositionInfo getPositionInfo(UnsignedIntegerFourBytes instanceId);

    public abstract TransportSettings getTransportSettings(UnsignedIntegerFourBytes instanceId);

    public abstract void stop(UnsignedIntegerFourBytes instanceId);

    public abstract void play(UnsignedIntegerFourBytes instanceId, String speed);

    public abstract void pause(UnsignedIntegerFourBytes instanceId);

    public abstract void seek(UnsignedIntegerFourBytes instanceId, String unit, String target);

    public abstract void next(UnsignedIntegerFourBytes instanceId);

    public abstract void previous(UnsignedIntegerFourBytes instanceId);
}
