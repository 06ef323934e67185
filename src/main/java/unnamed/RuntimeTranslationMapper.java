package unnamed;

import org.mozilla.gecko.util.GeckoBundle;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.TranslationsController;

/** GeckoView's runtime-translation value mapper (was merged into StringHelper). */
public final class RuntimeTranslationMapper implements GeckoResult.OnValueMapper {
    @Override
    public Object onValue(Object val) {
        return TranslationsController.RuntimeTranslation.e((GeckoBundle)val);
    }
}
