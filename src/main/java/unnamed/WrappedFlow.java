/*
 * Passes a StyleMenuListener to CallbackAdapter and adds no behavior of its own.
 */
package unnamed;

public final class WrappedFlow extends CallbackAdapter {

    public WrappedFlow(StyleMenuListener styleMenuListener) {
        super ( styleMenuListener );
    }
}
