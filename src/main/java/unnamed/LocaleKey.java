/*
 * Wraps a Locale so that equality, hash and string form all come from its language tag; two
 * Locales with the same tag count as equal keys.
 */
package unnamed;

import java.util.Locale;

public final class LocaleKey {

    public final Locale locale;

    public LocaleKey(Locale locale) {
        this.locale = locale;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        // Null or any other type is never equal.
        if (other != null && other instanceof LocaleKey) {
            if (this == other) {
                result = true;
            } else {
                result = Objects2.areEqual(locale.toLanguageTag(), ((LocaleKey) other).locale.toLanguageTag());
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Uses the same tag as equals, so equal keys hash alike.
        return locale.toLanguageTag().hashCode();
    }

    @Override
    public final String toString() {
        return locale.toLanguageTag();
    }
}
