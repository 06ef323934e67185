/*
 * Carries a request value and, as an ApiClient4, sends a string request to a config service over
 * Binder. The callbacks stub it attaches reports results into the given holder.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class StringRequestSender implements ApiClient4, ParcelableWriter {
    public final Object request;

    /**
     * Only instances built with a string can use accept, which casts request to String.
     */
    public StringRequestSender(String str) {
        this.request = str;
    }

    /**
     * Stores a new ListenerRegistry2. If the registry is open, it calls StateChecks.fail when the
     * registry is already iterating, then disposes it and marks it iterating.
     */
    public StringRequestSender() {
        ListenerRegistry2 listenerRegistry2 = new ListenerRegistry2();
        this.request = listenerRegistry2;
        if (!listenerRegistry2.closed) {
            if (((ListenerRegistry2) this.request).iterating) {
                StateChecks.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
            }
            ((ListenerRegistry2) this.request).dispose();
            ((ListenerRegistry2) this.request).iterating = true;
        }
    }

    /**
     * The first argument must be a ConfigServiceClient whose service is a ConfigServiceProxy, and
     * the second a CallbackHolder2. Otherwise the casts throw.
     */
    @Override // unnamed.ApiClient4
    public void accept(Object obj, Object obj2) throws RemoteException {
        CallbackHolder2 callbackHolder = (CallbackHolder2) obj2;
        BaseServiceClient client = (ConfigServiceClient) obj;
        int version = CallbacksStubBase.stubVersion;
        PhenotypeCallbacksStub phenotypeCallbacksStub = new PhenotypeCallbacksStub(callbackHolder);
        RemoteServiceProxy2 proxy = (ConfigServiceProxy) client.getService();
        String str2 = (String) this.request;
        Parcel obtainRequestParcel = proxy.obtainRequestParcel();
        ClassLoader classLoader = ParcelHelper.classLoader;
        // The write order must match what the remote side reads for transaction 11: the callbacks
        // binder, the request string, an empty string, then a null string.
        obtainRequestParcel.writeStrongBinder(phenotypeCallbacksStub);
        obtainRequestParcel.writeString(str2);
        obtainRequestParcel.writeString("");
        obtainRequestParcel.writeString(null);
        proxy.transactRequest(11, obtainRequestParcel);
    }
}
