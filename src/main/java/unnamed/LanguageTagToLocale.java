/*
 * Turns a language-tag string into a LocaleKey and warns on standard error when the tag does not
 * parse.
 */
package unnamed;

import java.util.Locale;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageTagToLocale implements Function1 {
    @Override
    public final Object invoke(Object value) {
        String languageTag = (String) value;
        Locale locale = Locale.forLanguageTag(languageTag);

        // forLanguageTag does not throw on bad input. E.g. "en_US" or "" gives the undetermined
        // locale, whose tag is "und".
        if (Intrinsics.areEqual(locale.toLanguageTag(), "und")) {
            System.err.println("The language tag " + languageTag + " is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.");
        }

        return new LocaleKey(locale);
    }
}
