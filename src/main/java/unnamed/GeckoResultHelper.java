/*
 * Adapter for both GeckoResult listener and mapper. onValue casts its value to File and returns
 * GeckoViewPrintDocumentAdapter.d of it. onValue_2 casts its value to GeckoBundle and returns
 * IPProtectionController.b of it.
 */
package unnamed;

import java.io.File;

import org.mozilla.gecko.util.GeckoBundle;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoViewPrintDocumentAdapter;
import org.mozilla.geckoview.IPProtectionController;

public final class GeckoResultHelper implements GeckoResult.OnValueListener, GeckoResult.OnValueMapper {
    @Override
    public GeckoResult onValue(Object v) {
        return GeckoViewPrintDocumentAdapter.d((File) v);
    }

    /**
     * Always throws, so it never returns. The message is appended to the caller's builder, which
     * stays modified.
     */
    public static void throwWithMessage(StringBuilder builder, Object message) {
        builder.append(message);
        String s = builder.toString();
        throw new IllegalStateException(s);
    }

    @Override
    public Object onValue_2(Object v) {
        GeckoBundle geckoBundle = (GeckoBundle) v;
        return IPProtectionController.b(geckoBundle);
    }
}
