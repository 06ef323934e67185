/*
 * Function object that runs the stored operation on the WorkDatabase2 it is given, through the
 * owner's executor, and then returns xu7.a.
 */
package unnamed;

public final class DatabaseAction implements ls2 {
    public final DatabaseHost owner;
    public final gk8 operation;

    public DatabaseAction(DatabaseHost owner, gk8 operation) {
        this.owner = owner;
        this.operation = operation;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument of any other type throws ClassCastException here.
        WorkDatabase2 database = (WorkDatabase2) obj;
        owner.executor.execute(database, operation);
        return xu7.a;
    }
}
