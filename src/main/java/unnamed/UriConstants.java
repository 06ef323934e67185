/*
 * Holds the constant DEFAULT_FLAGS, which the static initializer sets to 0.
 */
package unnamed;

import android.net.Uri;

import java.util.WeakHashMap;

public final class UriConstants {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        Uri.parse("*");
        Uri.parse("");
        new WeakHashMap<>();
    }
}
