/*
 * Reads the raw Y of pointer index 0, the first pointer in the event.
 */
package unnamed;

import android.view.MotionEvent;

public final class MotionEvents {
	public static float getRawY(MotionEvent event) {
		return event.getRawY(0);
	}
}
