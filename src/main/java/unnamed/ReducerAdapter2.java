/*
 * Function object whose invoke dispatches on kind. With kind 0 it applies a media-session reducer
 * to the given session state using the stored feature. Any other kind applies a reader-state
 * reducer with the stored reader action. The stored value and the input must match the kind, or
 * the casts throw ClassCastException.
 */
package unnamed;

import mozilla.components.browser.state.action.ReaderAction;
import mozilla.components.browser.state.reducer.MediaSessionReducerKt;
import mozilla.components.browser.state.reducer.ReaderStateReducer;
import mozilla.components.browser.state.state.ReaderState;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.concept.engine.mediasession.MediaSession;
import kotlin.jvm.functions.Function1;

public final class ReducerAdapter2 implements Function1 {
    public final Object value;
    public final int kind;

    public ReducerAdapter2(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object input) {
        switch (kind) {
            case 0:
                Object value_m = value;
                return MediaSessionReducerKt.h((MediaSession.Feature) value_m, (SessionState) input);
            default:
                Object value_r = value;
                return ReaderStateReducer.d((ReaderAction) value_r, (ReaderState) input);
        }
    }
}
