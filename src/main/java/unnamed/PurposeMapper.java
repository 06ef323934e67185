/*
 * Passes a manifest icon Purpose to WebAppManifestIconParserKt.a and returns its result; input of
 * any other type throws ClassCastException.
 */
package unnamed;

import mozilla.components.concept.engine.manifest.WebAppManifest;
import mozilla.components.concept.engine.manifest.parser.WebAppManifestIconParserKt;

public final class PurposeMapper implements ValueTransform {

    @Override
    public final Object invoke(Object purpose) {
        return WebAppManifestIconParserKt.a((WebAppManifest.Icon.Purpose) purpose);
    }
}
