/*
 * Adapter that serves both as a GeckoResult mapper, turning a GeckoBundle into
 * ContentBlockingController.a's result, and as a one-argument callback.
 */
package unnamed;


import mozilla.appservices.tracing.EventTarget;
import org.mozilla.gecko.util.GeckoBundle;
import org.mozilla.geckoview.ContentBlockingController;
import org.mozilla.geckoview.GeckoResult;

public final class ContentBlockingMapper2 implements GeckoResult.OnValueMapper, Callbacks.Callback2 {
    @Override
    public Object onValue_2(Object obj) {
        // A value that is not a GeckoBundle throws ClassCastException here.
        return ContentBlockingController.a((GeckoBundle) obj);
    }

    @Override
    public void invoke(Object obj) {
        ((EventTarget) obj).getClass();
    }
}
