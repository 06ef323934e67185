/*
 * Sends one binder request. The target object and the given callback are wrapped in a
 * StatusCallbackHost, written into the request parcel and transacted with code 27.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class BookmarkActionListener implements ParcelableWriter {
    public final Object target;

    public BookmarkActionListener(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object proxy, Object callback) throws RemoteException {
        CallbackHolder2 cb = (CallbackHolder2) callback;
        ConfigVersionInfo binder = (CredentialSaveUiResponse) ((RemoteBinderHolder) proxy).getBinder();
        Object client = this.target;
        StatusCallbackHost callbackHost = new StatusCallbackHost((ApiClient4) client, cb);
        Parcel parcel = binder.obtainRequestParcel();
        ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
        // The host goes in as a strong binder, so the receiving side gets a reference it can call
        // back through.
        parcel.writeStrongBinder(callbackHost);
        binder.transactRequest(27, parcel);
    }
}
