package com.norvanex.moduledlnarenderer;

import android.media.MediaPlayer;

import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.support.avtransport.AbstractAVTransportService;
import org.fourthline.cling.support.lastchange.LastChange;
import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportSettings;
import org.fourthline.cling.support.model.TransportState;

import java.util.function.Consumer;
import java.util.function.Function;

import unnamed.SeekPlayerTask;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * AVTransport of the renderer: the controller's actions change the shared RendererState, and
 * the attached cast screen (if any) plays, pauses, seeks and stops on its UI thread.
 */
public final class AvTransportService extends AbstractAVTransportService {
    public final DlnaRendererService.RendererState state;

    public AvTransportService(LastChange lastChange, DlnaRendererService.RendererState state) {
        super(lastChange);
        this.state = state;
    }

    /** The title comes from the dc:title of the metadata, when there is one. */
    public static String titleOf(String metadata) {
        if (metadata == null) {
            return "";
        }
        int start = metadata.indexOf("<dc:title>");
        int end = metadata.indexOf("</dc:title>");
        return start >= 0 && end > start ? metadata.substring(start + 10, end) : "";
    }

    /** Reads an H:MM:SS(.fff) REL_TIME or ABS_TIME target in milliseconds; -1 when it is no time. */
    public static long parseTime(String target) {
        try {
            String[] parts = target.trim().split(":");
            double seconds = 0;
            for (String part : parts) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            return (long) (seconds * 1000);
        } catch (RuntimeException e) {
            return -1L;
        }
    }

    @Override
    public void setAVTransportURI(UnsignedIntegerFourBytes instanceId, String currentURI, String currentURIMetaData) {
        synchronized (this.state) {
            this.state.transportState = TransportState.STOPPED;
            this.state.loadMedia(new MediaItem(currentURI, titleOf(currentURIMetaData), null, currentURIMetaData), true);
        }
    }

    @Override
    public MediaInfo getMediaInfo(UnsignedIntegerFourBytes instanceId) {
        synchronized (this.state) {
            return this.state.mediaInfo;
        }
    }

    @Override
    public TransportInfo getTransportInfo(UnsignedIntegerFourBytes instanceId) {
        synchronized (this.state) {
            return new TransportInfo(this.state.transportState);
        }
    }

    @Override
    public PositionInfo getPositionInfo(UnsignedIntegerFourBytes instanceId) {
        synchronized (this.state) {
            return this.state.positionInfo;
        }
    }

    @Override
    public TransportSettings getTransportSettings(UnsignedIntegerFourBytes instanceId) {
        return this.state.transportSettings;
    }

    @Override
    public void stop(UnsignedIntegerFourBytes instanceId) {
        onScreen(TransportState.STOPPED, listener -> listener.activity::stopPlayback);
    }

    @Override
    public void play(UnsignedIntegerFourBytes instanceId, String speed) {
        onScreen(TransportState.PLAYING, listener -> onPlayer(listener.activity, MediaPlayer::start, VideoView::start));
    }

    @Override
    public void pause(UnsignedIntegerFourBytes instanceId) {
        onScreen(TransportState.PAUSED_PLAYBACK, listener -> onPlayer(listener.activity, MediaPlayer::pause, VideoView::pause));
    }

    @Override
    public void seek(UnsignedIntegerFourBytes instanceId, String unit, String target) {
        long position = parseTime(target);
        if (position >= 0) {
            onScreen(null, listener -> new SeekPlayerTask(listener, position));
        }
    }

    /**
     * Sets the transport state (unless null) and, when a cast screen is attached, runs the task made
     * for it on its UI thread.
     */
    private void onScreen(TransportState newState, Function<SuperDlnaActivity.ListenerToken, Runnable> task) {
        SuperDlnaActivity.ListenerToken listener;
        synchronized (this.state) {
            if (newState != null) {
                this.state.transportState = newState;
            }
            listener = this.state.listener;
        }
        if (listener != null) {
            listener.activity.runOnUiThread(task.apply(listener));
        }
    }

    /** A task for the screen's player: the audio player when it plays audio, else the video view. */
    private static Runnable onPlayer(SuperDlnaActivity activity, Consumer<MediaPlayer> audio, Consumer<VideoView> video) {
        return () -> {
            MediaPlayer audioPlayer = activity.audioPlayer;
            VideoView player = activity.player;
            if (audioPlayer != null) {
                audio.accept(audioPlayer);
            } else if (player != null) {
                video.accept(player);
            }
        };
    }

    @Override
    public void next(UnsignedIntegerFourBytes instanceId) {
        this.state.playNext();
    }

    /** The queue only moves forward; there is no earlier item to go back to. */
    @Override
    public void previous(UnsignedIntegerFourBytes instanceId) {
    }
}
