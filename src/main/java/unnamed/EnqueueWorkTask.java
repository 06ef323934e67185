/*
 * When invoked, runs a WorkTransaction for the named work through the database's p method. Then
 * calls WorkConstants.schedule with the holder's config, database and tag, and returns xu7.a.
 */
package unnamed;


import androidx.work.impl.WorkRequestHolder;
import androidx.work.impl.WorkDatabase;

public final class EnqueueWorkTask implements ResultProvider {
    public final WorkRequestHolder workContext;
    public final String workName;

    public EnqueueWorkTask(WorkRequestHolder workRequestHolder, String str) {
        this.workName = str;
        this.workContext = workRequestHolder;
    }

    @Override
    public final Object invoke() {
        WorkRequestHolder workRequestHolder = this.workContext;
        WorkDatabase workDatabase = workRequestHolder.database;
        workDatabase.p(new WorkTransaction(workDatabase, 0, this.workName, workRequestHolder));
        WorkConstants.schedule(workRequestHolder.config, workDatabase, workRequestHolder.tag);
        return xu7.a;
    }
}
