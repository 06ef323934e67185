/*
 * Default provider for the LocalConfiguration local; invoking it always throws an
 * IllegalStateException naming that local.
 */
package unnamed;

import android.content.res.Configuration;
import kotlin.jvm.internal.Lambda;

public final class LocalConfigurationProvider
        extends Lambda<Configuration>
        implements ResultProvider<Configuration> {
    public static final LocalConfigurationProvider INSTANCE = new LocalConfigurationProvider();

    public LocalConfigurationProvider() {
        super(0);
    }

    @Override
    public final Configuration invoke() {
        CompositionLocals.throwNotPresent("LocalConfiguration");
        // Never reached; the throw ends the method because throwNotPresent is declared void.
        throw null;
    }
}
