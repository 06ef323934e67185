package unnamed;

import android.text.TextUtils;

import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

/**
 * Applies the bold system-font setting to the built-in font helper extension: enables it (installing
 * it first when missing) while bold is on, disables it otherwise.
 */
public final class BoldFontExtensionConsumer implements GeckoResult.Consumer<List<WebExtension>> {
    public final boolean bold;
    public final GeckoRuntime runtime;

    public BoldFontExtensionConsumer(boolean bold, GeckoRuntime runtime) {
        this.bold = bold;
        this.runtime = runtime;
    }

    @Override
    public final void accept(List<WebExtension> list) {
        WebExtensionController controller = runtime.getWebExtensionController();
        boolean found = false;
        if (list != null) {
            for (WebExtension extension : list) {
                if (TextUtils.equals(extension.id, "ttfhelpersys@norvanex.com")) {
                    found = true;
                    if (bold) {
                        controller.enable(extension, 1);
                    } else {
                        controller.disable(extension, 1);
                    }
                }
            }
        }
        if (bold && !found) {
            controller.ensureBuiltIn("resource://android/assets/ttfhelpersys/", "ttfhelpersys@norvanex.com");
        }
    }
}
