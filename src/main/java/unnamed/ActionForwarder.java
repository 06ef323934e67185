/*
 * A Kotlin one-argument function that, when invoked with a WorkDatabase2, inserts the stored
 * WorkName through the owner's insertion adapter and returns Unit.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.work.impl.model.WorkName;
public final class ActionForwarder implements Function1 {
    public final WorkNameDao owner;
    public final WorkName action;

    public ActionForwarder(WorkNameDao $owner, WorkName $action) {
        this.owner = $owner;
        this.action = $action;
    }

    @Override
    public final Object invoke(Object obj) {
        WorkDatabase2 database = (WorkDatabase2) obj;
        // Calling getClass throws a NullPointerException at once if the database argument is null.
        database.getClass();
        WorkNameDao owner = this.owner;
        owner.insertionAdapter.insert(database, this.action);
        return Unit.INSTANCE;
    }
}
