/*
 * Returns the raw, screen-relative X of the pointer at index 0.
 */
package unnamed;

import android.view.MotionEvent;

public final class MotionEventUtils {
  public static float getRawX(MotionEvent event) {
    return event.getRawX(0);
  }
}
