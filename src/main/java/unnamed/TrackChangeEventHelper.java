package unnamed;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeEventHelper {

  /** Sets the audio sample rate on the given builder. */
  public static void setSampleRate(TrackChangeEvent.Builder trackChangeEventBuilder, int sampleRate) {
    // The rate is passed unchanged to the platform builder.
    trackChangeEventBuilder.setAudioSampleRate(sampleRate);
  }
}
