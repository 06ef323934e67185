/*
 * Stateless static helpers; each method stands on its own.
 */
package unnamed;


import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

/**
 * Helpers for parallelism checks, five-bit fields and WebView feature lookup.
 */
public final class ConcurrentUtils {
    public static final void checkParallelism(int parallelism) {
        // Zero and negatives are rejected; for example, 0 fails with a message built from 0 and
        // the prefix.
        if (!(parallelism >= 1)) {
            TranslationMapper.throwIllegalArgument(DirNameBuilder.build(parallelism, "Expected positive parallelism level, but got "));
        }
    }

    public static final int extractBits(int value, int shift) {
        // An arithmetic shift followed by the mask keeps five bits, so value 992 with shift 5
        // gives 31.
        return (value >> shift) & 31;
    }

    public static boolean isFeatureSupported(String name) {
        return androidx.webkit.WebViewFeature.isFeatureSupported(name);
    }
}
