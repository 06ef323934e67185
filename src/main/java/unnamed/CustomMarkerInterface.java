/*
 * A marker interface that adds no members to SourceProvider2.
 */
package unnamed;

public interface CustomMarkerInterface extends SourceProvider2 {
}
