/*
 * Interface with no methods whose DEFAULT field holds one shared, empty, anonymous implementation.
 */
package unnamed;

public interface ConstantsHolder {
    final ConstantsHolder DEFAULT = new ConstantsHolder() {
    };
}
