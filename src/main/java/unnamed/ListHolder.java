/*
 * Holds one ParsableByteArray created with a 10-byte backing array.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class ListHolder {
    public final ParsableByteArray list = new ParsableByteArray(10);
}
