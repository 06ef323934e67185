/*
 * Kotlin Function1 that casts its argument to SessionState and returns MediaSessionReducerKt.f
 * applied to it.
 */
package unnamed;

import mozilla.components.browser.state.reducer.MediaSessionReducerKt;
import mozilla.components.browser.state.state.SessionState;
import kotlin.jvm.functions.Function1;

public final class MediaSessionStateFunction implements Function1 {

    @Override
    public final Object invoke(Object p1) {
        return MediaSessionReducerKt.f((SessionState) p1);
    }
}
