/*
 * Single-method source of an object, obtained by calling provide.
 */
package unnamed;

public interface Provider {
    Object provide();
}
