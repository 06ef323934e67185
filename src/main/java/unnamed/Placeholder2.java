/*
 * Empty final class carrying only the Annotation marker, with no members.
 */
package unnamed;

@Annotation
public final class Placeholder2 {
}
