package unnamed;

import org.mozilla.gecko.util.GeckoBundle;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.IPProtectionController;

// GeckoView's listener-set event and IPProtectionController mapper that were merged into GeckoBridge (the app's URL helper); moved here.
public final class GeckoBridgeMapper implements ListenerSet.Event, GeckoResult.OnValueMapper {

    @Override
    public void invoke(Object obj) {
        // Only checks the argument's type and that it is not null.
        ((CallbackTarget) obj).getClass();
    }

    @Override
    public Object onValue(Object obj) {
        // Any value other than a GeckoBundle fails this cast.
        GeckoBundle bundle = (GeckoBundle) obj;
        return IPProtectionController.c(bundle);
    }
}
