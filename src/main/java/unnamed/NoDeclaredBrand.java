/*
 * A singleton marker object whose string form is its class name.
 */
package unnamed;

public final class NoDeclaredBrand {

    public static final NoDeclaredBrand INSTANCE = new NoDeclaredBrand();

    @Override
    public final String toString() {
        return "NoDeclaredBrand";
    }
}
