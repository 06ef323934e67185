/*
 * A TrackSample subtype that adds no members of its own.
 */
package unnamed;

public final class DefaultRequest extends TrackSample {
}
