/*
 * ListenerSet event whose invoke casts its argument to AnalyticsListener and calls nothing on it.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

/**
 * Has no state, so instances are interchangeable.
 */
public final class NoOpCallback implements ListenerSet.Event, TreeNode3.NodeMarker {
    public NoOpCallback() {
    }

    @Override
    public final void invoke(Object object) {
        // The cast still throws ClassCastException for an argument that is not an
        // AnalyticsListener.
        AnalyticsListener callback = (AnalyticsListener) object;
    }
}
