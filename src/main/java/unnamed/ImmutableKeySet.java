package unnamed;

import android.util.SparseBooleanArray;

/**
 * Wrapper around {@link SparseBooleanArray} with the same API except immutable.
 */
public final class ImmutableKeySet {

    /** Builder for {@link ImmutableKeySet}. */
    public static final class Builder {

        public final SparseBooleanArray entries;
        public boolean built;

        /** Creates a builder. */
        public Builder() {
            this.entries = new SparseBooleanArray();
        }

        /**
         * Adds a key to the builder.
         *
         * @param key The key.
         */
        public void put(int key) {
            // Keys can be added only before build; after that checkState fails.
            com.google.android.exoplayer2.util.Assertions.checkState(!built);
            // The stored value is never read; only the key's presence matters. append is fastest
            // when keys arrive in ascending order.
            entries.append(key, /* dummy */ true);
        }

        /**
         * Returns a new {@link ImmutableKeySet} based on the entries added to the builder.
         *
         * <p>{@link Builder} shall not be reused after {@link #build()} is called.
         */
        public ImmutableKeySet build() {
            com.google.android.exoplayer2.util.Assertions.checkState(!built);
            built = true;
            // The builder's array is passed on without a copy, so the builder rejects any put or
            // build after this.
            return new ImmutableKeySet(entries);
        }
    }

    public final SparseBooleanArray keys;

    public ImmutableKeySet(SparseBooleanArray keys) {
        this.keys = keys;
    }

    /** Returns the key at a given {@code index}. */
    public int keyAt(int index) {
        com.google.android.exoplayer2.util.Assertions.checkIndex(index, 0, keys.size());
        return keys.keyAt(index);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImmutableKeySet)) {
            return false;
        }

        ImmutableKeySet that = (ImmutableKeySet) other;
        // Equality and hashCode both come from the wrapped array, so they stay consistent.
        return this.keys.equals(that.keys);
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }
}
