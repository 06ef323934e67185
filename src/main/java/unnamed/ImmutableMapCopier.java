package unnamed;

import java.util.LinkedHashMap;
import java.util.function.Function;

public final class ImmutableMapCopier implements Function {
    @Override
    public final Object apply(Object map) {
        // The input must be a LinkedHashMap, or the cast fails.
        return com.google.common.collect.ImmutableMap.copyOf((LinkedHashMap) map);
    }
}
