/*
 * Takes a GeckoView result listing WebExtension objects and finds the first extension with a fixed
 * id. It posts a TOURLADDTAB HomeActivityEvent carrying that extension's options page URL.
 */
package unnamed;

import android.text.TextUtils;

import com.norvanex.modulebase.events.HomeActivityEvent;

import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

public final class ExtensionOptionsConsumer implements GeckoResult.Consumer {
    @Override
    public void accept(Object extensions) {
        // A result that is not a List throws ClassCastException here. If no id matches, nothing is
        // posted.
        for (WebExtension extension : (List<WebExtension>) extensions) {
            if (TextUtils.equals(extension.id, "ttfhelper@norvanex.com")) {
                String optionsPageUrl = extension.metaData.optionsPageUrl;
                HomeActivityEvent hase = new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, optionsPageUrl);
                EventDispatcher.getDefault().post(hase);
                break;
            }
        }
    }
}
