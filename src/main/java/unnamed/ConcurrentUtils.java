package unnamed;


import okio.Segment;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

/**
 * Helpers for parallelism checks, sentinel-or-segment slots, five-bit fields and feature lookup.
 */
public final class ConcurrentUtils {
    public static final void checkParallelism(int parallelism) {
        // Only 1 and above pass; zero and negative levels reach the throw.
        if (!(parallelism >= 1)) {
            TranslationMapper.throwIllegalArgument(DirNameBuilder.build(parallelism, "Expected positive parallelism level, but got "));
        }
    }

    public static final Segment asSegment(Object obj) {
        // The sentinel marks a slot holding no segment, so it is rejected instead of cast.
        if (obj == FileNameUtils.SENTINEL) {
            ThrowingConsumer.throwIllegalState("Does not contain segment");
            return null;
        }
        return (Segment) obj;
    }

    public static final int extractBits(int value, int shift) {
        // Keeps five bits after the shift, e.g. value 992 with shift 5 gives 31.
        return (value >> shift) & 31;
    }

    public static final boolean isSentinel(Object obj) {
        return obj == FileNameUtils.SENTINEL;
    }

    public static boolean isFeatureSupported(String name) {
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
