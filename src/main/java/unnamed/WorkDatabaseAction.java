/*
 * Kotlin function object whose kind picks one of two actions. Kind 0 passes the stored
 * MediaSession.Controller and the incoming SessionState to MediaSessionReducerKt.b and returns its
 * result. Any other kind treats the input as a WorkDatabase2 and adds one to period_count of the
 * workspec row whose id is the stored string, then returns Unit. If no row has that id, nothing is
 * updated.
 */
package unnamed;

import mozilla.components.browser.state.reducer.MediaSessionReducerKt;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.concept.engine.mediasession.MediaSession;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class WorkDatabaseAction implements Function1 {
    public final int kind;
    public final Object argument;

    public WorkDatabaseAction(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            Object result;
            switch (this.kind) {
                case 0:
                    result = MediaSessionReducerKt.b((MediaSession.Controller) this.argument, (SessionState) obj);
                    break;
                default:
                    String id = (String) this.argument;
                    WorkDatabase2 db = (WorkDatabase2) obj;
                    Closeable2 statement = db.prepare("UPDATE workspec SET period_count=period_count+1 WHERE id=?");
                    try {
                        // Index 1 is the single ? placeholder, because bind indexes start at 1.
                        statement.bindString(1, id);
                        statement.step();
                        return Unit.INSTANCE;
                    } finally {
                        // Closing in finally releases the statement even when binding or stepping
                        // throws.
                        statement.close();
                    }
            }
            return result;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * The cast to the type parameter is unchecked, so any throwable, checked ones included, is
     * thrown unchanged; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
