package unnamed;

import org.mozilla.gecko.util.GeckoBundle;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.IPProtectionController;

public final class GeckoBridge implements ListenerSet.Event, GeckoResult.OnValueMapper {
    /**
     * Appends base URL then url, and returns the whole builder text, including anything sb held
     * before.
     */
    public static String appendWithPrefix(StringBuilder sb, String url) {
        sb.append(CloudUrls.baseApiUrl());
        sb.append(url);
        return sb.toString();
    }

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
