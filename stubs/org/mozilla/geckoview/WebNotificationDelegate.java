// Stand-in for GeckoView (the page engine, not rebuilt): WebNotificationDelegate, where sites' notifications go.
package org.mozilla.geckoview;

public interface WebNotificationDelegate {
    default void onShowNotification(final WebNotification notification) {
    }

    default void onCloseNotification(final WebNotification notification) {
    }
}
