/*
 * Groups two value mappers and two exception helpers. apply wraps a Clock2 in a ClockWrapper, and
 * onValue hands a GeckoBundle to Autocomplete.AddressStructure. The helpers build a message by
 * plain concatenation and throw it.
 */
package unnamed;

import org.mozilla.gecko.util.GeckoBundle;
import org.mozilla.geckoview.Autocomplete;
import org.mozilla.geckoview.GeckoResult;

public final class AutocompleteMappers implements GeckoResult.OnValueMapper, Mapper {

    /**
     * Always throws; the message is prefix, then first, then second, so prefix "x=" with 1 and 2
     * gives "x=12".
     */
    public static void throwIllegalState(Object first, Object second, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwIllegalArgument(String prefix, Object first, Object second, Object third, int suffix) {
        // suffix is appended as a char code, not as digits, so a suffix of 41 ends the message
        // with ')'.
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).append((char) suffix)
                .toString());
    }

    @Override
    public Object apply(Object value) {

        // The value must be a Clock2, or the cast throws ClassCastException.
        return new ClockWrapper((Clock2) value);
    }

    @Override
    public Object onValue(Object bundle) {

        return Autocomplete.AddressStructure.a((GeckoBundle) bundle);
    }
}
