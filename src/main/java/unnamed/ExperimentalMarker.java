package unnamed;

/**
 * Annotation-marked interface with no members.
 */
@ApiMarker
public interface ExperimentalMarker {
}
