/*
 * Holds one payload and uses it two ways, cast to what each method needs. accept marshals it as
 * TelemetryData into a one-way Binder call to the telemetry service and then completes the
 * caller's task with null. zzX treats it as a StorageInfoProvider and chains futures on its
 * executor: it loads from the store, recovers from StoreReadException with DefaultValueFallback,
 * transforms the result with CacheFlushCallable, and then runs a StorageInfoTask once the result
 * is ready.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

public final class TelemetryUploader implements ParcelableWriter, LazyProvider {
    public final Object payload;

    public TelemetryUploader(Object payload) {
        this.payload = payload;
    }

    @Override
    public void accept(Object obj, Object obj2) throws RemoteException {
        TaskSource taskSource = (TaskSource) obj2;
        ServiceClient client = (TelemetryClientService) obj;
        Api api = TelemetryClientImpl.API;
        BinderProxy proxy = (TelemetryServiceProxy) client.getService();
        Parcelable data = (TelemetryData) this.payload;
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(proxy.descriptor);
        int marker = ParcelHelper.MARKER;
        // A leading int flags presence: 0 means no data, and 1 is followed by the parcelled data.
        if (data == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            data.writeToParcel(parcel, 0);
        }
        try {
            // This sends code 1 with no reply parcel and flag 1, which is IBinder.FLAG_ONEWAY. The
            // parcel is recycled even when transact throws, and in that case the RemoteException
            // propagates and the task is left uncompleted.
            proxy.remote.transact(1, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
        taskSource.task.setResult(null);
    }

    @Override
    public Object zzX() {
        StorageInfoProvider provider = (StorageInfoProvider) this.payload;
        TaskExecutor executor = (TaskExecutor) provider.executorProvider.zzX();
        AsyncStore store = (AsyncStore) provider.storeProvider.zzX();
        PendingResult loaded = store.load();
        int defaultFlags = AbstractDefaultExecutor.DEFAULT_FLAGS;
        int catchingFlags = AbstractCatchingFuture.NO_FLAGS;
        CatchingFuture catching = new CatchingFuture(loaded, StoreReadException.class, DefaultValueFallback.INSTANCE);
        loaded.addListener(catching, ExecutorWrappers.propagatingRejections(executor, catching));
        CacheFlushCallable cacheFlushCallable = new CacheFlushCallable(provider);
        int transformFlags = AbstractTransformFuture.NO_FLAGS;
        TransformFuture transformed = new TransformFuture(catching, cacheFlushCallable);
        catching.addListener(transformed, ExecutorWrappers.propagatingRejections(executor, transformed));
        transformed.addListener(new StorageInfoTask(transformed, 0), executor);
        return transformed;
    }
}
