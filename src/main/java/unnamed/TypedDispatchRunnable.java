/*
 * Runnable that dispatches a stored pair by kind. Kind 0 passes a Payload to the analytics of the
 * listener's owner; any other kind passes a VideoSize to an AudioEventListener's
 * onVideoSizeChanged.
 */
package unnamed;

public final class TypedDispatchRunnable implements Runnable {
   public final int kind;
   public final Object first;
   public final Object second;

   public TypedDispatchRunnable(Object first, Object second, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      Object second = this.second;
      Object first = this.first;
      // Every kind other than 0 takes the default branch, whose casts throw ClassCastException if
      // the stored pair has other types.
      switch (kind) {
         case 0: {
            RendererEventSource.Handler handler = (RendererEventSource.Handler)first;
            Payload payload = (Payload)second;
            PlayerCore.Listener listener = handler.listener;
            String deviceInfo = MediaUtil.DEVICE_INFO;
            listener.owner.analytics.onAudioEvent(payload);
            return;
         }
         default: {
            AudioEventListener.EventListenerHandler handler = (AudioEventListener.EventListenerHandler)first;
            VideoSize videoSize = (VideoSize)second;
            AudioEventListener listener = handler.listener;
            String deviceInfo = MediaUtil.DEVICE_INFO;
            listener.onVideoSizeChanged(videoSize);
            return;
         }
      }
   }
}
