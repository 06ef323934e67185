/*
 * Value key for a track group made of a format, two indexes and a header map, with equals and
 * hashCode kept consistent over all four fields.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.common.collect.ImmutableMap;

public final class TrackGroupKey {
    public final int columnIndex;
    public final int headerIndex;
    public final Format format;
    public final ImmutableMap<String, String> headers;

    public TrackGroupKey(Format format, int columnIndex, int headerIndex, ImmutableMap<String, String> headers) {
        this.columnIndex = columnIndex;
        this.headerIndex = headerIndex;
        this.format = format;
        // The headers are stored as an ImmutableMap copy, so later changes to a caller's map do
        // not alter the key.
        this.headers = ImmutableMap.copyOf(headers);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match is required, so a subclass instance never compares equal.
        if (obj == null || TrackGroupKey.class != obj.getClass()) {
            return false;
        }
        TrackGroupKey trackGroupKey = (TrackGroupKey) obj;
        if (this.columnIndex == trackGroupKey.columnIndex && this.headerIndex == trackGroupKey.headerIndex && this.format.equals(trackGroupKey.format) && this.headers.equals(trackGroupKey.headers)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with factor 31. For column 0, header 1, and zero hashes for format and
        // headers: (217·31+1)·31 = 208568, and 208568·31 = 6465608.
        return this.headers.hashCode() + ((this.format.hashCode() + (((this.columnIndex + 217) * 31 + this.headerIndex) * 31)) * 31);
    }
}
