/*
 * Default provider for LocalView whose invoke always throws an IllegalStateException naming
 * LocalView.
 */
package unnamed;

import android.view.View;
import kotlin.jvm.internal.Lambda;

public final class LocalViewProvider
        extends Lambda<View>
        implements ResultProvider<View> {
    public static final LocalViewProvider INSTANCE = new LocalViewProvider();

    public LocalViewProvider() {
        super(0);
    }

    @Override
    public final View invoke() {
        CompositionLocals.throwNotPresent("LocalView");
        // Unreachable; ends the method since the call above returns void.
        throw null;
    }
}
