/*
 * A ContextWrapper with no base context, plus a static check that reads the resources and
 * VersionInfo.value for any context that is neither of this type nor backed by TintedResources.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public final class ResourcesCheckingContextWrapper extends ContextWrapper {
    public static final Object PLACEHOLDER = null;

    public static void checkContext(Context context) {
        // context must be non-null, since getResources is called on it directly.
        if (!(context instanceof ResourcesCheckingContextWrapper) && !(context.getResources() instanceof TintedResources)) {
            context.getResources();
            int version = VersionInfo.value;
        }
    }

    protected ResourcesCheckingContextWrapper() {
        super(null);
    }
}
