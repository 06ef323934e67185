/*
 * Checks a descriptor against a JSON codec: hasAnnotation reports whether the codec treats the
 * descriptor as marked, and checkKind compares its kind with the Target kind.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Map;

public final class AnnotationUtilsKt {
    public static final SchemaCache.Key<Map<String, Integer>> MAP_KEY = new SchemaCache.Key<>();
    public static final boolean hasAnnotation(JsonCodec jsonCodec, nn6 descriptor) {
        // The getClass calls throw NullPointerException on a null argument.
        descriptor.getClass();
        jsonCodec.getClass();
        // With assumeAnnotated set, the answer is true without scanning. Otherwise it is true only
        // when some annotation on the descriptor is a MarkerAnnotation.
        if(!jsonCodec.config.assumeAnnotated) {
            for (Annotation annotation : descriptor.getAnnotations()) {
                if (annotation instanceof MarkerAnnotation) return true;
            }
            return false;
        }
        else return true;
    }

    public static final void checkKind(JsonCodec json, nn6 descriptor) {
        descriptor.getClass();
        json.getClass();
        Objects2.areEqual(descriptor.getKind(), DescriptorKind.Target.INSTANCE);
    }
}
