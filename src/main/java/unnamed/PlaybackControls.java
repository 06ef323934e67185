/*
 * Groups the basic playback commands that an implementing player must respond to.
 */
package unnamed;

public interface PlaybackControls {
    void pause();

    void play();

    void stop();
}
