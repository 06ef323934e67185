/*
 * Builds a value of type T from a list of stream keys.
 */
package unnamed;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.List;

public interface StreamKeyTransformer<T> {
   T fromStreamKeys(List<StreamKey> streamKeys);
}
