/*
 * Callback that receives a kotlinx coroutines Segment together with an int index.
 */
package unnamed;

import kotlinx.coroutines.internal.Segment;

public interface IndexedCallback {
    void onResult(Segment<?> segment, int index);
}
