/*
 * One class serves two callback shapes: a GeckoResult value mapper whose conversion depends on
 * kind, and a one-argument callback that only checks its argument.
 */
package unnamed;

import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.TranslationsController;
import org.mozilla.geckoview.WebExtensionController;

public final class ResultValueMapper implements GeckoResult.OnValueMapper, Callbacks.Callback2 {
    // Selects which mapping onValue applies
    public final int kind;

    public ResultValueMapper(EventTarget.ValueCallbackBuilder valueCallbackBuilder, Target2 target2) {
        // Both arguments are ignored; this constructor always selects kind 0.
        this.kind = 0;
    }

    public ResultValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object obj) {
        EventTarget eventTarget = (EventTarget) obj;
        // The cast fails for other types, and getClass throws NullPointerException for null;
        // otherwise nothing happens.
        eventTarget.getClass();
    }

    @Override
    public Object onValue(Object obj) {
        // Kind 1 passes a Boolean to TranslationsController.SessionTranslation.e; every other
        // kind, 0 included, passes an AllowOrDeny to WebExtensionController.l.
        switch (this.kind) {
            case 1:
                return TranslationsController.SessionTranslation.e((Boolean) obj);
            default:
                return WebExtensionController.l((AllowOrDeny) obj);
        }
    }

    public static void throwIntegerValueError(int i, long j, Object obj) throws FileStorageException {
        // The StringBuilder argument i is only an initial capacity; the message is "Integer value
        // " followed by j and obj, and the method always throws.
        throw new FileStorageException(new StringBuilder(i).append("Integer value ").append(j).append(obj).toString());
    }
}
