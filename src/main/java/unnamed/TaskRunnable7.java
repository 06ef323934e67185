/*
 * Runnable that replays one deferred call chosen by classId, holding the receiver and two
 * arguments as untyped Objects. Case 0 forwards to GeckoHlsPlayer.o with resource callbacks and a
 * string; every other id delivers an audio input format change to the handler's
 * AudioEventListener.
 */
package unnamed;

import org.mozilla.gecko.media.BaseHlsPlayer;
import org.mozilla.gecko.media.GeckoHlsPlayer;

public final class TaskRunnable7 implements Runnable {
   public final int classId;
   public final Object target;
   public final Object first;
   public final Object second;

   public TaskRunnable7(Object target, int classId, Object first, Object second) {
      this.classId = classId;
      this.target = target;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void run() {
      switch (this.classId) {
         case 0:
            GeckoHlsPlayer.o((GeckoHlsPlayer) this.target, (BaseHlsPlayer.ResourceCallbacks) this.first, (String) this.second);
            return;
         // Any id other than 0 lands here, so the objects must be an EventListenerHandler, a
         // format and a DecoderReuseInfo, or the casts throw ClassCastException.
         default: {
            AudioEventListener.EventListenerHandler handler = (AudioEventListener.EventListenerHandler) this.target;
            androidx.media3.common.a format = (androidx.media3.common.a) this.first;
            DecoderReuseInfo reuseInfo = (DecoderReuseInfo) this.second;
            AudioEventListener listener = handler.listener;
            String tag = Constants.TAG;
            listener.onAudioInputFormatChanged(format, reuseInfo);
            return;
         }
      }
   }
}
