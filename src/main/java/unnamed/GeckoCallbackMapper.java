/*
 * One object serving four callback interfaces: the exception and value mappers forward to
 * GeckoView helpers, the event callback does nothing, and the scorer ranks codecs.
 */
package unnamed;

import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.TranslationsController;
import org.mozilla.geckoview.WebExtensionController;

public final class GeckoCallbackMapper implements ListenerSet.Event, CodecSorter.Scorer, GeckoResult.OnExceptionMapper, GeckoResult.OnValueMapper {
    @Override
    public Throwable onException(Throwable th) {
        return TranslationsController.SessionTranslation.c(th);
    }

    @Override
    public int mapPriority(Object obj) {
        // Names starting with OMX.google or c2.android score 1 and all others 0; for example,
        // c2.android.aac.decoder scores 1.
        String str = ((CodecInfo) obj).name;
        if (str.startsWith("OMX.google") || str.startsWith("c2.android")) {
            return 1;
        }
        return 0;
    }

    @Override
    public void invoke(Object obj) {
    }

    @Override
    public Object onValue(Object obj) {
        return WebExtensionController.m((AllowOrDeny) obj);
    }
}
