/*
 * Kotlin predicate: casts its argument to Character and returns Boolean true only for ':'.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
public final class ColonMatcher implements Function1 {
    public ColonMatcher() {
    }

    @Override
    public final Object invoke(Object value) {
        return ((Character) value).charValue() == ':';
    }
}
