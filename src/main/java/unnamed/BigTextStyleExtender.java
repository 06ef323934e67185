/*
 * Configures a notification builder with the expanded big-text style, using the stored bigText
 * and, when showSummary is set, the stored summaryText.
 */
package unnamed;

import android.app.Notification;

public final class BigTextStyleExtender extends NotificationStyleBase {
    public CharSequence bigText;

    @Override
    public final void apply(NotificationBuilder builder) {
        Notification.Builder b = builder.builder;
        // Constructing the style with the builder attaches it to that builder, and passing null
        // sets no separate expanded title.
        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle(b)
            .setBigContentTitle(null)
            .bigText(this.bigText);
        if (this.showSummary) {
            bigTextStyle.setSummaryText(this.summaryText);
        }
    }

    @Override
    public final String getStyleClassName() {
        // Returns the compat class name this style identifies itself by.
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }
}
