/*
 * Sends a serialized PasskeyRecord to a phenotype service in a binder transaction. accept casts
 * its first argument to the client and its second to the callback holder, and wraps the holder in
 * a callback stub. It serializes the record held in the activity field into a byte array of exact
 * size, then writes the stub and the bytes into a request parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;

public final class BookmarkHomeClickListener implements ParcelableWriter {
    public final Object activity;

    public BookmarkHomeClickListener(final Object activity) {
        this.activity = activity;
    }

    @Override
    public void accept(final Object o, final Object o2) throws RemoteException {
        final CallbackHolder2 callbackHolder2 = (CallbackHolder2)o2;
        final GmsClient client = (PhenotypeClientImpl)o;
        final int version = ApiClient4.version;
        final PhenotypeCallbacksStub phenotypeCallbacksStub = new PhenotypeCallbacksStub(callbackHolder2);
        final Stub service = (PhenotypeService)client.getService();
        final ProtoMessage passkeyRecord = (PasskeyRecord)this.activity;
        byte[] bytes;
        try {
            final int size = passkeyRecord.getSerializedSize();
            // The buffer is sized from getSerializedSize, so the record must not change between
            // sizing and writing.
            bytes = new byte[size];
            final boolean fastPath = CodedOutput.fastPathEnabled;
            final CodedOutput output = new ArrayCodedOutput(bytes, size);
            passkeyRecord.writeTo(output);
            output.finish();
        }
        catch (IOException cause) {
            final String name = PasskeyRecord.class.getName();
            final int length = name.length();
            // Serializing into an in-memory array is not expected to fail. Any IOException becomes
            // a runtime error that names the class, and nothing is sent.
            RuntimeErrors.raise(StringUtils2.concat(new StringBuilder(length + 72), "Serializing ", name, " to a byte array threw an IOException (should never happen)."), cause);
            return;
        }
        final Parcel obtainRequestParcel = service.obtainRequestParcel();
        final ClassLoader classLoader = ParcelHelper.classLoader;
        // The binder is written before the bytes, so the service side must read them in this same
        // order.
        obtainRequestParcel.writeStrongBinder(phenotypeCallbacksStub);
        obtainRequestParcel.writeByteArray(bytes);
        service.transactRequest(31, obtainRequestParcel);
    }
}
