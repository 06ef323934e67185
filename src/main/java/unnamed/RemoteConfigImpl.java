/*
 * Lazily loads and caches a ConfigSnapshot for one namespace, using double-checked locking on a
 * volatile field. getConfig loads through a TaskRepository with disk writes allowed, then, by
 * fetch status and content, either dispatches activation work on the app executor or swaps in a
 * default snapshot. initialize separately chains a module-install request, a fallback, a fetch
 * step and an update listener on the app's executor.
 */
package unnamed;

import android.os.StrictMode;

public final class RemoteConfigImpl {
    /**
     * Volatile so the unlocked fast-path read in getConfig sees a snapshot fully published by
     * another thread.
     */
    public volatile ConfigSnapshot cachedConfig;
    public final ListenerRegistry listeners;
    public final boolean developerMode;
    public final String fetchToken;
    public final ObjectIterable clock;
    public final String namespace;

    public final ConfigComponent firebaseApp;

    public final TaskRepository fetchHandler;

    public static final DefaultSettings defaultSettings = new DefaultSettings();
    /**
     * Shared default options built once in the static block with SettingsSource.DEFAULT, debug
     * false and an empty clock source.
     */
    public static final ConfigOptions sharedSettings;

    static {
        ObjectIterable clockSource = ObjectIterable.empty();
        SettingsSource defaults = SettingsSource.DEFAULT;
        sharedSettings = new ConfigOptions(defaults, false, clockSource);
    }

    public RemoteConfigImpl(ConfigComponent firebaseApp, ConfigOptions settings) {
        this.firebaseApp = firebaseApp;
        // The namespace is derived from the settings and the app name, and it must be set before
        // fetchHandler is created, since the TaskRepository constructor receives it.
        this.namespace = settings.namespaceFor(firebaseApp.name);
        this.fetchToken = "";
        boolean debug = settings.debug;
        this.developerMode = debug;
        this.clock = settings.clock;
        this.cachedConfig = null;
        this.listeners = new ListenerRegistry();
        this.fetchHandler = new TaskRepository(this.firebaseApp, this.namespace);
    }

    public final ConfigSnapshot getConfig() {
        // Fast path: once a snapshot is cached, callers return it without taking the lock.
        ConfigSnapshot cached = this.cachedConfig;
        if (cached != null) {
            return cached;
        }
        ConfigSnapshot config;
        synchronized (this) {
            // Re-read under the lock so that, of several threads racing past the fast path, only
            // the first loads and the rest reuse its result.
            config = this.cachedConfig;
            if (config == null) {
                // The previous thread policy is returned here and restored in finally, so the
                // relaxation covers only the load, even if it throws.
                StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskWrites();
                try {
                    config = this.fetchHandler.load();
                } finally {
                    StrictMode.setThreadPolicy(policy);
                }
                // Status values 17 and 18 shift to 15 and 16 and skip all activation work; for
                // example a raw status of 17 gives 15 and goes straight to the caching decision.
                int status = config.fetchSettings.status - 2;
                int statusDetail = 1;
                if (status != 15) {
                    if (status != 16) {
                        ConfigComponent app = this.firebaseApp;
                        app.store.ensureOpen();
                        // A snapshot that was not served from cache, or that has entries, is
                        // activated. A cached snapshot with no entries instead takes the else
                        // branch.
                        if (!config.fetchSettings.fromCache || !config.entries.isEmpty()) {
                            app.executor().execute(new ConfigActivatedRunnable(this, statusDetail));
                            app.registry.apply(config.values, this.clock, this.namespace);
                            if (!this.fetchToken.equals("")) {
                                app.executor().execute(new StartupTask(this, statusDetail));
                            }
                            ConfigStore store = this.fetchHandler.component.store;
                            DataSource source = DataSource.FILE;
                            ProtoRecord dataObserver = store.getDataObserver();
                            // The file-source runnable is queued only when the observer is
                            // enabled, its builder includes DataSource.FILE, and it is not yet
                            // ready.
                            if (dataObserver.isEnabled()) {
                                if (dataObserver.newRawBuilder().contains(source)) {
                                    if (!dataObserver.isReady()) {
                                        app.executor().execute(new FileSourceRunnable(this, statusDetail));
                                    }
                                }
                            }
                        } else {
                            app.executor().execute(new DefaultConfigRunnable(this, statusDetail));
                            SettingsMessage2 response = SettingsMessage2.getDefaultInstance();
                            FetchSettings fetchSettings = config.fetchSettings;
                            // The replacement snapshot keeps the original fetch settings but takes
                            // the default SettingsMessage2 as its content.
                            config = new ConfigSnapshot(response, fetchSettings);
                        }
                    }
                }
                // In developer mode a result with status 17 is returned but not cached, so the
                // next getConfig call loads again; any other result is cached for later calls.
                if (!this.developerMode || config.fetchSettings.status != 17) {
                    this.cachedConfig = config;
                }
            }
            return config;
        }
    }

    /**
     * Requests the module for this namespace and wraps the resulting future in a WatchedFuture
     * with FallbackFunction, registered through the wrapped dispatcher. It then chains the fetch
     * continuation on the firebase executor and attaches ConfigUpdateListener to the chained
     * result.
     */
    public final void initialize() {
        TaskRepository fetchHandler = this.fetchHandler;
        ConfigComponent app = fetchHandler.component;
        ModuleInstallApi moduleInstall = (ModuleInstallApi) app.installApiProvider.get();
        String namespace = fetchHandler.namespace;
        ListenableFuture trigger = moduleInstall.request(namespace);
        SerialExecutor dispatcher = app.executor();
        int c = AbstractTransformFuture.NO_FLAGS;
        WatchedFuture watcher = new WatchedFuture(trigger, FallbackFunction.INSTANCE);
        trigger.addListener(watcher, ExecutorWrappers.wrap(dispatcher, watcher));
        ExecutorContinuation configFetchTask = new ExecutorContinuation(fetchHandler);
        ConfigComponent firebase = this.firebaseApp;
        FutureChains.chain(watcher, configFetchTask, firebase.executor()).addListener(new ConfigUpdateListener(this, watcher), firebase.executor());
    }
}
