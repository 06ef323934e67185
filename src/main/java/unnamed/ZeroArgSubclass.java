/*
 * BaseSpec subclass whose no-argument constructor passes 0 to the superclass.
 */
package unnamed;

public final class ZeroArgSubclass extends BaseSpec {
    public ZeroArgSubclass() {
        super(0);
    }
}
