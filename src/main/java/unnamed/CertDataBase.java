/*
 * Holds a 25-byte certificate value as a binder object that remote callers can ask for its hash or
 * its bytes. The constructor fixes the hash once from the given bytes. dispatchTransact answers
 * transaction codes 1 and 2 from getBytesWrapper and that stored hash. equals compares hashes
 * first and then the full byte arrays, fetched through the other object's wrapper. Subclasses
 * supply only getBytes.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertDataBase extends InterfaceBinder implements CertDataInterface {

    public static final int VERSION;

    public final int hash;

    static {
        VERSION = 0;
    }

    public CertDataBase(byte[] bytes) {
        super("com.google.android.gms.common.internal.ICertData");
        // Any length other than 25 fails the argument check before a hash is taken.
        Preconditions4.checkArgument(bytes.length == 25);
        // Computed once from the constructor argument; hashCode and transaction 2 return this
        // value without rehashing what getBytes returns.
        this.hash = Arrays.hashCode(bytes);
    }

    public static byte[] getBytesLatin1(String str) {
        try {
            // ISO-8859-1 encodes each char as one byte, so a 25-char string yields exactly the 25
            // bytes the constructor accepts.
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            AssertionThrower.throwAssertion(e);
            return null;
        }
    }

    @Override // unnamed.CertDataInterface
    public final IObjectWrapper getBytesWrapper() {
        byte[] bytes = getBytes();
        return new BinderObjectWrapper<>(bytes);
    }

    @Override // unnamed.CertDataInterface
    public final int getHash() {
        return this.hash;
    }

    public abstract byte[] getBytes();

    @Override // unnamed.InterfaceBinder
    public final boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        // Code 1 replies with the bytes wrapped as a binder, code 2 with the hash, and any other
        // code returns false so the transaction counts as unhandled.
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            // The reply starts with the no-exception header that AIDL-style readers check before
            // reading the result.
            parcel2.writeNoException();
            parcel2.writeInt(this.hash);
            return true;
        }
        IObjectWrapper wrapper = getBytesWrapper();
        parcel2.writeNoException();
        int initMarker = ParcelHelper.initMarker;
        // The wrapper travels as a strong binder, so the caller receives an object reference
        // rather than the raw bytes.
        parcel2.writeStrongBinder((InterfaceBinder) wrapper);
        return true;
    }

    public final boolean equals(Object obj) {
        IObjectWrapper wrapper;
        if (obj != null && (obj instanceof CertDataInterface)) {
            try {
                CertDataInterface other = (CertDataInterface) obj;
                // The cheap hash test runs first. Bytes are fetched and compared only when the
                // hashes match and the other side returns a wrapper. A RemoteException from the
                // other object makes equals return false.
                if (other.getHash() == this.hash && (wrapper = other.getBytesWrapper()) != null) {
                    return Arrays.equals(getBytes(), (byte[]) BinderObjectWrapper.unwrap(wrapper));
                }
            } catch (RemoteException e) {
            }
        }
        return false;
    }

    public final int hashCode() {
        return this.hash;
    }
}
