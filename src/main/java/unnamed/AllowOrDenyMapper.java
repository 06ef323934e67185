/*
 * Maps a GeckoView AllowOrDeny result to a Boolean and offers a static check for whether a path
 * exists on disk.
 */
package unnamed;

import java.io.File;

import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.GeckoResult;

public final class AllowOrDenyMapper implements GeckoResult.OnValueMapper {
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    @Override // org.mozilla.geckoview.GeckoResult.OnValueMapper
    public Object onValue(Object value) {
        // True only for ALLOW; DENY or a null value gives false.
        return (AllowOrDeny) value == AllowOrDeny.ALLOW;
    }
}
