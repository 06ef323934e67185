// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): the volume of one channel.
package org.fourthline.cling.support.renderingcontrol.lastchange;

import org.fourthline.cling.support.model.Channel;

public class ChannelVolume {
    protected final Channel channel;
    protected final Integer volume;

    public ChannelVolume(Channel channel, Integer volume) {
        this.channel = channel;
        this.volume = volume;
    }

    public Channel getChannel() {
        return channel;
    }

    public Integer getVolume() {
        return volume;
    }

    @Override
    public String toString() {
        return "Volume: " + volume + " (" + channel + ")";
    }
}
