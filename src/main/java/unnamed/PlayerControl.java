/*
 * Contract for querying and seeking playback and for handling input, with a listener for control
 * changes.
 */
package unnamed;

public interface PlayerControl {
    long getDuration();

    long getCurrentPosition();

    boolean isLoading();

    void seekTo(long j);

    boolean handleInput(InputEvent inputEvent);

    interface OnPlayerControlChangedListener<T extends PlayerControl> {
        void onChanged(T t);
    }
}
