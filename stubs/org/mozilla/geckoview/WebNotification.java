// Stand-in for GeckoView (the page engine, not rebuilt): WebNotification, a notification a site shows.
package org.mozilla.geckoview;

/** A site's notification: its tag, texts, image and source; click and dismiss are reported back. */
public class WebNotification {
    public final String tag;
    public final String title;
    public final String text;
    public final String imageUrl;
    public final String source;
    public final String origin;
    public final boolean privateBrowsing;
    public final WebNotificationAction[] actions;
    private final WebNotificationDelegate mDelegate;
    private boolean mClicked;
    private boolean mDismissed;

    WebNotification(final String tag, final String title, final String text, final String imageUrl,
                    final String source, final String origin, final boolean privateBrowsing,
                    final WebNotificationAction[] actions, final WebNotificationDelegate delegate) {
        this.tag = tag;
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.source = source;
        this.origin = origin;
        this.privateBrowsing = privateBrowsing;
        this.actions = actions != null ? actions : new WebNotificationAction[0];
        mDelegate = delegate;
    }

    /** The user clicked the notification; it is closed, as the site's click handler would do. */
    public void click() {
        if (mClicked || mDismissed) {
            return;
        }
        mClicked = true;
        if (mDelegate != null) {
            mDelegate.onCloseNotification(this);
        }
    }

    /** The user dismissed the notification. */
    public void dismiss() {
        mDismissed = true;
    }
}
