/*
 * Extends bp4.b with a single accessor, getTarget, which returns an xf4.
 */
package unnamed;

public interface ApplicationEntryPoint extends bp4.b {
    xf4 getTarget();
}
