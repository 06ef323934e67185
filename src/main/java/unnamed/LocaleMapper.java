/*
 * Maps a Locale through LocaleUtils.getLanguageRegionLocale; any other argument type throws
 * ClassCastException.
 */
package unnamed;

import java.util.Locale;
import java.util.function.Function;

import org.mozilla.gecko.util.LocaleUtils;

public final class LocaleMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        return LocaleUtils.getLanguageRegionLocale((Locale) obj);
    }
}
