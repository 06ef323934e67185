/*
 * Unboxes a Character and returns Boolean true exactly when it is a colon.
 */
package unnamed;

public final class ColonCharMatcher implements kotlin.jvm.functions.Function1 {

    @Override
    public final Object invoke(Object character) {
        char token = ((Character) character).charValue();
        return Boolean.valueOf(token == ':');
    }
}
