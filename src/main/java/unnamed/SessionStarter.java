/*
 * Runs a SessionRunnable for the given id inside one database transaction, then schedules work
 * with the session's config, database and schedulers, and returns Unit.
 */
package unnamed;

import java.util.UUID;
import kotlin.Unit;
import androidx.work.impl.WorkRequestHolder;

public final class SessionStarter implements ResultProvider {
    public final WorkRequestHolder session;
    public final UUID sessionId;

    public SessionStarter(WorkRequestHolder session, UUID sessionId) {
       this.session = session;
       this.sessionId = sessionId;
    }

    @Override
    public final Object invoke() {
       WorkRequestHolder session = this.session;
       RoomDatabase database = session.database;
       database.getClass();
       database.runInTransaction(new SessionRunnable(session, sessionId, 0));
       // Scheduling happens only after runInTransaction returns, so it sees the changes committed
       // by the transaction.
       WorkConstants.schedule(session.config, session.database, session.schedulers);
       return Unit.INSTANCE;
    }
 }
