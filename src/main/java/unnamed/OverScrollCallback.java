package unnamed;

/** Told of every over-scroll of a system page view, with its deltas and scroll position. */
public interface OverScrollCallback {
    void onOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY);
}
