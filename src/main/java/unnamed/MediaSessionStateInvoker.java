/*
 * A Function1 that binds element metadata and a flag. When invoked, it casts its argument to
 * SessionState and passes all three values to a reducer helper, returning whatever that helper
 * returns. An argument that is not a SessionState throws ClassCastException.
 */
package unnamed;

import mozilla.components.browser.state.reducer.MediaSessionReducerKt;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.concept.engine.mediasession.MediaSession;
import kotlin.jvm.functions.Function1;

public final class MediaSessionStateInvoker implements Function1 {
    public final MediaSession.ElementMetadata elementMetadata;
    public final boolean flag;

    /**
     * The flag comes first in the parameter list, before the metadata.
     */
    public MediaSessionStateInvoker(boolean z, MediaSession.ElementMetadata elementMetadata) {
        this.elementMetadata = elementMetadata;
        this.flag = z;
    }

    @Override
    public final Object invoke(Object obj) {
        MediaSession.ElementMetadata elementMetadata = this.elementMetadata;
        boolean z = this.flag;
        SessionState sessionState = (SessionState)obj;
        return MediaSessionReducerKt.e(elementMetadata, z, sessionState);
    }
}
