/*
 * Named wrapper subtype that adds nothing beyond passing its name to NamedWrapper.
 */
package unnamed;

public final class NonNullString2 extends NamedWrapper{

    public NonNullString2(String name) {
        super(name);
    }
}
