/*
 * Receives identity credential results from another process over Binder and turns each incoming
 * transaction into a callback call. onTransact hands codes above the user range to Binder and
 * checks the interface token for the rest. It then reads a Status and a code-specific response
 * from the parcel and checks that nothing is left unread. Finally it either calls the matching
 * IdentityCredentialCallbacks method or reports the call as unsupported. The object must be an
 * IdentityCredentialCallbacks.Stub, because onTransact casts itself to that type.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.identitycredentials.ClearCreationOptionsResponse;
import com.google.android.gms.identitycredentials.ClearCredentialStateResponse;
import com.google.android.gms.identitycredentials.ClearExportResponse;
import com.google.android.gms.identitycredentials.ClearRegistryResponse;
import com.google.android.gms.identitycredentials.CreateCredentialHandle;
import com.google.android.gms.identitycredentials.CreateCredentialResponse;
import com.google.android.gms.identitycredentials.CredentialTransferCapabilities;
import com.google.android.gms.identitycredentials.ExportCredentialsToDeviceSetupResponse;
import com.google.android.gms.identitycredentials.ImportCredentialsForDeviceSetupResponse;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle;
import com.google.android.gms.identitycredentials.RegisterCreationOptionsResponse;
import com.google.android.gms.identitycredentials.RegisterExportResponse;
import com.google.android.gms.identitycredentials.RegistrationResponse;
import com.google.android.gms.identitycredentials.SignalCredentialStateResponse;

public class CredentialCallbackStub extends Binder implements IInterface {
    /**
     * Rejects a parcel that still holds unread bytes after all expected fields were read. A sender
     * that writes more fields than this side reads therefore fails with BadParcelableException. A
     * parcel read exactly to its end returns quietly.
     */
    public static void checkFullyConsumed(Parcel parcel) {
        int version = ParcelReader.version;
        int dataAvail = parcel.dataAvail();
        if (dataAvail <= 0) {
            return;
        }
        // Sizes the builder for the 45-character prefix plus the count's digits, so 120 unread
        // bytes gives 3 + 45 = 48.
        int capacity = String.valueOf(dataAvail).length() + 45;
        String message = StringBuilders.concat(dataAvail, "Parcel data not fully consumed, unread size: ", new StringBuilder(capacity));
        throw new BadParcelableException(message);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Returns true only when Binder handled a high code, or for the forwarded codes 1, 7, 9 and
     * 10. Every other code ends with false once ErrorReporter2.reportUnsupported returns.
     */
    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = false;
        // Codes above the last user transaction are left to Binder itself.
        if (code > 16777215) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // Parcel.enforceInterface throws SecurityException when the caller's token differs
            // from this binder's descriptor, so a parcel meant for another interface is never
            // decoded.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // A high code that Binder handled stops here. A high code Binder declined falls through to
        // the switch and reaches default, since every case is at most 15.
        if (handled) {
            return true;
        }
        // Throws ClassCastException unless this object is an IdentityCredentialCallbacks.Stub.
        IdentityCredentialCallbacks callbacks = (IdentityCredentialCallbacks.Stub) this;
        switch (code) {
            // Each case reads the Status first and then its payload, in the sender's write order.
            // checkFullyConsumed runs before any callback, so a parcel with extra bytes throws
            // before anything is invoked.
            case 1:
                Status status = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                PendingGetCredentialHandle pendingGetCredentialHandle = (PendingGetCredentialHandle) ParcelReader.readTyped(data, PendingGetCredentialHandle.CREATOR);
                checkFullyConsumed(data);
                callbacks.onGetCredential(status, pendingGetCredentialHandle);
                return true;
            // Codes 2 to 6, 8 and 11 to 15 all follow this pattern: decode, validate the length,
            // null-check the status, then report the call as unsupported.
            case 2:
                Status status2 = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                RegistrationResponse registrationResponse = (RegistrationResponse) ParcelReader.readTyped(data, RegistrationResponse.CREATOR);
                checkFullyConsumed(data);
                // Throws NullPointerException when the status read back is null, before the
                // unsupported report.
                status2.getClass();
                ErrorReporter2.reportUnsupported();
                // The decoded response is dropped, and false tells Binder the code was not
                // handled.
                return false;
            case 3:
                Status status3 = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                ClearRegistryResponse clearRegistryResponse = (ClearRegistryResponse) ParcelReader.readTyped(data, ClearRegistryResponse.CREATOR);
                checkFullyConsumed(data);
                status3.getClass();
                ErrorReporter2.reportUnsupported();
                return false;
            case 4:
                Status status4 = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                PendingImportCredentialsHandle pendingImportCredentialsHandle = (PendingImportCredentialsHandle) ParcelReader.readTyped(data, PendingImportCredentialsHandle.CREATOR);
                checkFullyConsumed(data);
                status4.getClass();
                ErrorReporter2.reportUnsupported();
                return false;
            case 5:
                Status status5 = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                RegisterExportResponse registerExportResponse = (RegisterExportResponse) ParcelReader.readTyped(data, RegisterExportResponse.CREATOR);
                checkFullyConsumed(data);
                status5.getClass();
                ErrorReporter2.reportUnsupported();
                return false;
            case 6:
                Status status6 = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                CreateCredentialResponse createCredentialResponse = (CreateCredentialResponse) ParcelReader.readTyped(data, CreateCredentialResponse.CREATOR);
                checkFullyConsumed(data);
                status6.getClass();
                ErrorReporter2.reportUnsupported();
                return false;
            // Like codes 1, 9 and 10, this result is delivered to the callbacks and answered with
            // true.
            case 7:
                Status status7 = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                CreateCredentialHandle createCredentialHandle = (CreateCredentialHandle) ParcelReader.readTyped(data, CreateCredentialHandle.CREATOR);
                checkFullyConsumed(data);
                callbacks.onCreateCredential(status7, createCredentialHandle);
                return true;
            case 8:
                Status status8 = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                RegisterCreationOptionsResponse registerCreationOptionsResponse = (RegisterCreationOptionsResponse) ParcelReader.readTyped(data, RegisterCreationOptionsResponse.CREATOR);
                checkFullyConsumed(data);
                status8.getClass();
                ErrorReporter2.reportUnsupported();
                return false;
            case 9:
                Status status9 = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                ClearCredentialStateResponse clearCredentialStateResponse = (ClearCredentialStateResponse) ParcelReader.readTyped(data, ClearCredentialStateResponse.CREATOR);
                checkFullyConsumed(data);
                callbacks.onClearCredentialState(status9, clearCredentialStateResponse);
                return true;
            case 10:
                Status status10 = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                SignalCredentialStateResponse signalCredentialStateResponse = (SignalCredentialStateResponse) ParcelReader.readTyped(data, SignalCredentialStateResponse.CREATOR);
                checkFullyConsumed(data);
                callbacks.onSignalCredentialState(status10, signalCredentialStateResponse);
                return true;
            case 11:
                Status status11 = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                ClearExportResponse clearExportResponse = (ClearExportResponse) ParcelReader.readTyped(data, ClearExportResponse.CREATOR);
                checkFullyConsumed(data);
                status11.getClass();
                ErrorReporter2.reportUnsupported();
                return false;
            case 12:
                Status status12 = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                ImportCredentialsForDeviceSetupResponse importResponse = (ImportCredentialsForDeviceSetupResponse) ParcelReader.readTyped(data, ImportCredentialsForDeviceSetupResponse.CREATOR);
                checkFullyConsumed(data);
                status12.getClass();
                ErrorReporter2.reportUnsupported();
                return false;
            case 13:
                Status status13 = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                ExportCredentialsToDeviceSetupResponse exportResponse = (ExportCredentialsToDeviceSetupResponse) ParcelReader.readTyped(data, ExportCredentialsToDeviceSetupResponse.CREATOR);
                checkFullyConsumed(data);
                status13.getClass();
                ErrorReporter2.reportUnsupported();
                return false;
            case 14:
                Status status14 = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                CredentialTransferCapabilities credentialTransferCapabilities = (CredentialTransferCapabilities) ParcelReader.readTyped(data, CredentialTransferCapabilities.CREATOR);
                checkFullyConsumed(data);
                status14.getClass();
                ErrorReporter2.reportUnsupported();
                return false;
            case 15:
                Status status15 = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                ClearCreationOptionsResponse clearCreationOptionsResponse = (ClearCreationOptionsResponse) ParcelReader.readTyped(data, ClearCreationOptionsResponse.CREATOR);
                checkFullyConsumed(data);
                status15.getClass();
                ErrorReporter2.reportUnsupported();
                return false;
            // Code 0 and codes above 15 are reported as unhandled without reading past the
            // interface token.
            default:
                return false;
        }
    }

}
