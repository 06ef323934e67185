/*
 * Function1 that holds a ResultProvider; invoke casts its argument to NavigationEventDispatcher,
 * passes both to ViewKt.a and returns the result.
 */
package unnamed;

import mozilla.components.support.utils.ext.ViewKt;
import kotlin.jvm.functions.Function1;

public final class ViewFunctionAdapter implements Function1 {
    public final ResultProvider view;

    public ViewFunctionAdapter(ResultProvider resultProvider) {
        this.view = resultProvider;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument of any other type fails the cast with a ClassCastException.
        return ViewKt.a(this.view, (NavigationEventDispatcher) obj);
    }
}
