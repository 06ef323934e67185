/*
 * Each instance holds either a StyleMenuListener or a target object, and adapts that target to
 * whichever callback is called: applyDouble clamps a ValueRange's function result, invoke hands a
 * Target2 to a GeckoObject, and onValue maps a GeckoBundle through a WebExtensionController. The
 * constructor used decides which of these calls can work.
 */
package unnamed;


import androidx.credentials.provider.Action;
import androidx.core.math.MathUtils;
import java.io.IOException;

import org.mozilla.gecko.util.GeckoBundle;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtensionController;

/**
 * Stores a listener for later use, or serves three callback interfaces for one target. What target
 * must be depends on the method called, and a mismatch throws ClassCastException.
 */
public class CallbackAdapter implements DiskCacheFactory, Consumer3.EventListener2, Action, GeckoResult.OnValueMapper {

    public final StyleMenuListener listener;
    public final Object target;

    public CallbackAdapter(final StyleMenuListener listener) {
        this.listener = listener;
        this.target = null;
    }

    public CallbackAdapter(Object target) {
        this.listener = null;
        this.target = target;
    }

    /**
     * Only target is kept; args, sink, error and flag are ignored, and listener stays null.
     */
    public CallbackAdapter(GeckoObject.RequestArgs args, ResponseSink sink, Target2 target, IOException error, boolean flag) {
        this.listener = null;
        this.target = target;
    }

    @Override
    public final double applyDouble(double value) {
        ValueRange range = (ValueRange) target;
        // The function result is clamped into [min, max]: with min 0 and max 1, a result of 1.7
        // gives 1 and -0.2 gives 0.
        return MathUtils.coerceIn(range.function.applyDouble(value), range.min, range.max);
    }

    @Override
    public final void invoke(Object o) {
        Target2 resolved = (Target2) target;
        ((GeckoObject) o).handleTarget(resolved);
    }

    @Override
    public final Object onValue(Object o) {
        GeckoBundle bundle = (GeckoBundle) o;
        WebExtensionController controller = (WebExtensionController) target;
        return WebExtensionController.o(controller, bundle);
    }
}
