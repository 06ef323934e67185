/*
 * Coordinates resources for a Glide-based image loader: it owns the active-resource map, the
 * memory cache adapter, the registries of running jobs, and pooled factories that build EngineJob
 * and DecodeJob instances. The constructor wires back references so the memory cache and
 * ActiveResources both point at this engine. When a resource is released it leaves the active map
 * and either returns to the memory cache or is recycled on the main thread. Disk caching is
 * reached through DiskCacheProvider, which builds its cache only on first use.
 */
package unnamed;


import com.bumptech.glide.load.engine.ActiveResources;
import com.bumptech.glide.load.engine.DecodeJob;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.EngineJob;
import com.bumptech.glide.load.engine.EngineResource;
import com.bumptech.glide.request.ResourceCallback;
import android.content.Context;
import android.util.Log;

import java.io.File;

public final class Engine implements EngineFactory {
    /**
     * Level 2 is Log.VERBOSE; the check runs once when the class loads.
     */
    public static final boolean VERBOSE = Log.isLoggable("Engine", 2);
    public final ActiveResources activeResources;
    public final DecodeJobFactory decodeJobFactory;
    public final DiskCacheProvider diskCacheProvider;
    public final EngineHandler messageHandler;
    public final EngineJobFactory engineJobFactory;
    public final JobRegistry jobs;
    public final KeyedJobRegistry pendingJobs;
    public final ResourceCacheAdapter resources;

    public Engine(
            ResourceCacheAdapter cache,
            DiskCache.DiskCacheFactory diskCacheFactory,
            Executor2 diskCacheExecutor,
            Executor2 sourceExecutor,
            Executor2 animationExecutor,
            Executor2 sourceUnlimitedExecutor) {
        this.resources = cache;
        this.diskCacheProvider = new DiskCacheProvider(diskCacheFactory);
        ActiveResources activeResources = new ActiveResources();
        this.activeResources = activeResources;
        // ActiveResources and the memory cache both keep this engine as their owner, each set
        // before the constructor returns.
        activeResources.owner = this;

        this.jobs = new JobRegistry();
        this.pendingJobs = new KeyedJobRegistry();
        this.engineJobFactory =
                new EngineJobFactory(
                        diskCacheExecutor, sourceExecutor, animationExecutor, sourceUnlimitedExecutor, this);
        this.decodeJobFactory = new DecodeJobFactory(diskCacheProvider);
        this.messageHandler = new EngineHandler();

        cache.cacheEngine = this;
    }

    /**
     * Must run on the main thread, which assertMainThread checks. The key's active reference is
     * removed, detached from its callback and cleared before the resource is cached or recycled.
     */
    public final void release(Digestible cacheKey, EngineResource<?> resource) {
        ThreadChecker.assertMainThread();

        ActiveResources.ResourceRef activeResourceRef =
                (ActiveResources.ResourceRef) activeResources.map.remove(cacheKey);
        if (activeResourceRef != null) {
            activeResourceRef.callback = null;
            activeResourceRef.clear();
        }

        // Cacheable resources go back to the memory cache under the same key instead of being
        // recycled.
        if (resource.cacheable) {
            resources.put(cacheKey, resource);
        } else {
            EngineHandler handler = messageHandler;
            handler.getClass();
            ThreadChecker.assertMainThread();
            // A recycle started while another one is in progress is posted as message 1 to the
            // handler rather than nested; otherwise the flag brackets a direct recycle.
            if (handler.isRecycling) {
                handler.handler.obtainMessage(1, resource).sendToTarget();
            } else {
                handler.isRecycling = true;
                resource.recycle();
                handler.isRecycling = false;
            }
        }
    }

    /**
     * Builds EngineJob instances from a synchronized pool; each new job gets the four executors,
     * the engine and the same pool that created it.
     */
    public static final class EngineJobFactory {
        public final Executor2 animationExecutor;
        public final Engine engine;
        public final Executor2 diskIoExecutor;
        public final ObjectPools.SynchronizedFactoryPool jobPool;
        public final Executor2 sourceExecutor;
        public final Executor2 sourceUnlimitedExecutor;

        public EngineJobFactory(
                Executor2 diskIoExecutor,
                Executor2 sourceExecutor,
                Executor2 animationExecutor,
                Executor2 sourceUnlimitedExecutor,
                Engine engine) {
            LruPool pool = new LruPool<>(150);
            ObjectPools.Factory factory =
                    new ObjectPools.Factory() {
                        @Override
                        public final Object create() {
                            EngineJobFactory engineJobFactory = EngineJobFactory.this;
                            return new EngineJob(
                                    engineJobFactory.diskIoExecutor,
                                    engineJobFactory.sourceExecutor,
                                    engineJobFactory.animationExecutor,
                                    engineJobFactory.sourceUnlimitedExecutor,
                                    engineJobFactory.engine,
                                    engineJobFactory.jobPool);
                        }
                    };

            this.jobPool = new ObjectPools.SynchronizedFactoryPool(pool, factory, ObjectPools.resetter);
            this.diskIoExecutor = diskIoExecutor;
            this.sourceExecutor = sourceExecutor;
            this.animationExecutor = animationExecutor;
            this.sourceUnlimitedExecutor = sourceUnlimitedExecutor;
            this.engine = engine;
        }
    }

    /**
     * Same pooling scheme for DecodeJob, each built with the disk cache provider and this pool.
     */
    public static final class DecodeJobFactory {
        public final DiskCacheProvider engine;
        public final ObjectPools.SynchronizedFactoryPool pool;
        public int count;

        public DecodeJobFactory(DiskCacheProvider diskCacheProvider) {
            LruPool pool = new LruPool<>(150);
            ObjectPools.Factory factory =
                    new ObjectPools.Factory() {
                        @Override
                        public final Object create() {
                            DecodeJobFactory decodeJobFactory = DecodeJobFactory.this;
                            return new DecodeJob(decodeJobFactory.engine, decodeJobFactory.pool);
                        }
                    };

            this.pool = new ObjectPools.SynchronizedFactoryPool(pool, factory, ObjectPools.resetter);
            this.engine = diskCacheProvider;
        }
    }

    /**
     * Lazily creates one disk cache on first request; the volatile field and the lock let
     * concurrent callers see the same instance.
     */
    public static final class DiskCacheProvider implements DecodeJob.DecodeJobCallback {
        public final DiskCache.DiskCacheFactory diskCacheFactory;
        public volatile DiskCache diskCache;

        public DiskCacheProvider(DiskCache.DiskCacheFactory diskCacheFactory) {
            this.diskCacheFactory = diskCacheFactory;
        }

        public final DiskCache getDiskCache() {
            if (this.diskCache == null) {
                synchronized (this) {
                    if (this.diskCache == null) {
                        // Precondition: the factory must be a CallbackAdapter whose delegate
                        // context is an Android Context, or these casts throw ClassCastException.
                        CallbackAdapter callbackAdapter = (CallbackAdapter) this.diskCacheFactory;
                        File cacheDir = ((Context) callbackAdapter.delegate.context).getCacheDir();
                        File cacheDirectory = null;
                        if (cacheDir != null) {
                            // A null cache directory leaves cacheDirectory null, which falls
                            // through to the no-op cache.
                            cacheDirectory = new File(cacheDir, "image_manager_disk_cache");
                        }
                        this.diskCache = null;
                        if (cacheDirectory != null) {
                            // mkdirs returns false when the directory already exists, so an
                            // existing directory is accepted too; a path that is a plain file is
                            // not.
                            if (cacheDirectory.mkdirs()
                                    || (cacheDirectory.exists() && cacheDirectory.isDirectory())) {
                                this.diskCache = new DiskLruCacheWrapper(cacheDirectory);
                            }
                        }
                        // Any failure to get a usable directory yields NoopDiskCache, so callers
                        // do not receive null.
                        if (this.diskCache == null) {
                            this.diskCache = new NoopDiskCache();
                        }
                    }
                }
            }
            return this.diskCache;
        }
    }

    /**
     * Pairs a caller's ResourceCallback with the EngineJob it is attached to.
     */
    public static final class ResourceHandle {
        public final ResourceCallback callback;
        public final EngineJob<?> job;

        public ResourceHandle(ResourceCallback callback, EngineJob<?> job) {
            this.callback = callback;
            this.job = job;
        }
    }
}
