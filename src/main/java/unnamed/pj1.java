/*
 * Decides whether an audio format supports offloaded playback on the current route, returning qm.d
 * whenever it does not. It first checks API level, sample rate, encoding and channel mask, then
 * builds an AudioFormat. It then asks AudioManager with the query that matches the running
 * version: a bit mask on 33 and above, a support level on 31 and 32, and a yes/no check on 29 and
 * 30.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.os.Build;

public final class pj1 implements wj1.a {

  public final Context appContext;
  /**
   * Filled on the first call to a and reused afterwards; null means the question has not been
   * asked yet.
   */
  public Boolean variableRateSupported;

  public pj1(Context context) {
    appContext = context == null ? null : context.getApplicationContext();
  }

  @Override
  public final qm a(androidx.media3.common.a format, kl routeConfig) {
    // These getClass calls throw NullPointerException when the format or the route config is null.
    format.getClass();
    int sampleRate = format.K;
    routeConfig.getClass();
    if (Build.VERSION.SDK_INT < 29 || sampleRate == -1) {
      return qm.d;
    }
    // The answer comes from one AudioManager parameter query per instance. It counts as true only
    // for the exact reply offloadVariableRateSupported=1, and a missing context gives false.
    if (variableRateSupported == null) {
      if (appContext != null) {
        AudioManager audioManager = pm.a(appContext);
        String parameters = audioManager.getParameters("offloadVariableRateSupported");
        variableRateSupported =
            parameters != null && parameters.equals("offloadVariableRateSupported=1");
      } else {
        variableRateSupported = false;
      }
    }

    String mime = format.o_2;
    mime.getClass();
    int encoding = ko4.b(mime, format.k);
    if (encoding == AudioFormat.ENCODING_INVALID || Build.VERSION.SDK_INT < ex7.m(encoding)) {
      return qm.d;
    }

    int channelMask = format.J;
    // A value of -1 means no mask was given, so one is derived from format.I through ex7.n.
    if (channelMask == -1) {
      channelMask = ex7.n(format.I);
    }

    if (channelMask == AudioFormat.CHANNEL_INVALID) {
      return qm.d;
    }

    AudioFormat.Builder builder =
        new AudioFormat.Builder()
            .setSampleRate(sampleRate)
            .setChannelMask(channelMask)
            .setEncoding(encoding);
    AudioFormat audioFormat;
    // A format that the builder rejects is treated as not offloadable.
    try {
      audioFormat = builder.build();
    } catch (IllegalArgumentException e) {
      return qm.d;
    }
    if (Build.VERSION.SDK_INT >= 33) {
      int playbackOffloadSupport =
          AudioManager.getDirectPlaybackSupport(audioFormat, routeConfig.a());
      // On 33 and above the offload bit is required, and gapless needs its own bit as well.
      if ((playbackOffloadSupport & AudioManager.DIRECT_PLAYBACK_OFFLOAD_SUPPORTED) == 0) {
        return qm.d;
      }
      boolean gapless =
          (playbackOffloadSupport & AudioManager.DIRECT_PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED)
              == AudioManager.DIRECT_PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED;
      qm.a offloadsMss = new qm.a();
      offloadsMss.a = true;
      offloadsMss.b = gapless;
      offloadsMss.c = variableRateSupported;
      return offloadsMss.a();
    } else if (Build.VERSION.SDK_INT >= 31) {
      int playbackOffloadSupport =
          AudioManager.getPlaybackOffloadSupport(audioFormat, routeConfig.a());
      if (playbackOffloadSupport == AudioManager.PLAYBACK_OFFLOAD_NOT_SUPPORTED) {
        return qm.d;
      }
      qm.a offloadsMss = new qm.a();
      offloadsMss.a = true;
      offloadsMss.b = Build.VERSION.SDK_INT > 32
          && playbackOffloadSupport == AudioManager.PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED;
      offloadsMss.c = variableRateSupported;
      return offloadsMss.a();
    } else {
      if (!AudioManager.isOffloadedPlaybackSupported(audioFormat, routeConfig.a())) {
        return qm.d;
      }
      qm.a offloadsMss = new qm.a();
      offloadsMss.a = true;
      offloadsMss.c = variableRateSupported;
      return offloadsMss.a();
    }
  }
}
