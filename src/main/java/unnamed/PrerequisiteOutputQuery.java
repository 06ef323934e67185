/*
 * Given a WorkDatabase2, returns the decoded output data of every work spec that workSpecId
 * depends on, as a list in row order. The list is empty when there are no prerequisites. The
 * statement is closed even if binding or reading throws.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;

public final class PrerequisiteOutputQuery
implements Function1 {
    public final String workSpecId;

    public PrerequisiteOutputQuery(String string) {
        this.workSpecId = string;
    }

    @Override
    public final Object invoke(Object object) {
        WorkDatabase2 workDatabase2 = (WorkDatabase2)object;
        String string = this.workSpecId;
        Closeable2 closeable2 = workDatabase2.prepare("SELECT output FROM workspec WHERE id IN\n             (SELECT prerequisite_id FROM dependency WHERE work_spec_id=?)");
        try {
            closeable2.bindText(1, string);
            ArrayList arrayList = new ArrayList();
            while (closeable2.step()) {
                byte[] arrby = closeable2.getBlob(0);
                androidx.work.a defaultData = androidx.work.a.b_3;
                arrayList.add(androidx.work.a.b.a(arrby));
            }
            return arrayList;
        }
        finally {
            closeable2.close();
        }
    }
}
