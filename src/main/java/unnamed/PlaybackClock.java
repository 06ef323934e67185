/*
 * Clock for playback that posts tasks, gets and sets a position, stops, and reports whether it is
 * ready.
 */
package unnamed;

public interface PlaybackClock {
    void post(Runnable runnable);

    long getPosition();

    void setPosition(long position);

    void stop();

    boolean isReady();
}
