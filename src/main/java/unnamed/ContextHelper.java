package unnamed;

import android.content.Context;

/**
 * Holds the application's context for code that has none at hand; set once the first-run guide is
 * finished (ActionClickListener).
 */
public final class ContextHelper {
    public static Context context;

    private ContextHelper() {
    }

    public static void init(Context context) {
        ContextHelper.context = context.getApplicationContext();
    }
}
