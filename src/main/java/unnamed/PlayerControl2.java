/*
 * Player control exposing duration, position and loading state, exact and relaxed seeking, and a
 * typed change callback.
 */
package unnamed;

public interface PlayerControl2 {

    public interface OnChangedListener<T extends PlayerControl2> {
        void onChanged(T item);
    }

    long getDuration();

    long getPosition();

    boolean isLoading();

    void seekTo(long position);

    boolean seekToRelaxed(long position);
}
