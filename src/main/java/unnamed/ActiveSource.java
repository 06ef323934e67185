/*
 * Declares a source that reports whether it is active and returns its session.
 */
package unnamed;

public interface ActiveSource {

    boolean isActive();

    kotlinx.coroutines.NodeList getSession();
}
