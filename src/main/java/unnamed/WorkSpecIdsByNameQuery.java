/*
 * Kotlin function that, given a WorkDatabase2, returns the ids of workspec rows linked to the
 * stored name through the workname table, leaving out rows whose state is 2, 3 or 5. It binds the
 * name, collects column 0 of each result row and closes the statement in finally. Any throwable is
 * rethrown unchanged.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;

public final class WorkSpecIdsByNameQuery implements Function1 {
    public final String name;

    public WorkSpecIdsByNameQuery(String name) {
        this.name = name;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            String name = this.name;
            WorkDatabase2 db = (WorkDatabase2) obj;
            Closeable2 statement = db.prepare("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)");
            ArrayList arrayList;
            try {
                statement.bindText(1, name);
                arrayList = new ArrayList();
                // Each true result from step is one matching row; with no matches the list is
                // returned empty.
                while (statement.step()) {
                    arrayList.add(statement.getText(0));
                }
            } finally {
                statement.close();
            }
            return arrayList;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
