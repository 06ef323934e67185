/*
 * Wraps a stored argument as a one-argument reducer over browser state, chosen by kind. Kind 0
 * applies MediaSessionReducerKt.g with media session metadata to a SessionState; any other kind
 * applies ReaderStateReducer.e with a ReaderAction to a ReaderState.
 */
package unnamed;

import mozilla.components.browser.state.action.ReaderAction;
import mozilla.components.browser.state.reducer.MediaSessionReducerKt;
import mozilla.components.browser.state.reducer.ReaderStateReducer;
import mozilla.components.browser.state.state.ReaderState;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.concept.engine.mediasession.MediaSession;
import kotlin.jvm.functions.Function1;

public final class ReducerFunction implements Function1 {
    public final int kind;
    public final Object signature;

    public ReducerFunction(Object signature, int kind) {
        this.kind = kind;
        this.signature = signature;
    }

    @Override
    public final Object invoke(Object state) {
        int kind = this.kind;
        Object signature = this.signature;
        // signature and state must have the types of the chosen branch, or the casts throw
        // ClassCastException.
        switch (kind) {
            case 0:
                return MediaSessionReducerKt.g((MediaSession.Metadata) signature, (SessionState) state);
            default:
                return ReaderStateReducer.e((ReaderAction) signature, (ReaderState) state);
        }
    }
}
