/*
 * Turns an API client's tasks into ResultFutures for module queries, module requests, file
 * fetches, installs and status listeners. Each operation builds a call, runs it through
 * client.execute or fetch, and may chain a mapper task before toFuture wraps the result.
 * registerListener also works out and caches the process name so it can build a per-process tag.
 * It then posts the registration to the client manager's handler and returns a future that follows
 * that registration's task. Any throwable there is rethrown unchecked through sneakyThrow.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import com.google.android.gms.common.Feature;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class ModuleInstaller implements ModuleInstallApi {
    public final ApiClient4 client;

    public ModuleInstaller(ApiClient4 client) {
        this.client = client;
    }

    /**
     * The future is completed by a listener on the task, so it settles when the task does;
     * ApiError failures are then passed to ApiErrorFallback, and other failures pass through
     * unchanged.
     */
    public static ResultFuture toFuture(ResultTask task) {
        TaskFuture future = new TaskFuture();
        future.task = task;
        SameThreadExecutor executor = SameThreadExecutor.INSTANCE;
        // Uses the same-thread executor, so completion is forwarded on whichever thread finishes
        // the task.
        task.addCompleteListener(executor, new TaskFutureCompleter(future));
        return FutureTransforms.catching(future, ApiError.class, ApiErrorFallback.INSTANCE, executor);
    }

    @Override
    public final ResultFuture getInstalledModules() {
        ApiCall.Builder builder = ApiCall.builder();
        BaseApiClient baseClient;
        // The client is captured here and reused for execute below.
        builder.remoteCall = new ClientRemoteCall(baseClient = this.client);
        builder.features = new Feature[]{ApiFeatures.QUERY};
        builder.autoResolve = false;
        return toFuture(baseClient.execute(0, builder.build()));
    }

    @Override
    public final ResultFuture requestModule(String str) {
        // Calling getClass throws a NullPointerException right away for a null module name, before
        // any call is built.
        str.getClass();
        ApiCall.Builder builder = ApiCall.builder();
        // No features are set here, unlike the other calls.
        builder.remoteCall = new StringRequestSender(str);
        BuiltApiCall call = builder.build();
        ResultTask task = this.client.execute(0, call);
        SameThreadExecutor executor = SameThreadExecutor.INSTANCE;
        ResponseMapper mapper = new ResponseMapper();
        task.getClass();
        // The caller's future follows mapped, which the continuation gets together with the
        // mapper, rather than the raw task.
        ResultTask mapped = new ResultTask<>();
        MappingContinuation continuation = new MappingContinuation(executor, mapper, mapped);
        task.listenerQueue.add(continuation);
        // Flushed right after queueing so that queued listeners, this continuation among them, are
        // processed.
        task.flushListeners();
        return toFuture(mapped);
    }

    @Override
    public final ResultFuture registerListener(Callback2 callback) {
        try {
            ApiClient4 apiClient = this.client;
            String simpleName = StatusListener.class.getSimpleName();
            Looper looper = apiClient.looper;
            // The listener handle is bound to the client's looper, so a client without one cannot
            // register.
            Preconditions4.checkNotNull(looper, "Looper must not be null");
            ListenerHandle handle = new ListenerHandle<>(looper, callback, simpleName);
            // The name is cached in ProcessInfo, but a null result is cached as null, so a failed
            // read is tried again on the next call.
            if (ProcessInfo.processName == null) {
                if (Build.VERSION.SDK_INT >= 28) {
                    ProcessInfo.processName = Application.getProcessName();
                } else {
                    // Older releases have no API for the process name, so it is read from /proc/<pid>/cmdline
                    int pid = ProcessInfo.pid;
                    // 0 means the pid has not been read yet; it is read once and then cached.
                    if (pid == 0) {
                        pid = android.os.Process.myPid();
                        ProcessInfo.pid = pid;
                    }
                    BufferedReader reader = null;
                    String name = null;
                    readDone: {
                        if (pid > 0) {
                            BufferedReader openedReader;
                            closeOpened: {
                                ioFailure: {
                                    Throwable failure;
                                    otherFailure: {
                                        try {
                                            // "/proc/" and "/cmdline" add 14 characters to the
                                            // digits, so pid 1234 needs 18, exactly the length of
                                            // "/proc/1234/cmdline".
                                            int capacity = String.valueOf(pid).length() + 14;
                                            String path = new StringBuilder(capacity).append("/proc/").append(pid)
                                                    .append("/cmdline").toString();
                                            // Disk reads are allowed only while the file is
                                            // opened, and the old policy comes back in finally
                                            // even if opening fails.
                                            StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                                            try {
                                                openedReader = new BufferedReader(new FileReader(path));
                                            } finally {
                                                StrictMode.setThreadPolicy(policy);
                                            }
                                        } catch (IOException e) {
                                            openedReader = null;
                                            // Failing to open leaves the reader null, so control
                                            // skips the close and the name stays null.
                                            break ioFailure;
                                        } catch (Throwable e) {
                                            failure = e;
                                            break otherFailure;
                                        }
                                        try {
                                            String line = openedReader.readLine();
                                            Preconditions4.requireNonNull(line);
                                            // Only the first line is used, trimmed.
                                            name = line.trim();
                                            break closeOpened;
                                        } catch (IOException e) {
                                            // A read error still leaves the opened reader
                                            // non-null, so it falls through to the close below and
                                            // the name stays null.
                                            break ioFailure;
                                        } catch (Throwable e) {
                                            failure = e;
                                            // Any other throwable while reading is kept, the
                                            // reader is closed quietly and the throwable is then
                                            // rethrown.
                                            reader = openedReader;
                                        }
                                    }
                                    if (reader != null) {
                                        try {
                                            reader.close();
                                        } catch (IOException e) {}
                                    }
                                    throw failure;
                                }
                                if (openedReader == null) {
                                    break readDone;
                                }
                            }
                            try {
                                openedReader.close();
                            } catch (IOException e) {}
                        }
                    }
                    ProcessInfo.processName = name;
                }
            }
            String processName = ProcessInfo.processName;
            String tag;
            if (processName == null) {
                // Fixed tag used when no process name could be found.
                tag = "__PH_INTERNAL__NO_PROCESS__";
            } else {
                // Capacity is the name, one separator and the hash's digits; for example, "app"
                // with hash 12345 gives "app|12345", 3 + 1 + 5 = 9 characters.
                int capacity = processName.length() + 1;
                int identityHashCode = System.identityHashCode(StatusListener.class);
                int length = String.valueOf(identityHashCode).length();
                tag = new StringBuilder(capacity + length).append(processName).append("|").append(identityHashCode).toString();
            }
            RegisterListenerCall registerCall = new RegisterListenerCall(apiClient, tag, handle);
            UnregisterListenerCall unregisterCall = UnregisterListenerCall.INSTANCE;
            RegistrationBuilder builder = new RegistrationBuilder<>();
            builder.autoResolve = true;
            builder.holder = handle;
            builder.register = registerCall;
            builder.unregister = unregisterCall;
            builder.features = new Feature[]{ApiFeatures.LISTENER};
            // This later assignment wins, so the registration is built with autoResolve false.
            builder.autoResolve = false;
            ListenerHandle.Key key = builder.holder.key;
            Preconditions4.checkNotNull(key, "Key must not be null");
            ListenerHandle holder;
            RegistrationMethod registration = new RegistrationMethod(builder, holder = builder.holder, builder.features, builder.autoResolve);
            UnregistrationMethod unregistration = new UnregistrationMethod(builder, key);
            // A null key here is reported as the listener having already been released.
            Preconditions4.checkNotNull(holder.key, "Listener has already been released.");
            ApiManager manager = apiClient.manager;
            manager.getClass();
            TaskSource source = new TaskSource<>();
            manager.attachApiKey(source, 0, apiClient);
            RegisterListenerTask registerTask = new RegisterListenerTask(new RegistrationPair(registration, unregistration), source);
            AtomicInteger requestCount = manager.requestCount;
            // The queued call records the manager's request count at the moment it is built.
            QueuedApiCall queuedCall = new QueuedApiCall(registerTask, requestCount.get(), apiClient);
            Handler handler = manager.handler;
            // Message code 8 hands the registration to the manager's handler, so registration runs
            // there, after this method returns.
            handler.sendMessage(handler.obtainMessage(8, queuedCall));
            // source.task was given to the register task, so this future settles when that
            // registration finishes.
            return toFuture(source.task);
        } catch (Throwable thrown) {
            // Written as a throw only to satisfy the compiler; sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final ResultFuture getModuleFile(String str) {
        // Same early null check as requestModule.
        str.getClass();
        return toFuture(this.client.fetch(str));
    }

    @Override
    public final ResultFuture installModules(PasskeyRecord passkeyRecord) {
        ApiCall.Builder builder = ApiCall.builder();
        builder.remoteCall = new RequestRemoteCall(passkeyRecord);
        builder.features = new Feature[]{ApiFeatures.REQUEST};
        builder.autoResolve = false;
        BuiltApiCall call = builder.build();
        ApiClient4 apiClient = this.client;
        ResultTask task = apiClient.execute(0, call);
        SameThreadExecutor executor = SameThreadExecutor.INSTANCE;
        // The mapper keeps the client and the record, so the chained step can issue further calls
        // with them.
        RetryingResultMapper mapper = new RetryingResultMapper(apiClient, passkeyRecord);
        task.getClass();
        ResultTask mapped = new ResultTask<>();
        // Chained onto the raw task exactly as in requestModule; the future follows mapped.
        ChainedContinuation continuation = new ChainedContinuation<>(executor, mapper, mapped);
        task.listenerQueue.add(continuation);
        task.flushListeners();
        return toFuture(mapped);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, leaves
        // here unwrapped.
        throw (T) thrown;
    }
}
