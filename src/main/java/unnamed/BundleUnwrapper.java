/*
 * Takes one argument, casts it to Bundle, passes it to SafeBundle.b and returns what that call
 * gives back.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import android.os.Bundle;

import mozilla.components.support.utils.SafeBundle;

public final class BundleUnwrapper implements Function1 {
    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        return SafeBundle.b((Bundle) obj);
    }
}
