package unnamed;

import java.util.Locale;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageTagToLocale implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Locale locForLanguageTag = Locale.forLanguageTag(str);

        // forLanguageTag does not reject bad input. For example en_US resolves to und, so only a
        // warning is printed and the result is still returned.
        if (Intrinsics.areEqual(locForLanguageTag.toLanguageTag(), "und")) {
            System.err.println("The language tag " + str + " is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.");
        }

        return new LocaleKey(locForLanguageTag);
    }
}
