/*
 * A read-only source of a view's context, size, frame time, attachment state and hardware
 * acceleration.
 */
package unnamed;

import android.content.Context;

public interface ViewInfo {
    Context getContext();

    int getViewHeight();

    int getViewWidth();

    long getFrameTimeNanos();

    boolean isAttached();

    boolean isHardwareAccelerated();
}
