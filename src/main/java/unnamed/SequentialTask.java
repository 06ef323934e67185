/*
 * Runs one step of a task sequence through a delegate executor without letting same-thread nested
 * submissions grow the stack. execute records the calling thread; if the owner's ExecutorHolder
 * shows that thread is already running an earlier step, the command and delegate are parked there.
 * Otherwise the delegate is asked to run this object. If it does so synchronously, run installs a
 * fresh holder and keeps draining parked work in a loop after the task returns.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class SequentialTask extends AtomicReference<SequenceState> implements Executor, Runnable {
    Executor delegate;
    FutureChain owner;
    Runnable task;
    Thread runner;

    public SequentialTask(Executor executor, FutureChain executionList, byte[] bArr) {
        super(SequenceState.NOT_RUN);
        this.delegate = executor;
        this.owner = executionList;
    }

    @Override
    public final void execute(Runnable command) {
        // A cancelled step drops its executor and owner references and runs nothing.
        if (get() == SequenceState.CANCELLED) {
            this.delegate = null;
            this.owner = null;
            return;
        }
        // runner is set only while this call lasts. This lets run tell a synchronous delegate call
        // (same thread) from a later one on another thread.
        this.runner = Thread.currentThread();
        try {
            java.util.Objects.requireNonNull(this.owner);

            ExecutorHolder executorHolder = this.owner.listeners;
            if (executorHolder.thread == this.runner) {
                this.owner = null;

                // The holder keeps one parked task. A second submission before it is drained
                // throws IllegalStateException.
                if (executorHolder.task == null) {
                    executorHolder.task = command;
                    Executor executor = this.delegate;
                    java.util.Objects.requireNonNull(executor);

                    executorHolder.executor = executor;
                    this.delegate = null;
                } else {
                    throw new IllegalStateException();
                }
            } else {

                Executor executor2 = this.delegate;
                java.util.Objects.requireNonNull(executor2);
                this.delegate = null;
                this.task = command;

                executor2.execute(this);
            }
        } finally {
            this.runner = null;
        }
    }

    @Override
    public final void run() {
        Thread currentThread = Thread.currentThread();

        Runnable runnable;

        // Another thread means the delegate ran this asynchronously, so the task runs directly
        // without a holder.
        if (currentThread != this.runner) {
            java.util.Objects.requireNonNull(this.task);
            runnable = (Runnable) this.task;
            this.task = null;
            runnable.run();
            return;
        }

        ExecutorHolder executorHolder = new ExecutorHolder();
        executorHolder.thread = currentThread;


        java.util.Objects.requireNonNull(this.owner);

        this.owner.listeners = executorHolder;
        this.owner = null;

        try {
            Object taskObj = this.task;
            java.util.Objects.requireNonNull(taskObj);
            runnable = (Runnable) taskObj;
            this.task = null;
            runnable.run();

            // Run tasks queued from this thread while the first one ran.
            while (true) {
                Runnable localTask = executorHolder.task;
                Executor localExecutor;
                if (localTask == null || (localExecutor = executorHolder.executor) == null) {
                    return;
                }
                executorHolder.task = null;
                executorHolder.executor = null;
                localExecutor.execute(localTask);
            }
        } finally {
            executorHolder.thread = null;
        }
    }
}
