/*
 * Resolves one boolean flag for the process and caches it, recomputing only when the backing
 * store's version counter moves past the cached one. get() first makes sure a process-wide
 * FlagContext exists. It takes one from the application's generated component entry point, or from
 * an application context that is a FlagContextProvider, or builds one with FlagContextSupplier,
 * and keeps the latter two in FlagContext.instance under FlagContext.lock. It then uses
 * StreamState2's requestCount, currentItem and completed fields as the cache. On a reload it reads
 * an override through OverrideLoader, falls back to the stored flag from flagStore, defaults to
 * false, and submits a PhenotypeFlagLoader on the context's executor. FlagContext.contextRef must
 * be set before the first call.
 */
package unnamed;


import com.google.android.gms.tasks.TaskExecutors;
import android.content.Context;
import android.net.Uri;

import java.util.logging.Level;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * get() casts this to StreamState2 to reach its cache fields, so calling it on any other subclass
 * throws ClassCastException.
 */
public abstract class AbstractFlagResolver implements FlagValueSupplier {
    /**
     * Loads a RemoteConfigImpl for a given FlagContext; get() calls it on the first load and on
     * each reload.
     */
    public final FlagStore flagStore;

    public AbstractFlagResolver(FlagStore flagSource) {
        this.flagStore = flagSource;
    }

    @Override
    public final Object get() {
        // The first call stores a ParseFailedException marker in AppContextHolder.firstAccess;
        // later calls find it non-null and leave it alone.
        ParseFailedException k3 = AppContextHolder.firstAccess;
        Boolean valueOf3 = null;
        if (k3 == null) {
            Object j4 = FlagContext.lock;
            AppContextHolder.firstAccess = new ParseFailedException(null);
        }
        // With no context set, control skips to the end, where ThrowingConsumer.throwIllegalState
        // is called with the setContext message.
        Context context = (Context) FlagContext.contextRef.get();
        if (context != null) {
            FlagContext flagContext = FlagContext.instance;
            resolved: {
                // Resolution runs only while no instance is cached; once FlagContext.instance is
                // set, later calls reuse it directly.
                if (flagContext == null) {
                    Context applicationContext = context.getApplicationContext();
                    boolean entryPointFound = false;
                    // Prefer a flag context supplied through the application's component entry point.
                    lookup: {
                        ConfigHandler provided;
                        // Any IllegalStateException here abandons the entry point path through
                        // break lookup and leaves entryPointFound false: the application context
                        // is not a ComponentManager, or its component is not a
                        // FlagContextProvider, whose ClassCastException is rethrown as
                        // IllegalStateException.
                        try {
                            applicationContext.getClass();
                            Context appContext = applicationContext.getApplicationContext();
                            appContext.getClass();
                            if (!(appContext instanceof ComponentManager)) {
                                Class<?> contextClass = appContext.getClass();
                                throw new IllegalStateException("Given application context does not implement GeneratedComponentManager: "
                                        .concat(String.valueOf(contextClass)));
                            }
                            Object entryPoint;
                            try {
                                entryPoint = FlagContextProvider.class.cast(((ComponentManager) appContext).generatedComponent());
                                entryPoint.getClass();
                            } catch (ClassCastException e) {
                                throw new IllegalStateException("Failed to get an entry point. Did you mark your interface with @SingletonEntryPoint?",
                                        e);
                            }
                            provided = ((FlagContextProvider) entryPoint).getFlagContext();
                        } catch (IllegalStateException e) {
                            break lookup;
                        }
                        try {
                            // A present value jumps straight to the cache logic, so on this path
                            // FlagContext.instance is not assigned.
                            if (provided.isPresent()) {
                                flagContext = (FlagContext) provided.get();
                                break resolved;
                            }
                        } catch (IllegalStateException e) {
                        }
                        // Reached when the entry point exists but yields nothing or its get
                        // throws; this suppresses the CONFIG log message below.
                        entryPointFound = true;
                    }
                    synchronized (FlagContext.lock) {
                        // Re-checked under the lock because another thread may have stored an
                        // instance since the unlocked read above.
                        if (FlagContext.instance != null) {
                            flagContext = FlagContext.instance;
                        } else {
                            ConfigHandler absent = ConfigHandler.absent();
                            boolean isProvider = applicationContext instanceof FlagContextProvider;
                            // A provider application context is asked first; if it is not one, or
                            // its result is absent, FlagContextSupplier builds the context from
                            // the application context.
                            flagContext = (FlagContext) (isProvider ? ((FlagContextProvider) applicationContext).getFlagContext() : absent)
                                    .orElseGet(new FlagContextSupplier(applicationContext));
                            FlagContext.instance = flagContext;
                            // Logs only when neither the entry point nor the application context
                            // could supply a flag context.
                            if (!entryPointFound && !isProvider) {
                                FlagLogger.log(Level.CONFIG, flagContext.executor(), null,
                                        "Application doesn't implement PhenotypeApplication interface, falling back to globally set context. See go/phenotype-flag#process-stable-init for more info.");
                            }
                        }
                    }
                }
            }
            final StreamState2 StreamState2Var = (StreamState2) this;
            // A requestCount of -1 means nothing is loaded yet, and testing it first means
            // currentItem is not read before the first load; otherwise it is the version the
            // cached value was computed at, e.g. cached 3 with version 4 reloads, and cached 4
            // returns completed.
            int i7 = StreamState2Var.requestCount;
            // The cached value is reloaded once the store's version has moved on.
            if (i7 == -1 || i7 < StreamState2Var.currentItem.version.get()) {
                // Re-read under the instance lock so a thread that waited behind a reload sees the
                // new requestCount and returns the cached value instead of reloading again.
                synchronized (StreamState2Var) {
                    int cacheSwitch7 = StreamState2Var.requestCount;
                    RemoteConfigImpl config;
                    if (cacheSwitch7 == -1) {
                        synchronized (AppContextHolder.lock) {}
                        if (FlagContext.contextRef.get() == null && AppContextHolder.earlyAccess == null) {
                            AppContextHolder.earlyAccess = new ParseFailedException(null);
                        }
                        if (flagContext == null) {
                            throw null;
                        }
                        config = StreamState2Var.flagStore.load(flagContext);
                        // The loaded config's listeners become currentItem, whose version counter
                        // drives every later staleness check.
                        StreamState2Var.currentItem = config.listeners;
                    } else {
                        config = null;
                    }
                    int get5 = StreamState2Var.currentItem.version.get();
                    // On a first load requestCount is -1, so this holds for any version of 0 or
                    // more.
                    if (cacheSwitch7 < get5) {
                        synchronized (AppContextHolder.lock) {}
                        if (FlagContext.contextRef.get() == null && AppContextHolder.earlyAccess == null) {
                            AppContextHolder.earlyAccess = new ParseFailedException(null);
                        }
                        if (flagContext == null) {
                            throw null;
                        }
                        // Overrides are looked up per flag context; the flag is read from the
                        // override map kept for the current URI.
                        ConfigHandler overrides = OverrideLoader.load(flagContext.context);
                        Boolean valueOf;
                        if (overrides.isPresent()) {
                            StreamHolder s2 = (StreamHolder) overrides.get();
                            Uri fidoUri = ProcessUtils3.getFidoUri();
                            ChunkMap gt3;
                            // Without a URI no override map is consulted, so valueOf stays null.
                            if (fidoUri != null) {
                                gt3 = (ChunkMap) s2.flagsByUri.get(fidoUri.toString());
                            } else {
                                s2.getClass();
                                gt3 = null;
                            }
                            String str = null;
                            if (gt3 != null) {
                                str = (String) gt3.get("Passkeys__json_for_parcelables");
                            }
                            if (str != null) {
                                try {
                                    // Any text other than true, ignoring case, parses to false.
                                    valueOf = Boolean.parseBoolean(str);
                                } catch (IllegalArgumentException e2) {
                                    valueOf = null;
                                }
                            } else {
                                valueOf = null;
                            }
                        } else {
                            valueOf = null;
                        }
                        // On a first load the config from earlier in this call is reused; on a
                        // reload it is loaded fresh.
                        if (config == null) {
                            config = StreamState2Var.flagStore.load(flagContext);
                        }
                        String str2 = config.namespace;
                        // The background refresh is skipped for two fixed host package names and
                        // for namespaces starting with a fixed measurement prefix; completion is
                        // observed by FutureCompletionListener on TaskExecutors.INSTANCE.
                        if (!flagContext.context.getPackageName().equals("com.android.vending") && !flagContext.context.getPackageName().equals("com.google.android.wearable.app.cn") && !str2.startsWith("com.google.android.gms.measurement#")) {
                            ListenableFuture task = flagContext.executor().submit(new PhenotypeFlagLoader(flagContext, str2));
                            task.addListener(new FutureCompletionListener(task), TaskExecutors.INSTANCE);
                        }
                        Object obj = config.getConfig().flags.get("Passkeys__json_for_parcelables");
                        if (obj != null) {
                            try {
                                // A stored value that is not a Boolean throws ClassCastException
                                // here, which is swallowed, leaving valueOf3 null.
                                valueOf3 = (Boolean) obj;
                            } catch (ClassCastException e2) {
                            }
                        }
                        // An override wins over the stored value.
                        if (true != overrides.isPresent()) {
                            valueOf = valueOf3;
                        }
                        // If an override set exists but lacks this flag, or there is no URI,
                        // valueOf is still null here and the result is false even when the store
                        // holds true.
                        if (valueOf == null) {
                            valueOf = Boolean.FALSE;
                        }
                        // The value and the version it was computed at are stored together under
                        // the lock, so later callers see a matching pair.
                        StreamState2Var.completed = valueOf;
                        StreamState2Var.requestCount = get5;
                        return valueOf;
                    }
                }
            }
            // Cache hit, or another thread finished the reload while this one waited for the lock.
            return StreamState2Var.completed;
        }
        synchronized (AppContextHolder.lock) {}
        // Reached only when FlagContext.contextRef held no context.
        ThrowingConsumer.throwIllegalState("Must call PhenotypeContext.setContext() first");
        return null;
    }
}
