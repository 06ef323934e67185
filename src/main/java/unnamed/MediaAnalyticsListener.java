/*
 * Declares one callback contract that extends four other listener types and adds audio, video,
 * decoder, track, error and player lifecycle events. A single implementation therefore receives
 * all of these events.
 */
package unnamed;

import android.os.Looper;

public interface MediaAnalyticsListener
    extends Player.AudioListener,
        ContentRequestTask,
        TransferEvents.Listener,
        DrmEvent {
  public void onAudioInputEnabled(InputConfig config);

  public void onAudioInputFormatChanged(androidx.media3.common.a format, FormatChangeInfo changeInfo);

  public void onAudioDecoderInitialized(String name);

  public void onPlayerException(Exception error);

  public void onDroppedFrames(int droppedFrames, long bytesLoaded, long positionMs);

  public void onTracksChanged(com.google.common.collect.o trInf, MediaSource.MediaPeriodId periodId);

  /**
   * Without an explicit modifier this and release() are still public abstract, like the other
   * interface methods.
   */
  void onPlayerReady(ExoPlayerImpl player, Looper applicationLooper);

  void release();

  public void onAudioEnabled(Payload payload);

  public void onSeekStarted();

  public void onAudioDisabled(Payload payload);

  /**
   * Takes a render time, a byte size and a type string.
   */
  public void onAudioDecoderReleased(long renderTimeMs,long sizeBytes,String type);

  public void onAudioSessionIdChanged(int audioSessionId);

  public void onAudioPositionAdvancing(int bufferSize, long bufferCount);
  public void onAudioUnderrun(int bufferSize, long timestamp);
  public void onVideoDecoderInitialized(long l,long l1,String newOutput);

  public void onAudioInputDisabled(Payload payload);

  public void onVideoInputEnabled(InputConfig config);

  public void onVideoInputFormatChanged(androidx.media3.common.a format, FormatChangeInfo changeInfo);

  void onDecoderReleased(long sizeBytes);

  void onVideoDecoderReleased(String name);

  /**
   * Receives two counters and a flag.
   */
  void onVideoEnabled(int counter, int droppedFrames,boolean takeOverRenderer);

  void onVideoError(Exception videoCodecError);

  void onAudioError(Exception audioSinkError);

  void onVideoDisabled(Payload payload);

  void onRenderedFirstFrame(long renderTimeMs,Object output);

  void onVideoSizeChanged(VideoSizeInfo projection);
}
