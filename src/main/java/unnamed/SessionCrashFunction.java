/*
 * Function adapter that casts its argument to SessionState and returns whatever CrashReducer.b
 * gives for it.
 */
package unnamed;

import mozilla.components.browser.state.reducer.CrashReducer;
import mozilla.components.browser.state.state.SessionState;
import kotlin.jvm.functions.Function1;

public final class SessionCrashFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        SessionState session = (SessionState) obj;
        return CrashReducer.b(session);
    }
}
