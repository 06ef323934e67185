/*
 * Declares control of a player view: playing state, a rectangle placed by index, play, stop and
 * end notifications, removal events, release and a media session.
 */
package app.browser.web;

import com.norvanex.modulebase.events.RemovePlayViewEvent;

public interface VideoView2 {
    void setPlaying(boolean playing);

    void setViewRect(int index, float x, float y, float width, float height);

    void release();

    Object getMediaSession();

    void onRemoveView(RemovePlayViewEvent event);

    void onPlay();

    void onStop();

    void onEnded();
}
