/*
 * Default provider for LocalContext whose invoke always throws an IllegalStateException naming
 * LocalContext.
 */
package unnamed;

import android.content.Context;
import kotlin.jvm.internal.Lambda;

public final class LocalContextProvider
        extends Lambda<Context>
        implements ResultProvider<Context> {
    public static final LocalContextProvider INSTANCE = new LocalContextProvider();

    public LocalContextProvider() {
        super(0);
    }

    @Override
    public final Context invoke() {
        CompositionLocals.throwNotPresent("LocalContext");
        // Unreachable; ends the method since the call above returns void.
        throw null;
    }
}
