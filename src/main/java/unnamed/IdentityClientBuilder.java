/*
 * Creates an lu8 client from the context, looper, settings, both wr8 callbacks and the options,
 * which must be an hf7 or the cast throws.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class IdentityClientBuilder extends qg.a {
    @Override
    public final qg.f b(Context context, Looper looper, um0 settings, Object options, wr8 firstCallback, wr8 secondCallback) {
        hf7 apiOptions = (hf7) options;
        return new lu8(context, looper, settings, apiOptions, firstCallback, secondCallback);
    }
}
