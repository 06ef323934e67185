/*
 * Immutable tuple of two ImmutableLists and a UUID key, whose version is always -1 from the single
 * constructor. equals accepts any BaseTuple and compares all four values through its getters, and
 * hashCode folds the same four values.
 */
package unnamed;

import java.util.UUID;
import com.google.common.collect.ImmutableList;

public final class IdentifiedPair extends BaseTuple {

    public final ImmutableList start;
    public final ImmutableList end;
    public final UUID key;
    public final long version;

    public IdentifiedPair(ImmutableList start, ImmutableList end, UUID key) {
        this.start = start;
        this.end = end;
        this.key = key;
        this.version = -1L;
    }

    @Override
    public final ImmutableList getStart() {
        return this.start;
    }

    @Override
    public final ImmutableList getEnd() {
        return this.end;
    }

    @Override
    public final UUID getKey() {
        return this.key;
    }

    @Override
    public final long getVersion() {
        return this.version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            if (obj instanceof BaseTuple) {
                BaseTuple other = (BaseTuple) obj;
                // start, end and key are dereferenced here and in hashCode, so a null in any of
                // them throws NullPointerException.
                if (this.start.equals(other.getStart()) && this.end.equals(other.getEnd()) && this.key.equals(other.getKey()) && this.version == other.getVersion()) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        byte seed = 1;
        int hash = seed * 1000003 ^ this.start.hashCode();
        hash = hash * 1000003 ^ this.end.hashCode();
        hash = hash * 1000003 ^ this.key.hashCode();
        // Folds the version's high and low halves together; for -1 the XOR is 0xFFFFFFFF00000000,
        // whose low int is 0, so the version adds nothing.
        hash = hash * 1000003 ^ (int) (this.version >>> 32 ^ this.version);
        return hash;
    }
}
