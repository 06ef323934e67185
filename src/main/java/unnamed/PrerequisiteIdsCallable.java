/*
 * Runs against the processor's WorkDatabase. It appends the strings that y().a returns for the
 * work spec id to the caller's list, then returns what x().j gives for the same id. The caller's
 * list is filled in place before the return value is read.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PrerequisiteIdsCallable implements Callable {
    public final us5 processor;
    public final ArrayList tags;
    public final String workSpecId;

    public PrerequisiteIdsCallable(us5 processor, ArrayList tags, String workSpecId) {
        this.processor = processor;
        this.tags = tags;
        this.workSpecId = workSpecId;
    }

    @Override
    public final Object call() {
        WorkDatabase workDatabase = this.processor.e;
        hl8 tagDao = workDatabase.y();
        List<String> tagList = tagDao.a(this.workSpecId);
        this.tags.addAll(tagList);
        return workDatabase.x().j(this.workSpecId);
    }
}
