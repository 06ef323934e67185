/*
 * Pairs an Entry array with a presentation time in microseconds. Appending builds a new EntryList
 * with a copied, longer array and the same timestamp, leaving this one unchanged. equals and
 * hashCode use both fields, and toString drops the timestamp when it holds the sentinel that the
 * timestamp-less constructor stores.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class EntryList {
    public final Entry[] entries;
    public final long timestampUs;

    /**
     * Each Entry method has a default, null for format and extra data and a no-op for applyTo, so
     * an implementor overrides only what it carries.
     */
    public interface Entry {
        default androidx.media3.common.Format getFormat() {
            return null;
        }

        default byte[] getExtraData() {
            return null;
        }

        default void applyTo(TrackMetadata.Builder builder) {}
    }

    public EntryList(Entry... entries2) {
        // Without a time, the timestamp gets the sentinel that toString treats as unset.
        this(-9223372036854775807L, entries2);
    }

    public EntryList(long presentationTimeUs, Entry... entries2) {
        this.timestampUs = presentationTimeUs;
        this.entries = entries2;
    }

    public EntryList() {
        throw null;
    }

    public EntryList(ArrayList entries2) {
        this((Entry[]) entries2.toArray(new Entry[0]));
    }

    public final EntryList concat(EntryList other) {
        // A null other, or one with no entries, returns this same instance.
        if (other == null) {
            return this;
        }
        return append2(other.entries);
    }

    public final EntryList append2(Entry... entriesToAppend) {
        if (entriesToAppend.length == 0) {
            return this;
        }
        String info = Constants.info;
        Entry[] current = this.entries;
        // Example: two current entries plus one appended give a three-slot copy, with the new
        // entry at index 2.
        Object[] combined = Arrays.copyOf(current, current.length + entriesToAppend.length);
        System.arraycopy(entriesToAppend, 0, combined, current.length, entriesToAppend.length);
        return new EntryList(this.timestampUs, (Entry[]) combined);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && EntryList.class == obj.getClass()) {
            EntryList entryList = (EntryList) obj;
            if (Arrays.equals(this.entries, entryList.entries) && this.timestampUs == entryList.timestampUs) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return LongArrays.hashLong(this.timestampUs) + (Arrays.hashCode(this.entries) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("entries=");
        sb.append(Arrays.toString(this.entries));
        StringBuilder sb2 = new StringBuilder(", presentationTimeUs=");
        long j = this.timestampUs;
        String str = "";
        // With entries a and b at 1000 this yields "entries=[a, b], presentationTimeUs=1000"; with
        // the sentinel the suffix is empty.
        if (j != -9223372036854775807L) {
            str = sb2.append(j).toString();
        }
        sb.append(str);
        return sb.toString();
    }
}
