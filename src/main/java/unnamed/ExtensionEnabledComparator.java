/*
 * Orders enabled extensions before disabled ones and treats two with the same flag as equal.
 */
package unnamed;

import com.norvanex.modulewebgecko.beans.LikeWebExtension;

import java.util.Comparator;

public final class ExtensionEnabledComparator implements Comparator<LikeWebExtension> {

    @Override
    public final int compare(LikeWebExtension extension, LikeWebExtension other) {
        if (extension.enabled && !other.enabled) {
            return -1;
        }
        // Both enabled or both disabled give 0; only a disabled entry against an enabled one falls
        // through to 1.
        if (extension.enabled || !other.enabled) {
            return 0;
        }
        return 1;
    }
}
