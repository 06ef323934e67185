/*
 * Holds an LruBacking created with the value 500 and a nested key wrapper that is recycled through
 * one static deque shared by all callers.
 */
package unnamed;

import java.util.ArrayDeque;

public final class KeyedLruCache<A, B> {
    public final LruBacking cache = new LruBacking(500L);

    public static final class PooledKey<A> {
        public static final ArrayDeque POOL;
        public A key;

        static {
            char[] chars = Util.CHAR_TABLE;
            POOL = new ArrayDeque<>(0);
        }

        /**
         * The shared deque is polled under its own lock; an empty pool gives a new wrapper, and
         * the key is overwritten in both cases.
         */
        public static PooledKey obtain(final Object key) {
            ArrayDeque pool = POOL;
            PooledKey result;
            synchronized (pool) {
                result = (PooledKey) pool.poll();
            }
            if (result == null) {
                result = new PooledKey<>();
            }
            result.key = key;
            return result;
        }

        /**
         * Equality and hash delegate to the wrapped key, so wrappers with equal keys match; a null
         * key throws NullPointerException.
         */
        @Override
        public final boolean equals(final Object o) {
            if (o instanceof PooledKey) {
                PooledKey other = (PooledKey) o;
                if (key.equals(other.key)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return key.hashCode();
        }
    }
}
