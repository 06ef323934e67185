/*
 * Kotlin one-argument function that casts its argument to String, so other types throw
 * ClassCastException, and returns WebAppManifestIconParserKt.c of it.
 */
package unnamed;

import mozilla.components.concept.engine.manifest.parser.WebAppManifestIconParserKt;
import kotlin.jvm.functions.Function1;

public final class IconParserFunction implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return WebAppManifestIconParserKt.c((String) obj);
    }
}
