/*
 * Rebuilds a ModuleInstallStatusUpdate from a SafeParcelable Parcel by field id: 1 is the session
 * id, 2 the install state, 3 bytes downloaded, 4 total bytes to download and 5 the error code.
 * Other ids are skipped, and ensureAtEnd checks that reading stopped at the object's end. The int
 * fields default to 0 when missing.
 */
package parcel.moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ModuleInstallStatusUpdateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        int sessionId = 0;
        int installState = 0;
        int errorCode = 0;
        // The byte counters are boxed Longs that stay null when their field is absent, so a
        // missing count is distinguishable from a real 0.
        Long bytesDownloaded = null;
        Long totalBytesToDownload = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readFieldHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readFieldHeader)) {
                case 1:
                    sessionId = SafeParcelReader.readInt(parcel, readFieldHeader);
                    break;
                case 2:
                    installState = SafeParcelReader.readInt(parcel, readFieldHeader);
                    break;
                case 3:
                    bytesDownloaded = SafeParcelReader.readLong(parcel, readFieldHeader);
                    break;
                case 4:
                    totalBytesToDownload = SafeParcelReader.readLong(parcel, readFieldHeader);
                    break;
                case 5:
                    errorCode = SafeParcelReader.readInt(parcel, readFieldHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readFieldHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Argument order differs from field ids: the error code (field 5) is passed last, after
        // the two byte counters.
        return new ModuleInstallStatusUpdate(sessionId, installState, bytesDownloaded, totalBytesToDownload, errorCode);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ModuleInstallStatusUpdate[size];
    }
}
