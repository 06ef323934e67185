/*
 * A function object with two behaviours chosen by kind. Kind 0 reads the context local from a
 * composition scope and returns the Activity that hosts it, or null. Any other kind casts its
 * argument to Throwable, passes it to a static helper on WebExtensionRuntime and returns that
 * result.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import mozilla.components.concept.engine.webextension.WebExtensionRuntime;

public final class ActivityLookupFunction implements Function1 {
    public final int kind;

    public ActivityLookupFunction(int i) { kind = i; }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                Context localContext = (Context)((CompositionScope) obj).read(CompositionLocals.localContext);
                // unwrap ContextWrappers until the hosting activity is found
                while (true) {
                    // The Activity test sits inside the wrapper test because an Activity is itself
                    // a ContextWrapper; a context that is not a wrapper ends the walk with null.
                    if (localContext instanceof ContextWrapper) {
                        if (localContext instanceof Activity) {
                            return (Activity)localContext;
                        }
                        localContext = ((ContextWrapper)localContext).getBaseContext();
                    } else {
                        return null;
                    }
                }
            }
            default: return WebExtensionRuntime.h((Throwable) obj);
        }
    }
}
