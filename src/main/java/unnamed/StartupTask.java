/*
 * Builds a proto data store for the file phenotype/<account>/all_accounts.pb under the app's
 * package. The store is registered once per URI in a process-wide session cache. Run then queues
 * an update of that store keyed by the config's namespace and attaches a follow-up action for the
 * RemoteConfigImpl. Data moves from account path to file URI, then to a ProtoDataStoreConfig, then
 * to a lazily created SessionConfig and the cached (store, config) pair, and finally to a traced
 * update chain. A missing uri, schema, handler or tracer is reported through
 * ErrorUtils.nullPointer or WebPushErrorConsumer.fail, and the update is not scheduled.
 */
package unnamed;

import android.accounts.Account;
import android.net.Uri;
import android.util.Pair;


import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.collect.ImmutableList;

/**
 * Runnable whose target is a RemoteConfigImpl: schedules an update of its phenotype proto store.
 * (kind 0, the first-launch youhui setup, is SearchBaseActivity.runFirstLaunchSetup.)
 */
public final class StartupTask implements Runnable {
    /**
     * The switch has only a default case, so every value runs the same code.
     */
    public final int kind;
    /**
     * Cast to RemoteConfigImpl in run, so a target of any other type fails with
     * ClassCastException.
     */
    public final Object target;

    public StartupTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        RemoteConfigImpl remoteConfigImpl;
        switch (kind) {
            default:
                remoteConfigImpl = (RemoteConfigImpl) target;
                FirebaseApp firebaseApp = remoteConfigImpl.firebaseApp;
                String namespace = remoteConfigImpl.namespace;
                CallExceptionRecoveryHandler callExceptionRecoveryHandler = SessionRegistry.recoveryHandler;
                ConfigHandler.empty();
                Account account = ModuleConstants.ACCOUNT;
                // The four-slot array is wrapped with length 0, so the URI fragment is built from
                // an empty transform list.
                CollectionChecks.checkNonNegative(4, "initialCapacity");
                Object[] objects = new Object[4];
                String packageName = firebaseApp.context.getPackageName();
                // Validates the fixed module name against the module pattern and the reserved
                // names before the path is built.
                CommonUtils.checkArgument(ModuleConstants.MODULE_PATTERN.matcher("phenotype").matches(), "Module must match [a-z]+(_[a-z]+)*: %s", "phenotype");
                CommonUtils.checkArgument(!ModuleConstants.RESERVED_NAMES.contains("phenotype"), "Module name is reserved and cannot be used: %s", "phenotype");
                Account sharedAccount = AccountConstants.SHARED;
                // Rejects separators that would corrupt the account path segment: ':' joins type
                // and name, and '/' would add extra path segments.
                CommonUtils.checkArgument(account.type.indexOf(58) == -1, "Account type contains ':'.");
                CommonUtils.checkArgument(account.type.indexOf(47) == -1, "Account type contains '/'.");
                CommonUtils.checkArgument(account.name.indexOf(47) == -1, "Account name contains '/'.");
                String accountPath;
                // The shared account becomes the literal segment "shared". Any other account
                // becomes type:name, so type "t" and name "n" give "t:n".
                if (AccountConstants.SHARED.equals(account)) {
                    accountPath = "shared";
                } else {
                    StringBuilder accountBuilder = new StringBuilder(account.type.length() + 1 + String.valueOf(account.name).length());
                    accountBuilder.append(account.type);
                    accountBuilder.append(":");
                    accountBuilder.append(account.name);
                    accountPath = accountBuilder.toString();
                }
                // 33 reserves room for "/files/phenotype/" (17 characters) and "/all_accounts.pb"
                // (16 characters) around the account segment.
                StringBuilder pathBuilder = new StringBuilder(accountPath.length() + 33);
                pathBuilder.append("/files/phenotype/");
                pathBuilder.append(accountPath);
                pathBuilder.append("/all_accounts.pb");
                String path = pathBuilder.toString();
                String buildTransformParam = TransformParamBuilder.buildTransformParam(ImmutableList.asImmutableList(objects, 0));
                Uri.Builder authority = new Uri.Builder().scheme("android").authority(packageName);
                authority.path(path).encodedFragment(buildTransformParam);
                Uri configUri = authority.build();
                if (configUri != null) {
                    ConfigSchema configSchema = ConfigSchema.getDefaultInstance();
                    if (configSchema != null) {
                        ProtoDataStoreConfig protoDataStoreConfig = new ProtoDataStoreConfig(configUri, configSchema, ConfigHandler.create(callExceptionRecoveryHandler), ImmutableList.emptyList());
                        SessionConfig sessionConfig = SessionRegistry.sessionConfig;
                        // Double-checked lazy creation. The unlocked read covers the common case,
                        // and the second read under SessionRegistry.lock means racing threads
                        // publish only one SessionConfig.
                        if (sessionConfig == null) {
                            synchronized (SessionRegistry.lock) {
                                sessionConfig = SessionRegistry.sessionConfig;
                                if (sessionConfig == null) {
                                    StoreProvider storeProvider = StoreProvider.DEFAULT;
                                    HashMap hashMap = new HashMap();
                                    BackgroundExecutor blockingExecutor = firebaseApp.getBlockingExecutor();
                                    ClientCallback clientCallback = (ClientCallback) firebaseApp.components.get();
                                    SingleProcXDataStoreFactory singleProcXDataStoreFactory = SingleProcXDataStoreFactory.INSTANCE;
                                    // The map is new and empty here, so this guard passes. It
                                    // rejects a second registration under "singleproc".
                                    Preconditions5.checkArgument(!hashMap.containsKey("singleproc"), "There is already a factory registered for the ID %s", "singleproc");
                                    hashMap.put("singleproc", singleProcXDataStoreFactory);
                                    SessionConfig createdConfig = new SessionConfig(blockingExecutor, clientCallback, storeProvider, hashMap);
                                    SessionRegistry.sessionConfig = createdConfig;
                                    sessionConfig = createdConfig;
                                }
                            }
                        }
                        String fileName = "";
                        ConcurrentHashMap cache = sessionConfig.cache;
                        Uri key = protoDataStoreConfig.uri;
                        // The cache is keyed by URI, so each file gets one store per process. A
                        // miss builds the store below.
                        Pair pair = (Pair) cache.get(key);
                        if (pair == null) {
                            Uri storeUri = protoDataStoreConfig.uri;
                            // The URI must be hierarchical and its last segment must end in "pb"
                            // after the last '.'. For all_accounts.pb the extension is "pb".
                            Preconditions5.checkArgument(storeUri.isHierarchical(), "Uri must be hierarchical: %s", storeUri);
                            String lastPathSegment = storeUri.getLastPathSegment();
                            if (lastPathSegment == null) {
                                lastPathSegment = "";
                            }
                            int lastIndexOf = lastPathSegment.lastIndexOf(46);
                            Preconditions5.checkArgument((lastIndexOf == -1 ? "" : lastPathSegment.substring(lastIndexOf + 1)).equals("pb"), "Uri extension must be .pb: %s", storeUri);
                            // A null handler is reported and the task returns without caching or
                            // scheduling anything.
                            if (protoDataStoreConfig.handler == null) {
                                WebPushErrorConsumer.fail("Handler cannot be null");
                                return;
                            }
                            XDataStoreVariantFactory factory = (XDataStoreVariantFactory) sessionConfig.factories.get("singleproc");
                            Preconditions5.checkArgument(factory != null, "No XDataStoreVariantFactory registered for ID %s", "singleproc");
                            String segment = protoDataStoreConfig.uri.getLastPathSegment();
                            if (segment != null) {
                                fileName = segment;
                            }
                            // The store name is the file name without its extension, so
                            // all_accounts.pb gives all_accounts.
                            int dotIndex = fileName.lastIndexOf(46);
                            String baseName = dotIndex != -1 ? fileName.substring(0, dotIndex) : fileName;
                            StoreFuture storeFuture = Futures.transform(Futures.immediateFuture(protoDataStoreConfig.uri), sessionConfig.storeProvider, TaskExecutors.INSTANCE);
                            Executor storeExecutor = sessionConfig.executor;
                            XDataStoreVariant variant = factory.create(protoDataStoreConfig, baseName, storeExecutor, sessionConfig.callback);
                            BaseDataStore dataStore = new DataStoreWrapper(variant, storeFuture);
                            ImmutableList migrations = protoDataStoreConfig.migrations;
                            // A MigrationRunner is added to the store's listeners, under the
                            // store's lock, only when the config lists migrations.
                            if (!migrations.isEmpty()) {
                                MigrationRunner migrationRunner = new MigrationRunner(migrations, storeExecutor);
                                synchronized (dataStore.lock) {
                                    dataStore.listeners.add(migrationRunner);
                                }
                            }
                            pair = Pair.create(dataStore, protoDataStoreConfig);
                            // putIfAbsent settles a race between two threads that both missed. The
                            // thread that loses drops the pair it built and uses the cached one,
                            // so every caller shares one store per URI.
                            Pair existing = (Pair) cache.putIfAbsent(key, pair);
                            if (existing != null) {
                                pair = existing;
                            }
                        }
                        final DataStoreWrapper dataStoreWrapper = (DataStoreWrapper) pair.first;
                        UriSource uriSource = (UriSource) pair.second;
                        // A cached pair built from a different config is an error. Each field is
                        // checked in turn so the first mismatch names the field. If every field
                        // check passes, failure is still reported with "unknown".
                        if (!protoDataStoreConfig.equals(uriSource)) {
                            String format = LenientFormatter.format("ProtoDataStoreConfig<%s> doesn't match previous call [uri=%s] [%s]", protoDataStoreConfig.schema.getClass().getSimpleName(), protoDataStoreConfig.uri);
                            Preconditions5.checkArgument(protoDataStoreConfig.uri.equals(uriSource.getUri()), format, "uri");
                            Preconditions5.checkArgument(protoDataStoreConfig.schema.equals(uriSource.getOptions()), format, "schema");
                            Preconditions5.checkArgument(protoDataStoreConfig.handler.equals(uriSource.getCache()), format, "handler");
                            Preconditions5.checkArgument(protoDataStoreConfig.migrations.equals(uriSource.getDecoder()), format, "migrations");
                            Preconditions5.checkArgument(protoDataStoreConfig.variantConfig.equals(uriSource.getLoader()), format, "variantConfig");
                            Preconditions5.checkArgument(protoDataStoreConfig.useGeneratedExtensionRegistry == uriSource.isEnabled(), format, "useGeneratedExtensionRegistry");
                            WebPushErrorConsumer.fail(LenientFormatter.format(format, "unknown"));
                        } else {
                            // The update function wraps a callable keyed by this config's
                            // namespace. It is applied to the store's current value on the app's
                            // blocking executor.
                            NamespaceKey namespaceKey = new NamespaceKey(namespace);
                            BackgroundExecutor blockingExecutor2 = firebaseApp.getBlockingExecutor();
                            NamespaceCallable namespaceCallable = new NamespaceCallable(namespaceKey);
                            int wrapMode = TaskWrapping.MODE;
                            ResourceCallback callback = CallbackFactory.getCallback();
                            FutureFunction futureFunction = new FutureFunction(callback, namespaceCallable);
                            Tracer tracer = TracerHolder.tracer;
                            // Without a tracer the update is never scheduled;
                            // ErrorUtils.nullPointer is called with "ticker".
                            if (tracer != null) {
                                tracer.begin();
                                String storeName = String.valueOf(dataStoreWrapper.name);
                                String sectionName = "Update ".concat(storeName);
                                // The trace section "Update <store name>" spans building the
                                // chain. It is closed on both the success and the failure path,
                                // and a close error is added to the original exception as
                                // suppressed.
                                TraceSection beginWithComponentName = TraceSections.beginWithComponentName(sectionName);
                                CloseableRunnable closeableRunnable;
                                try {
                                    // Two links are chained on the store's FutureChain, in order:
                                    // a completion listener for the current source future, then
                                    // the wrapped compose task that applies the update.
                                    ListenableFuture composableTask = dataStoreWrapper.futureSource.get();
                                    FutureChain futureChain = dataStoreWrapper.chain;
                                    CompletionListener completionListener = new CompletionListener(composableTask);
                                    Executor executor = TaskExecutors.INSTANCE;
                                    futureChain.chain(completionListener, executor);
                                    ListenableTask chain = futureChain.chain(TaskWrapping.wrap(new ComposeTask(dataStoreWrapper, composableTask, futureFunction, blockingExecutor2)), executor);
                                    // Ties the chained task to composableTask. If both are
                                    // pending, one ForwardingHolder listens on both. If the chain
                                    // is already done and is a ListenableFuture, composableTask is
                                    // passed to its setFuture. If the chain was cancelled,
                                    // composableTask is cancelled without interrupting.
                                    if (!composableTask.isDone()) {
                                        if (!chain.isDone()) {
                                            ForwardingHolder forwardingHolder = new ForwardingHolder();
                                            forwardingHolder.source = chain;
                                            forwardingHolder.target = composableTask;
                                            chain.addListener(forwardingHolder, executor);
                                            composableTask.addListener(forwardingHolder, executor);
                                        } else if (chain instanceof ListenableFuture) {
                                            ((ListenableFuture) chain).setFuture(composableTask);
                                        } else if (chain.isCancelled()) {
                                            composableTask.cancel(false);
                                        }
                                    }
                                    Futures.release(dataStoreWrapper.owner);
                                    ValueHolder valueHolder = new ValueHolder(null);
                                    int flags = AbstractTransformFuture.NO_FLAGS;
                                    closeableRunnable = new CloseableRunnable(chain, valueHolder);
                                    // The CloseableRunnable listens on the chain through a
                                    // sequential wrapper around the task executor. It is attached
                                    // to the trace section so its work is traced under it.
                                    chain.addListener(closeableRunnable, SequentialExecutors.sequential(executor, closeableRunnable));
                                    beginWithComponentName.attach(closeableRunnable);
                                } catch (Throwable e) {
                                    try {
                                        beginWithComponentName.close();
                                    } catch (Throwable suppressed) {
                                        e.addSuppressed(suppressed);
                                    }
                                    throw e;
                                }
                                beginWithComponentName.close();
                                // When the update finishes, DeferredAction runs for this config on
                                // the app's blocking executor, after the trace section has been
                                // closed.
                                closeableRunnable.addListener(new DeferredAction(remoteConfigImpl, closeableRunnable), firebaseApp.getBlockingExecutor());
                            } else {
                                ErrorUtils.nullPointer("ticker");
                            }
                        }
                    } else {
                        ErrorUtils.nullPointer("Null schema");
                    }
                } else {
                    ErrorUtils.nullPointer("Null uri");
                }
                return;
        }
    }
}
