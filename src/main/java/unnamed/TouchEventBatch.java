/*
 * Pairs pointer entries with a MotionEvent. The given list is stored as passed, and motionEvent
 * can be reassigned later.
 */
package unnamed;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public final class TouchEventBatch {
   public final List<PointerEventEntry> entries;
   public MotionEvent motionEvent;

   public TouchEventBatch(ArrayList entries, MotionEvent motionEvent) {
      this.entries = entries;
      this.motionEvent = motionEvent;
   }
}
