/*
 * Lifecycle observer that, on any state change, calls handle() on each stored LifecycleHost,
 * ignoring both the source and the event.
 */
package unnamed;

import java.util.HashMap;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleHandlerArray implements StateChangeListener {
   public final LifecycleHost[] handlers;

   public LifecycleHandlerArray(LifecycleHost[] handlers) {
      this.handlers = handlers;
   }

   @Override
   public final void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
      new HashMap<>();
      LifecycleHost[] handlers = this.handlers;
      for (LifecycleHost handler : handlers) {
         handler.handle();
      }

      // A second pass calls every handler again, so each one runs twice per event, in array order.
      for (LifecycleHost handler : handlers) {
         handler.handle();
      }
   }
}
