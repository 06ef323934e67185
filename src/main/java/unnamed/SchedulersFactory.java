/*
 * Builds the list of schedulers for WorkManager as a six-argument function singleton. It
 * null-checks every input, creates one scheduler from context, database and configuration, and
 * calls g95.a with SystemJobService. It then returns that scheduler together with an n43 wired to
 * the trackers, the processor and the task executor.
 */
package unnamed;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemjob.SystemJobService;

import java.util.List;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.Processor;

public final class SchedulersFactory extends mt2
        implements et2<Context, Configuration, TaskExecutor, WorkDatabase, Trackers, Processor, List<? extends Scheduler>> {
    public static final SchedulersFactory INSTANCE = new SchedulersFactory();

    public SchedulersFactory() {
        // The 6 matches the six parameters in the JVM signature, which names createSchedulers on
        // nj8 as the function this object refers to.
        super(6, nj8.class, "createSchedulers", "createSchedulers(Landroid/content/Context;Landroidx/work/Configuration;Landroidx/work/impl/utils/taskexecutor/TaskExecutor;Landroidx/work/impl/WorkDatabase;Landroidx/work/impl/constraints/trackers/Trackers;Landroidx/work/impl/Processor;)Ljava/util/List;", 1);
    }

    @Override
    public final List<Scheduler> invoke(Context context, Configuration configuration, TaskExecutor taskExecutor,
            WorkDatabase workDatabase, Trackers trackers, Processor processor) {
        // Each getClass call throws NullPointerException if its argument is null, so no scheduler
        // is built from partial input.
        context.getClass();
        configuration.getClass();
        taskExecutor.getClass();
        workDatabase.getClass();
        trackers.getClass();
        processor.getClass();
        int schedulerConstant = ug6.a;
        qc7 backgroundScheduler = new qc7(context, workDatabase, configuration);
        g95.a(context, SystemJobService.class, true);
        y84.a().getClass();
        // Both schedulers go into one array handed to pr0.e, and its result is what callers
        // receive.
        return pr0.e(new Scheduler[]{backgroundScheduler, new n43(context, configuration, trackers, processor, new ij8(processor, taskExecutor), taskExecutor)});
    }
}
