/*
 * Groups small callbacks: addUint64 appends a long wrapped in Uint64Value to a list, invoke only
 * casts its argument to GeckoObject, and onValue_2 passes an AllowOrDeny result to
 * WebExtensionController.k.
 */
package unnamed;

import java.util.ArrayList;

import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtensionController;

public final class ExtensionAllowMapper implements Consumer3.EventListener2, GeckoResult.OnValueMapper {
    public static void addUint64(long j, ArrayList arrayList) {
        arrayList.add(new Uint64Value(j));
    }

    @Override // unnamed.Consumer3.EventListener2
    public void invoke(Object obj) {
        ((GeckoObject) obj).getClass();
    }

    @Override // org.mozilla.geckoview.GeckoResult.OnValueMapper
    public Object onValue_2(Object obj) {
        return WebExtensionController.k((AllowOrDeny) obj);
    }
}
