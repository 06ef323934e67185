/*
 * A zero-argument lambda whose invoke always returns null, shared through INSTANCE as a fallback
 * supplier.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

public final class NullInvoker extends Lambda implements ResultProvider {
    public static final NullInvoker INSTANCE = new NullInvoker();

    public NullInvoker() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
