/*
 * Object pooling on top of an LruPool. acquire takes a pooled object or creates one with the
 * factory, and release resets the object and returns it to the pool. For Poolable objects, the
 * released flag on their state holder is set on release and cleared on acquire, so it shows
 * whether the object is currently handed out.
 */
package unnamed;

import android.util.Log;

public final class ObjectPools {
    /**
     * Resetter that clears nothing, for pooled types that carry no state to reset.
     */
    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    public static final class SynchronizedFactoryPool<T> implements Pool<T> {
        public final LruPool pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public SynchronizedFactoryPool(LruPool pool, Factory<T> factory,
                                       Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(T instance) {
            // The flag is set before reset and before the object goes back into the pool.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateHolder().released = true;
            }
            resetter.reset(instance);
            // Returns whatever the LruPool reports for taking the instance back.
            return pool.release(instance);
        }

        @Override
        @SuppressWarnings("unchecked")
        public T acquire() {
            T result = (T) pool.acquire();

            // An empty pool falls back to the factory, so acquire gives a new object instead of
            // null.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    result.getClass().toString();
                }
            }

            // The flag is cleared for reused and new objects alike.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateHolder().released = false;
            }

            return result;
        }
    }

    public interface Poolable {
        ReleasableBase.ReleaseGuard getStateHolder();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public interface Factory<T> {
        T create();
    }
}
