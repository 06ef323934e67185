package unnamed;

/**
 * Tagging interface for classes that represent that they may be copied
 * <p>
 * Primarily this is for the {@link Cloneable} interface.
 */
public interface CopyableMarker extends Cloneable, SessionProvider {
}
