/*
 * Function object that applies a stored action to a piece of browser state and returns the reduced
 * state. The kind chooses which reducer runs.
 */
package unnamed;

import mozilla.components.browser.state.action.ReaderAction;
import mozilla.components.browser.state.reducer.MediaSessionReducerKt;
import mozilla.components.browser.state.reducer.ReaderStateReducer;
import mozilla.components.browser.state.state.ReaderState;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.concept.engine.mediasession.MediaSession;

public final class StateReducer implements ls2 {
    public final int kind;
    public final Object action;

    /**
     * Note the argument order: the action comes first and the kind second.
     */
    public StateReducer(Object action, int i) {
        this.kind = i;
        this.action = action;
    }

    // kind 0 reduces a media session playback state, any other kind a reader action.
    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.action;
        switch (i) {
            case 0:
                // Here the action must be a MediaSession.PlaybackState and the argument a
                // SessionState, or a ClassCastException is thrown.
                return MediaSessionReducerKt.c((MediaSession.PlaybackState) obj2, (SessionState) obj);
            default:
                // Every kind except 0 lands here, negative values included, so the action must be
                // a ReaderAction and the argument a ReaderState.
                return ReaderStateReducer.g((ReaderAction) obj2, (ReaderState) obj);
        }
    }
}
