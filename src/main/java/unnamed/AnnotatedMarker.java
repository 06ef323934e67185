package unnamed;

/**
 * Empty marker type. It declares nothing beyond its annotation.
 */
@Annotation
public interface AnnotatedMarker {
}
