/*
 * Decides, in the main process only, when each WorkSpec is started or stopped. schedule()
 * postpones specs whose run time or attempt backoff lies ahead through a delayed runnable, hands
 * constrained specs to per-spec constraint listeners, and starts unconstrained ones at once.
 * onConstraintsStateChanged() then starts or stops work as constraints change, cancel() tears down
 * everything for a spec id, and onResult() clears per-spec state for the id it is given.
 * workTracker's tokens mark which work is running, and lock guards the activeTimers and attempts
 * maps these paths share.
 */
package unnamed;


import androidx.work.impl.constraints.ConstraintsState;
import kotlinx.coroutines.ParentJob;
import androidx.work.impl.Processor;
import androidx.work.RunnableScheduler;
import com.google.android.exoplayer2.scheduler.Scheduler;
import androidx.browser.trusted.TokenStore;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import android.content.Context;
import android.text.TextUtils;

import androidx.work.Configuration;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class GreedyScheduler implements Scheduler, ConstraintsStateListener, ResultCallback7 {
    /**
     * Maps each generational id to its constraint-listening job, so schedule() never starts a
     * second one for the same id; touched only under lock.
     */
    public final HashMap activeTimers;
    /**
     * Maps each generational id to the AttemptRecord taken the first time schedule() met it; kept
     * until onResult() reports no reschedule is needed, so the backoff keeps counting across
     * reschedules. Touched only under lock.
     */
    public final HashMap attempts;
    public final DelayedWorkTracker delayScheduler;
    public final WorkTimeLimiter delayedLauncher;
    public final NetworkProviderList constraintsTracker;
    public final Context context;
    public final Configuration configuration;
    public final Object lock;
    /**
     * Set once this has been added as the processor's execution listener, so cancel() and
     * schedule(), which both register lazily, do it at most once.
     */
    public boolean registered;
    public final Processor processor;
    public final WorkLauncher workLauncher;
    /**
     * Null until the first cancel() or schedule(), then caches whether this is the main process;
     * when false, both methods only log and return.
     */
    public Boolean allowed;
    public final DispatcherProvider taskExecutor;
    public final LockedCache workTracker;

    /**
     * Run attempt count and wall-clock time captured when schedule() first met a spec; the
     * baseline for the attempt backoff.
     */
    public static final class AttemptRecord {
        public final int attemptCount;
        public final long startedAt;

        public AttemptRecord(int attemptCount, long startedAt) {
            this.attemptCount = attemptCount;
            this.startedAt = startedAt;
        }
    }

    static {
        LogTagHelper.truncateTag("GreedyScheduler");
    }

    public GreedyScheduler(Context context, Configuration configuration, Trackers trackers, Processor processor, WorkLauncher workLauncher, DispatcherProvider dispatcherProvider) {
        this.context = context;
        TokenStore tokenStore = new TokenStore();
        this.workTracker = new LockedCache(tokenStore);
        this.activeTimers = new HashMap<>();
        this.lock = new Object();
        this.attempts = new HashMap<>();
        this.delayScheduler = new DelayedWorkTracker(this, configuration.g, configuration.d);
        this.delayedLauncher = new WorkTimeLimiter(configuration.g, workLauncher);
        this.taskExecutor = dispatcherProvider;
        this.constraintsTracker = new NetworkProviderList(trackers);
        this.configuration = configuration;
        this.processor = processor;
        this.workLauncher = workLauncher;
    }

    @Override // unnamed.ResultCallback7
    public final void onResult(WorkGenerationalId workGenerationalId, boolean needsReschedule) {
        // The running token is dropped first so the time limiter stops tracking it, then any
        // constraint listener for the id is cancelled and forgotten.
        ReferenceHolder token = this.workTracker.remove(workGenerationalId);
        if (token != null) {
            this.delayedLauncher.cancel(token);
        }
        ParentJob job;
        synchronized (this.lock) {
            job = (ParentJob) this.activeTimers.remove(workGenerationalId);
        }
        if (job != null) {
            LogTagHelper logger = LogTagHelper.getInstance();
            Objects.toString(workGenerationalId);
            logger.getClass();
            job.cancel(null);
        }
        if (!needsReschedule) {
            synchronized (this.lock) {
                this.attempts.remove(workGenerationalId);
            }
        }
    }

    @Override // unnamed.Scheduler
    public final void cancel(String str) {
        Runnable runnable;
        if (this.allowed == null) {
            this.allowed = Boolean.valueOf(ProcessUtils.isMainProcess(this.context, this.configuration));
        }
        Boolean bool = this.allowed;
        if (bool.booleanValue()) {
            if (!this.registered) {
                this.processor.addExecutionListener(this);
                this.registered = true;
            }
            LogTagHelper.getInstance().getClass();
            DelayedWorkTracker delayedWorkTracker = this.delayScheduler;
            // Removes and cancels a pending delayed start for this id, if one exists.
            if (!(delayedWorkTracker == null || (runnable = (Runnable) delayedWorkTracker.scheduledTasks.remove(str)) == null)) {
                delayedWorkTracker.runnableScheduler.cancel(runnable);
            }
            LockedCache lockedCache = this.workTracker;
            lockedCache.getClass();
            str.getClass();
            List removed;
            // All tokens for the string id are taken out under the cache's own lock; each is then
            // dropped from the time limiter and stopped with reason -512 outside that lock.
            synchronized (lockedCache.lock) {
                removed = lockedCache.cache.removeAll(str);
            }
            Iterator it = removed.iterator();
            while (it.hasNext()) {
                ReferenceHolder referenceHolder = (ReferenceHolder) it.next();
                this.delayedLauncher.cancel(referenceHolder);
                this.workLauncher.stopWork(referenceHolder, -512);
            }
            return;
        }
        LogTagHelper.getInstance().getClass();
    }

    @Override // unnamed.Scheduler
    public final boolean hasConstraints() {
        return false;
    }

    @Override // unnamed.Scheduler
    public final void schedule(WorkSpec... workSpecArr) {
        if (this.allowed == null) {
            this.allowed = Boolean.valueOf(ProcessUtils.isMainProcess(this.context, this.configuration));
        }
        Boolean bool = this.allowed;
        if (!bool.booleanValue()) {
            LogTagHelper.getInstance().getClass();
            return;
        }
        if (!this.registered) {
            this.processor.addExecutionListener(this);
            this.registered = true;
        }
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        for (WorkSpec workSpec : workSpecArr) {
            // Specs that already hold a running token are skipped entirely.
            if (!this.workTracker.hasEntry(CoroutineDispatchers.generationalId(workSpec))) {
                long nextAttemptTime;
                synchronized (this.lock) {
                    WorkGenerationalId id = CoroutineDispatchers.generationalId(workSpec);
                    AttemptRecord attemptRecord = (AttemptRecord) this.attempts.get(id);
                    if (attemptRecord == null) {
                        int runAttemptCount = workSpec.runAttemptCount;
                        this.configuration.d.getClass();
                        attemptRecord = new AttemptRecord(runAttemptCount, System.currentTimeMillis());
                        this.attempts.put(id, attemptRecord);
                    }
                    // Each attempt beyond the fifth since tracking began pushes the start back by 30 seconds
                    nextAttemptTime = attemptRecord.startedAt + Math.max(workSpec.runAttemptCount - attemptRecord.attemptCount - 5, 0) * 30000L;
                }
                // Example: a record with attemptCount 2 taken at time T and a spec now at
                // runAttemptCount 9 give max(9 - 2 - 5, 0) = 2, so nextAttemptTime is T + 60000;
                // the start is the later of that and the spec's own next run time.
                long max = Math.max(workSpec.calculateNextRunTime(), nextAttemptTime);
                this.configuration.d.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // Only ENQUEUED specs are acted on; specs in any other state pass through
                // untouched.
                if (workSpec.state == ((WorkInfo.WorkInfoState) null).ENQUEUED) {
                    // Not yet due: any earlier delayed runnable for the same spec id is cancelled
                    // and replaced, and the new one is posted for the remaining delay measured by
                    // the tracker's own clock.
                    if (currentTimeMillis < max) {
                        DelayedWorkTracker delayedWorkTracker = this.delayScheduler;
                        if (delayedWorkTracker != null) {
                            RunnableScheduler runnableScheduler = delayedWorkTracker.runnableScheduler;
                            HashMap hashMap = delayedWorkTracker.scheduledTasks;
                            Runnable runnable = (Runnable) hashMap.remove(workSpec.id);
                            if (runnable != null) {
                                runnableScheduler.cancel(runnable);
                            }
                            TrackerRunnable trackerRunnable = new TrackerRunnable(delayedWorkTracker, workSpec, 1);
                            hashMap.put(workSpec.id, trackerRunnable);
                            runnableScheduler.scheduleWithDelay(trackerRunnable, max - delayedWorkTracker.clock.currentTimeMillis());
                        }
                    } else if (!Objects2.areEqual(Constraints.NONE, workSpec.constraints)) {
                        Constraints constraints = workSpec.constraints;
                        // Due and constrained: specs needing charging or having content URI
                        // triggers are only logged, not scheduled here; all others are collected
                        // for constraint listening.
                        if (constraints.requiresCharging) {
                            LogTagHelper logger = LogTagHelper.getInstance();
                            workSpec.toString();
                            logger.getClass();
                        } else if (!((Collection) constraints.contentUriTriggers).isEmpty()) {
                            LogTagHelper logger = LogTagHelper.getInstance();
                            workSpec.toString();
                            logger.getClass();
                        } else {
                            hashSet.add(workSpec);
                            hashSet2.add(workSpec.id);
                        }
                    } else if (!this.workTracker.hasEntry(CoroutineDispatchers.generationalId(workSpec))) {
                        // Due with no constraints: a fresh token is tracked by the time limiter
                        // and the work started at once.
                        LogTagHelper.getInstance().getClass();
                        LockedCache lockedCache = this.workTracker;
                        lockedCache.getClass();
                        ReferenceHolder token = lockedCache.tokenFor(CoroutineDispatchers.generationalId(workSpec));
                        this.delayedLauncher.track(token);
                        this.workLauncher.startWork(token, null);
                    }
                }
            }
        }
        // Listeners are created after the loop, under lock, one per collected spec whose id has no
        // job yet.
        synchronized (this.lock) {
            if (!hashSet.isEmpty()) {
                TextUtils.join(",", hashSet2);
                LogTagHelper.getInstance().getClass();
                for (WorkSpec workSpec4 : (HashSet<WorkSpec>) hashSet) {
                    WorkGenerationalId id = CoroutineDispatchers.generationalId(workSpec4);
                    if (!this.activeTimers.containsKey(id)) {
                        StandaloneJob job = ConstraintsListening.listen(this.constraintsTracker, workSpec4, this.taskExecutor.getDispatcher(), this);
                        this.activeTimers.put(id, job);
                    }
                }
            }
        }
    }

    @Override // unnamed.ConstraintsStateListener
    public final void onConstraintsStateChanged(WorkSpec workSpec, ConstraintsState constraintsState) {
        WorkGenerationalId id = CoroutineDispatchers.generationalId(workSpec);
        // Met: work starts only when no token exists yet, so repeated met notices start it once.
        if (constraintsState instanceof ConstraintsState.ConstraintsMet) {
            if (!this.workTracker.hasEntry(id)) {
                LogTagHelper logger = LogTagHelper.getInstance();
                id.toString();
                logger.getClass();
                ReferenceHolder token = this.workTracker.tokenFor(id);
                this.delayedLauncher.track(token);
                this.workLauncher.startWork(token, null);
            }
        } else {
            // Any other state is read as ConstraintsNotMet: the running token, if present, is
            // removed and the work stopped with that state's reason.
            LogTagHelper logger2 = LogTagHelper.getInstance();
            id.toString();
            logger2.getClass();
            ReferenceHolder removed = this.workTracker.remove(id);
            if (removed != null) {
                this.delayedLauncher.cancel(removed);
                this.workLauncher.stopWork(removed, ((ConstraintsState.ConstraintsNotMet) constraintsState).reason);
            }
        }
    }
}
