/*
 * Marker interface that adds nothing to Player2.
 */
package unnamed;

public interface ValueProvider2 extends Player2 {}
