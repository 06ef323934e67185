package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * Future completed from outside, once, with a value or a failure.
 */
public abstract class BaseDispatcher<V> extends AbstractFuture<V> {
    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
