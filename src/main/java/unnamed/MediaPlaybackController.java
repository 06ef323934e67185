/*
 * Declares playback commands, a picture-in-picture rectangle setter, access to a media session,
 * and a handler for remove-play-view events.
 */
package unnamed;

import com.norvanex.modulebase.events.RemovePlayViewEvent;

public interface MediaPlaybackController {
    void play();
    void pause();
    void stop();
    void skipNext();
    void skipPrevious();
    void setPictureInPictureRect(float left, float top, float right, float bottom);

    Object getMediaSession();

    void onRemovePlayView(RemovePlayViewEvent event);

}
