/*
 * Function1 adapter that passes its single argument to JSONArrayKt.a and returns that result.
 */
package unnamed;

import mozilla.components.support.ktx.android.org.json.JSONArrayKt;

public final class JsonArrayFunction implements kotlin.jvm.functions.Function1 {
    @Override
    public final Object invoke(Object obj) {
        return JSONArrayKt.a(obj);
    }
}
