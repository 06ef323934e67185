/*
 * Provides thin static wrappers over the framework Notification.MediaStyle. applyMediaStyle sets
 * the compact-view actions and the media session only when each argument is non-null. It converts
 * the compat session token to the framework token and returns the same style instance.
 */
package unnamed;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

public final class MediaStyleHelper {
    public static Notification.MediaStyle newMediaStyle() {
        return new Notification.MediaStyle();
    }

    public static Notification.MediaStyle applyMediaStyle(Notification.MediaStyle mediaStyle, int[] actions, MediaSessionCompat.Token token) {
        if (actions != null) {
            setCompactActions(mediaStyle, actions);
        }
        if (token != null) {
            // getToken on the compat token yields the framework MediaSession.Token that the
            // platform style expects.
            setMediaSession(mediaStyle, (MediaSession.Token) token.getToken());
        }
        return mediaStyle;
    }

    public static void setMediaSession(Notification.MediaStyle mediaStyle, MediaSession.Token token) {
        mediaStyle.setMediaSession(token);
    }

    public static void setStyle(Notification.Builder builder, Notification.MediaStyle mediaStyle) {
        builder.setStyle(mediaStyle);
    }

    public static void setCompactActions(Notification.MediaStyle mediaStyle, int... actions) {
        mediaStyle.setShowActionsInCompactView(actions);
    }
}
