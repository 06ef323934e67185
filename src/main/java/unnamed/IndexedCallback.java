package unnamed;

import okio.Segment;

/**
 * Receives a segment together with an int index.
 */
public interface IndexedCallback {
    void onResult(Segment<?> segment, int index);
}
