/*
 * TrackSample subclass with no members of its own.
 */
package unnamed;

public final class EmptyWrapper extends TrackSample {
}
