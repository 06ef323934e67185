package unnamed;

import okio.Segment;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

// Library internals that were merged into ConcurrentUtils (the app's WebView feature check and
// coroutine helpers), moved here: the sentinel-or-segment slot checks (no callers) and androidx.webkit's
// feature lookup, which the app now calls through the served WebViewFeature.
public final class SegmentSlots {
    public static final Segment asSegment(Object obj) {
        // The sentinel marks a slot holding no segment, so it is rejected instead of cast.
        if (obj == FileNameUtils.SENTINEL) {
            ThrowingConsumer.throwIllegalState("Does not contain segment");
            return null;
        }
        return (Segment) obj;
    }

    public static final boolean isSentinel(Object obj) {
        return obj == FileNameUtils.SENTINEL;
    }

    public static boolean isFeatureSupportedInternal(String name) {
        FeatureRegistry.FeatureSet features = Features.INSTANCE;
        Collection unmodifiableFeatures = Collections.unmodifiableSet(FeatureRegistry.features);
        HashSet<FeatureEntry> hashSet = new HashSet();
        for (Object next : unmodifiableFeatures) {
            FeatureEntry entry = (FeatureEntry) next;
            if (entry.getName().equals(name)) {
                hashSet.add(entry);
            }
        }
        // A name with no entries at all is logged and treated as unsupported; otherwise one
        // supporting entry is enough.
        if (hashSet.isEmpty()) {
            LogUtil.warn("Unknown feature ".concat(name));
            return false;
        }
        for (FeatureEntry isSupported : hashSet) {
            if (isSupported.isSupported()) {
                return true;
            }
        }
        return false;
    }
}
