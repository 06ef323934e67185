/*
 * Function1 that takes a WorkDatabase and looks up entries for the stored tag through
 * database.x().A. It converts them with WORK_INFO_MAPPER and returns the resulting list.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ListWorkSpecsByTag implements Function1 {
    public final String tag;

    public ListWorkSpecsByTag(final String tag) {
        this.tag = tag;
    }

    @Override
    public final Object invoke(final Object obj) {
        final WorkDatabase database = (WorkDatabase) obj;
        final Object mapped = WorkSpecMappers.WORK_INFO_MAPPER.apply(database.x().A(this.tag));
        return (List) mapped;
    }
}
