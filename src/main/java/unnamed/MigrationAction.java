/*
 * Function that runs the host's migrator on the given database with the fixed step and returns
 * NoResult.INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class MigrationAction implements Function1 {
    public final MigrationHost host;
    public final MigrationStep step;

    public MigrationAction(MigrationHost host, MigrationStep step) {
        this.host = host;
        this.step = step;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a WorkDatabase2, or the cast throws ClassCastException.
        WorkDatabase2 database = (WorkDatabase2) o;
        host.migrator.run(database, step);
        NoResult result = NoResult.INSTANCE;
        return result;
    }
}
