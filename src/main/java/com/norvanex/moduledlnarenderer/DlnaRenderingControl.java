/*
 * Connects a Cling audio RenderingControl service to the renderer's shared RendererState and reads
 * and writes mute and volume while holding that state's lock. If the state has a listener whose
 * activity is present, values come from that activity and go to it and its MediaPlayer. Otherwise
 * the state's own autoPlay and volume fields are used. Only volume changes are published through
 * LastChange.
 */
package com.norvanex.moduledlnarenderer;

import android.media.MediaPlayer;

import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.model.types.UnsignedIntegerTwoBytes;
import org.fourthline.cling.support.lastchange.EventedValue;
import org.fourthline.cling.support.lastchange.LastChange;
import org.fourthline.cling.support.model.Channel;
import org.fourthline.cling.support.renderingcontrol.AbstractAudioRenderingControl;
import org.fourthline.cling.support.renderingcontrol.lastchange.ChannelVolume;
import org.fourthline.cling.support.renderingcontrol.lastchange.RenderingControlVariable;

public final class DlnaRenderingControl extends AbstractAudioRenderingControl {

    /**
     * Kept as a field as well as passed to super, so that setVolume can raise the Volume event on
     * it.
     */
    public final LastChange lastChange;
    /**
     * Every read and write in this class synchronizes on this object, so the listener, its
     * activity and the state fields are always seen together.
     */
    public final DlnaRendererService.RendererState volumeState;

    public DlnaRenderingControl(LastChange lastChange, DlnaRendererService.RendererState state) {
        super(lastChange);
        this.lastChange = lastChange;
        this.volumeState = state;
    }

    @Override
    public final Channel[] getCurrentChannels() {
        // A single Master channel on instance 0 is all this service reports to controllers.
        return new Channel[]{Channel.Master};
    }

    @Override
    public final UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
        return new UnsignedIntegerFourBytes[]{new UnsignedIntegerFourBytes(0)};
    }

    @Override
    public final boolean getMute(UnsignedIntegerFourBytes instanceId, String channelName) {
        synchronized (volumeState) {
            SuperDlnaActivity listener = volumeState.listener != null ? volumeState.listener.activity : null;
            // With an activity attached, its isActive flag is the mute value; otherwise the value
            // last stored in autoPlay is returned.
            return (listener != null) ? listener.isActive : volumeState.autoPlay;
        }
    }

    @Override
    public final UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes instanceId, String channelName) {
        int volume;
        synchronized (volumeState) {
            SuperDlnaActivity listener = volumeState.listener != null ? volumeState.listener.activity : null;
            volume = (listener != null) ? listener.defaultVolume : volumeState.volume;
        }
        return new UnsignedIntegerTwoBytes(volume);
    }

    @Override
    public final void setMute(UnsignedIntegerFourBytes instanceId, String channelName, boolean muted) {
        synchronized (volumeState) {
            // Stored before the activity check, so the mute value is kept even while no activity
            // is attached.
            volumeState.autoPlay = muted;
            SuperDlnaActivity listener = volumeState.listener != null ? volumeState.listener.activity : null;
            if (listener != null) {
                listener.isActive = muted;
                MediaPlayer player = listener.audioPlayer;
                if (player != null) {
                    // Both channels get the same level: 0 when muted, otherwise defaultVolume
                    // divided by 100, so a volume of 40 becomes 0.4f.
                    player.setVolume(
                            muted ? 0f : listener.defaultVolume / 100f,
                            !muted ? listener.defaultVolume / 100f : 0f
                    );
                }
            }
        }
    }

    @Override
    public final void setVolume(UnsignedIntegerFourBytes instanceId, String channelName, UnsignedIntegerTwoBytes newVolume) {
        // The value is unsigned, so only the upper bound matters in the clamp below: a request of
        // 150 becomes 100.
        int requested = newVolume.getValue().intValue();
        synchronized (volumeState) {
            int clamped = Math.max(0, Math.min(100, requested));
            volumeState.volume = clamped;
            SuperDlnaActivity listener = volumeState.listener != null ? volumeState.listener.activity : null;
            if (listener != null) {
                listener.defaultVolume = Math.max(0, Math.min(100, clamped));
                MediaPlayer player = listener.audioPlayer;
                if (player != null) {
                    float vol = listener.defaultVolume / 100f;
                    player.setVolume(vol, vol);
                }
            }
        }
        // Raised after the lock is released and carries the same clamped value, so a request of
        // 150 is reported as Volume 100 on the Master channel of the caller's instance.
        this.lastChange
                .setEventedValue(instanceId,
                        new EventedValue[]{new RenderingControlVariable.Volume(
                                new ChannelVolume(Channel.Master,
                                        Integer.valueOf(Math.max(0, Math.min(100, requested)))))}
                );
    }
}
