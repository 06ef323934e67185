/*
 * Builds the WorkManager runtime. It configures a Room database builder for WorkDatabase: its name
 * or in-memory mode, executors, a pruning callback and the migration chain. It then checks the
 * builder's settings itself and loads the generated _Impl class by reflection. On that instance it
 * wires the connection manager, auto migrations, type converters and coroutine contexts. Finally
 * it builds Trackers, a Processor and the schedulers and bundles them in a WorkRequestHolder. A
 * failed check goes to a fail helper, after which the method returns null; reflection failures
 * throw. The steps depend on order, because each later step reads fields that earlier steps set on
 * the builder or the instance.
 */
package unnamed;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.R;
import androidx.work.impl.WorkDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import kotlin.coroutines.CoroutineContext;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.WorkRequestHolder;
import androidx.work.impl.Processor;

public final class WorkManagerFactory {
    public static WorkRequestHolder createWorkManager(Context context, Configuration configuration) {
        ExecutorService backgroundExecutor = configuration.c;

        // This executors object is shared later by Trackers, Processor, the schedulers factory and
        // the returned holder.
        MainAndSerialExecutors executors = new MainAndSerialExecutors(backgroundExecutor);

        Context appContext = context.getApplicationContext();

        // The serial executor becomes builder.f below, so it ends up as the query executor unless
        // the fallback block changes it.
        SerialExecutor serialExecutor = executors.serialExecutor;

        WorkClock clock = configuration.d;

        // A boolean resource selects an in-memory database with a null name, used in tests. The
        // test branch also sets builder.i, which is read back later as allowMainThreadQueries.
        boolean unitTestMode = context.getResources().getBoolean(R.bool.workmanager_test_configuration);

        RoomDatabase.Builder builder;
        if (unitTestMode) {
            builder = new RoomDatabase.Builder(appContext, null);

            builder.i = true;
        } else {
            String dbName = "androidx.work.workdb";

            // The name is a fixed non-blank literal, so this check does not fail on the current
            // value.
            if (TextChecks.isBlank(dbName)) {
                WebPushErrorConsumer.fail("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                return null;
            }

            builder = new RoomDatabase.Builder(appContext, dbName);

            // Only the named database gets WorkDatabaseOpenHelperFactory. If builder.h is still
            // null when the factory is read below, FrameworkOpenHelperFactory is used.
            builder.h = new WorkDatabaseOpenHelperFactory(appContext);
        }

        builder.f = serialExecutor;
        // The pruner uses the clock taken from configuration.d and is appended to builder.d. That
        // same list is later passed to DatabaseConfiguration as the callbacks.
        WorkSpecPruner pruner = new WorkSpecPruner(clock);

        ArrayList callbacks = builder.d;
        callbacks.add(pruner);

        // Each builder.a call registers one migration, in ascending order. Each
        // ContextVersionMigration gets explicit start and end versions, for example 2 and 3,
        // together with the application context.
        builder.a(Migration1To2.INSTANCE);
        builder.a(new ContextVersionMigration(appContext, 2, 3));
        builder.a(Migration3To4.INSTANCE);

        builder.a(Migration4To5.INSTANCE);
        builder.a(new ContextVersionMigration(appContext, 5, 6));

        builder.a(Migration6To7.INSTANCE);
        builder.a(Migration7To8.INSTANCE);

        builder.a(Migration8To9.INSTANCE);
        builder.a(new Migration9To10(appContext));
        builder.a(new ContextVersionMigration(appContext, 10, 11));

        builder.a(Migration11To12.INSTANCE);
        builder.a(Migration12To13.INSTANCE);
        builder.a(LateSchemaMigration.INSTANCE);
        builder.a(LastSchemaMigration.INSTANCE);
        builder.a(new ContextVersionMigration(appContext, 21, 22));

        // These three values are read back below as multiInstanceInvalidation = false,
        // requireMigration = true and allowDestructiveMigrationOnDowngrade = true.
        builder.p = false;
        builder.q = true;

        builder.r = true;

        // fall back to the shared executor when none was set, otherwise reuse the one that was
        Executor currentQueryExecutor = builder.f;
        if (currentQueryExecutor == null && builder.g == null) {
            builder.f = (builder.g = MainThreadExecutor.INSTANCE);

        } else if (currentQueryExecutor != null && builder.g == null) {
            // Because builder.f already holds the serial executor, this branch runs when builder.g
            // is still null, and both then refer to the serial executor.
            builder.g = currentQueryExecutor;
        } else if (currentQueryExecutor == null) {

            builder.f = builder.g;
        }

        // A version that appears in both sets is rejected. For example, 5 in builder.n and 5 in
        // builder.m produces the message ending "Start version is: 5". startVersions is also
        // passed on to DatabaseConfiguration.
        Set newVersions = builder.n;

        Set startVersions = builder.m;
        if (!newVersions.isEmpty()) {
            Iterator versionIterator = newVersions.iterator();

            while (versionIterator.hasNext()) {
                int intersectVersion = ((Number) versionIterator.next()).intValue();

                if (startVersions.contains(intersectVersion)) {

                    TranslationMapper.throwIllegalArgument(
                            DirNameBuilder.appendNumber(intersectVersion,
                                    "Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: ")
                    );

                    return null;
                }
            }
        }

        // A factory set earlier on builder.h wins; only a null one is replaced by the framework
        // factory.
        SqliteOpenHelper.OpenHelperFactory factory = builder.h;
        if (factory == null) {
            factory = new FrameworkOpenHelperFactory();
        }

        // A positive builder.k always ends the build with a failure and a null result; which of
        // the two messages appears depends only on c_3.
        if (builder.k > 0L) {
            if (builder.c_3 != null) {
                WebPushErrorConsumer.fail("Required value was null.");
                return null;
            }
            WebPushErrorConsumer.fail("Cannot create auto-closing database for an in-memory database.");
            return null;
        }

        boolean allowMainThreadQueries = builder.i;
        RoomDatabase.JournalMode journalMode = builder.j;
        Context builderContext = builder.b;
        // The journal mode in builder.j is resolved against the builder's context before it is
        // stored in the configuration.
        RoomDatabase.JournalMode resolvedJournalMode = journalMode.resolve$room_runtime_release(builderContext);
        Executor queryExecutor = builder.f;
        // After the fallback block both executors are normally non-null, so these checks guard
        // only against that block leaving one unset.
        if (queryExecutor == null) {
            WebPushErrorConsumer.fail("Required value was null.");
            return null;
        }

        Executor transactionExecutor = builder.g;
        if (transactionExecutor == null) {
            WebPushErrorConsumer.fail("Required value was null.");
            return null;
        }

        boolean multiInstanceInvalidation = builder.p;
        boolean requireMigration = builder.q;
        boolean allowDestructiveMigrationOnDowngrade = builder.r;
        String databaseName = builder.c_3;
        RoomDatabase.MigrationContainer migrationsContainer = builder.l;
        ArrayList typeConverters = builder.e;
        ArrayList autoMigrationSpecs = builder.o;

        // The configuration collects the builder's values. Its fields o, n, d, h, i, f and s are
        // read back below while the instance is wired.
        DatabaseConfiguration databaseConfig = new DatabaseConfiguration(builderContext, databaseName, factory, migrationsContainer, callbacks, allowMainThreadQueries, resolvedJournalMode, queryExecutor, transactionExecutor, null, multiInstanceInvalidation, requireMigration, startVersions, null, null, null, typeConverters, autoMigrationSpecs, allowDestructiveMigrationOnDowngrade, null, null);

        databaseConfig.s = builder.s;
        Class javaClass = BrowserCacheUtil.getJavaClass(builder.a);
        Package pkg = javaClass.getPackage();

        // A missing package, or a null package name, counts as the empty string. That skips both
        // the prefix stripping and the prefix re-adding.
        String fullPackage = "";
        if (pkg != null) {
            fullPackage = pkg.getName();
            if (fullPackage == null) {
                fullPackage = "";
            }
        }

        String canonicalName = javaClass.getCanonicalName();

        String cleanName;
        if (fullPackage.length() != 0) {
            // The +1 also drops the dot after the package. For example, canonical name p.A.B with
            // package p gives A.B, then A_B, then p.A_B_Impl.
            cleanName = canonicalName.substring(fullPackage.length() + 1);
        } else {
            cleanName = canonicalName;
        }

        String replaced = cleanName.replace('.', '_');

        // the generated implementation sits next to the database class as <Name>_Impl
        String implName = replaced.concat("_Impl");

        String targetClassName;
        if (fullPackage.length() == 0) {
            targetClassName = implName;
        } else {
            targetClassName = fullPackage + "." + implName;
        }

        Object instance;
        try {
            ClassLoader classLoader = javaClass.getClassLoader();
            // Passing true runs the class's static initializers on load; a no-argument constructor
            // is then required.
            Class implClass = Class.forName(targetClassName, true, classLoader);

            Constructor constructor = implClass.getDeclaredConstructor();

            instance = constructor.newInstance();
        } catch (ClassNotFoundException ex1) {
            throw new RuntimeException("Cannot find implementation for " + javaClass.getCanonicalName() + ". " + implName + " does not exist. Is Room annotation processor correctly configured?", ex1);
        } catch (IllegalAccessException ex3) {
            throw new RuntimeException("Cannot access the constructor " + javaClass.getCanonicalName(), ex3);
        } catch (InstantiationException ex2) {
            throw new RuntimeException("Failed to create an instance of " + javaClass.getCanonicalName(), ex2);
        } catch (NoSuchMethodException | InvocationTargetException ex) {
            // These two exceptions go out through rethrow unchanged rather than wrapped in a
            // RuntimeException.
            throw rethrow(ex);
        }

        RoomDatabase implInstance = (RoomDatabase) instance;

        boolean validateTypes = databaseConfig.s;
        implInstance.k = validateTypes;

        DatabaseOpenDelegate delegate = null;
        try {
            OpenDelegateMarker delegateMarker = implInstance.e();
            delegate = (DatabaseOpenDelegate) delegateMarker;
        } catch (MissingImplementationError ex) {
            // no generated open delegate; handled below
        }

        if (delegate == null) {
            LegacyOpenDelegate resolver = new LegacyOpenDelegate(implInstance);
            new DatabaseConnectionManager(databaseConfig, resolver);
            throw null;
        }

        // The manager is stored on field e, which both helper lookups further down read back; they
        // throw if it is unset.
        implInstance.e = new DatabaseConnectionManager(databaseConfig, delegate);
        implInstance.f = implInstance.d();

        LinkedHashMap autoMigrations = new LinkedHashMap();

        // Each spec the instance requires is matched against databaseConfig.o, scanning from the
        // last entry backwards so the latest match wins. A matched spec is flagged and paired with
        // its instance in autoMigrations, which c() later turns into migrations. A required spec
        // with no match fails the build.
        Set requiredSpecs = implInstance.i();
        int requiredSpecCount = requiredSpecs.size();

        boolean[] usedSpecsArray = new boolean[requiredSpecCount];

        Iterator specIterator = requiredSpecs.iterator();

        while (specIterator.hasNext()) {
            CacheEntry spec = (CacheEntry) specIterator.next();

            int index = databaseConfig.o.size() - 1;
            int foundIndex = -1;
            if (index >= 0) {
                int i = index;

                while (true) {
                    int nextIndex = i - 1;

                    if (spec.matches(databaseConfig.o.get(i))) {
                        usedSpecsArray[i] = true;

                        foundIndex = i;
                        break;
                    }

                    if (nextIndex < 0) {
                        break;
                    }

                    i = nextIndex;
                }
            }

            if (foundIndex < 0) {
                StringMessageErrors.fail(spec.getTag(), ") is missing in the database configuration.",
                        "A required auto migration spec (");
                return null;
            }

            autoMigrations.put(spec, databaseConfig.o.get(foundIndex));
        }

        // Every provided spec must have been flagged by the loop above. An unflagged one, or a
        // position at or past requiredSpecCount, is reported as unexpected and the build returns
        // null.
        int i1 = databaseConfig.o.size() - 1;
        if (i1 >= 0) {
            while (true) {
                int nextIdx = i1 - 1;

                if (i1 >= requiredSpecCount || !usedSpecsArray[i1]) {
                    WebPushErrorConsumer.fail("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                    return null;
                }

                if (nextIdx < 0) {
                    break;
                }

                i1 = nextIdx;
            }
        }

        List migrationsList = implInstance.c(autoMigrations);
        Iterator migrIter = migrationsList.iterator();

        // add each auto migration unless a migration for the same versions was already supplied
        while (migrIter.hasNext()) {
            Migration providedAutoMigration = (Migration) migrIter.next();
            int startVersion = providedAutoMigration.startVersion;

            int endVersion = providedAutoMigration.endVersion;

            RoomDatabase.MigrationContainer migrationsContainerForMigration = databaseConfig.d;

            boolean hasMigration = false;

            LinkedHashMap migrationsByStart = migrationsContainerForMigration.a;

            // A start version that is absent, or that maps to null (read as an empty map), means
            // no existing migration, so the auto migration is added. For example, with a manual
            // 3→4 present an auto 3→4 is skipped, but an auto 3→5 is still added.
            if (migrationsByStart.containsKey(startVersion)) {

                Map migrationsForVersion = (Map) migrationsByStart.get(startVersion);
                if (migrationsForVersion == null) {
                    migrationsForVersion = EmptyMap.INSTANCE;
                }

                hasMigration = migrationsForVersion.containsKey(endVersion);
            }

            if (!hasMigration) {

                migrationsContainerForMigration.a(providedAutoMigration);
            }
        }

        // Type converters follow the same scheme. For each class listed by j(), each required
        // converter is searched in databaseConfig.n from the end, then stored in the instance's j
        // map under the converter's entry. A missing one throws and names both the converter and
        // the class that needs it.
        LinkedHashMap requiredConverters = implInstance.j();
        boolean[] usedConverterFlags = new boolean[requiredConverters.size()];
        Iterator converterIterator = requiredConverters.entrySet().iterator();

        while (true) {
            if (!converterIterator.hasNext()) {
                break;
            }
            Map.Entry entry0 = (Map.Entry) converterIterator.next();
            CacheEntry entry0Key = (CacheEntry) entry0.getKey();
            Iterator entry0Value = ((List) entry0.getValue()).iterator();

            while (entry0Value.hasNext()) {
                CacheEntry requiredConverter = (CacheEntry) entry0Value.next();

                int index = databaseConfig.n.size() - 1;
                int foundIndex = -1;
                if (index >= 0) {
                    int i = index;

                    while (true) {
                        int nextIndex = i - 1;

                        if (requiredConverter.matches(databaseConfig.n.get(i))) {
                            usedConverterFlags[i] = true;

                            foundIndex = i;
                            break;
                        }

                        if (nextIndex < 0) {
                            break;
                        }

                        i = nextIndex;
                    }
                }

                if (foundIndex < 0) {
                    throw new IllegalArgumentException(
                            "A required type converter (" +
                                    requiredConverter.getTag() +
                                    ") for " + entry0Key.getTag() +
                                    " is missing in the database configuration."
                    );
                }

                Object converterInstance = databaseConfig.n.get(foundIndex);

                implInstance.j.put(requiredConverter, converterInstance);
            }
        }

        // Every provided converter must have been used at least once. The first unused one,
        // counting from the end, is reported and null is returned.
        int converterIndex = databaseConfig.n.size() - 1;
        if (converterIndex >= 0) {
            while (true) {
                int nextConverterIndex = converterIndex - 1;

                if (!usedConverterFlags[converterIndex]) {
                    ObjectMessageErrors.fail(databaseConfig.n.get(converterIndex),
                            ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.",
                            "Unexpected type converter ");
                    return null;
                }

                if (nextConverterIndex < 0) {
                    break;
                }

                converterIndex = nextConverterIndex;
            }
        }

        // The configuration's h and i become the instance's c_3 and the executor wrapped in the
        // TransactionExecutor d. Both must be set before the dispatchers below are derived from
        // them.
        implInstance.c_3 = databaseConfig.h;

        Executor internalTransactionExecutor = databaseConfig.i;

        implInstance.d = new TransactionExecutor(internalTransactionExecutor);

        Executor internalQueryExecutorInstance = implInstance.c_3;
        if (internalQueryExecutorInstance == null) {

            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("internalQueryExecutor");
            throw null;
        }
        CoroutineDispatcher2 queryDispatcher = DispatcherConversions.fromExecutor(internalQueryExecutorInstance);

        // The scope joins a fresh supervisor job with a dispatcher over c_3. The transaction
        // context is the scope's context plus a dispatcher over the TransactionExecutor.
        ContextScope coroutineScope = CoroutineScopeKt2.createScope(
                CoroutineContext.Element.a_2.d(SupervisorJobs.newJob(), queryDispatcher));

        implInstance.a = coroutineScope;

        CoroutineContext baseContext = coroutineScope.a;

        TransactionExecutor transDispatcherHolder = implInstance.d;
        if (transDispatcherHolder == null) {

            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("internalTransactionExecutor");
            throw null;
        }
        CoroutineDispatcher2 transDispatcher = DispatcherConversions.fromExecutor(transDispatcherHolder);

        CoroutineContext transContext = baseContext.plus(transDispatcher);

        implInstance.b = transContext;

        implInstance.h = databaseConfig.f;

        DatabaseConnectionManager connectionManagerField = implInstance.e;
        if (connectionManagerField == null) {

            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("connectionManager");
            throw null;
        }

        // unwrap delegating helpers until a database wrapper is found
        SqliteOpenHelper followUpDelegate = connectionManagerField.getSupportOpenHelper();
        findWrapper:
        {
            if (followUpDelegate != null) {
                while (true) {
                    if (followUpDelegate instanceof SupportDatabaseWrapper) {
                        break findWrapper;
                    }

                    if (!(followUpDelegate instanceof DelegateProvider)) {
                        break;
                    }

                    followUpDelegate = ((DelegateProvider) followUpDelegate).getDelegate();
                }
            }
            followUpDelegate = null;
        }
        // databaseWrapper is null when the open helper is null, or when the delegate chain ends in
        // a helper that is neither a SupportDatabaseWrapper nor a DelegateProvider.
        SupportDatabaseWrapper databaseWrapper = (SupportDatabaseWrapper) followUpDelegate;

        DatabaseConnectionManager connectionManagerField2 = implInstance.e;
        if (connectionManagerField2 == null) {

            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("connectionManager");
            throw null;
        }

        // unwrap delegating helpers until an auto-close helper is found
        SqliteOpenHelper observerDelegate = connectionManagerField2.getSupportOpenHelper();
        findAutoCloser:
        {
            if (observerDelegate != null) {
                while (true) {
                    if (observerDelegate instanceof AutoCloseHelper) {
                        break findAutoCloser;
                    }

                    if (!(observerDelegate instanceof DelegateProvider)) {
                        break;
                    }

                    observerDelegate = ((DelegateProvider) observerDelegate).getDelegate();
                }
            }
            observerDelegate = null;
        }

        if (observerDelegate != null) {
            if (implInstance.a != null) {
                throw null;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("coroutineScope");
            throw null;
        }

        // From here on, the instance is used as the WorkDatabase.
        WorkDatabase workDatabase = (WorkDatabase) implInstance;

        Context appCtx = context.getApplicationContext();

        // requireNonNull throws NullPointerException if the context has no application context.
        Context checkedContext = (Context) Objects.requireNonNull(appCtx);
        Trackers trackers = new Trackers(checkedContext, executors);

        Context appContext2 = context.getApplicationContext();
        Processor processor = new Processor(appContext2, configuration, executors, workDatabase);

        HexaFunction schedulersFactory = SchedulersFactory.INSTANCE;

        // The factory receives the context, configuration, executors, database, trackers and
        // processor, in that order, and returns the list of schedulers.
        List schedulers = (List) schedulersFactory.invoke(context, configuration, executors, workDatabase, trackers, processor);

        Context appContext3 = context.getApplicationContext();

        return new WorkRequestHolder(appContext3, configuration, executors, workDatabase, schedulers, processor, trackers);
    }

    // rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time and the
        // original throwable propagates. The RuntimeException return type only lets callers write
        // throw rethrow(ex).
        throw (T) thrown;
    }

}
