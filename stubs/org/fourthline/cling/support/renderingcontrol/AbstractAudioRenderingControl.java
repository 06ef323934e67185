// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): the base of a RenderingControl service with volume and mute per
// channel; the subclass answers the actions.
package org.fourthline.cling.support.renderingcontrol;

import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.model.types.UnsignedIntegerTwoBytes;
import org.fourthline.cling.support.lastchange.LastChange;
import org.fourthline.cling.support.lastchange.LastChangeDelegator;
import org.fourthline.cling.support.model.Channel;
import org.fourthline.cling.support.renderingcontrol.lastchange.ChannelVolume;
import org.fourthline.cling.support.renderingcontrol.lastchange.RenderingControlVariable;

public abstract class AbstractAudioRenderingControl implements LastChangeDelegator {
    protected final LastChange lastChange;

    protected AbstractAudioRenderingControl(LastChange lastChange) {
        this.lastChange = lastChange;
    }

    @Override
    public LastChange getLastChange() {
        return lastChange;
    }

    /** Writes the volume of every current channel into the given LastChange. */
    @Override
    public void appendCurrentState(LastChange lc, UnsignedIntegerFourBytes instanceId) {
        for (Channel channel : getCurrentChannels()) {
            String name = channel.name();
            lc.setEventedValue(instanceId, new RenderingControlVariable.Volume(
                    new ChannelVolume(channel, getVolume(instanceId, name).getValue().intValue())));
        }
    }

    protected abstract Channel[] getCurrentChannels();

    public abstract boolean getMute(UnsignedIntegerFourBytes instanceId, String channelName);

    public abstract void setMute(UnsignedIntegerFourBytes instanceId, String channelName, boolean desiredMute);

    public abstract UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes instanceId, String channelName);

    public abstract void setVolume(UnsignedIntegerFourBytes instanceId, String channelName, UnsignedIntegerTwoBytes desiredVolume);
}
