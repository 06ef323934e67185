package parcel.moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ModuleInstallStatusUpdateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        int i6 = 0;
        int i10 = 0;
        Long l = null;
        Long l6 = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readFieldHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readFieldHeader)) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readFieldHeader);
                    break;
                case 2:
                    i6 = SafeParcelReader.readInt(parcel, readFieldHeader);
                    break;
                case 3:
                    l = SafeParcelReader.readLong(parcel, readFieldHeader);
                    break;
                case 4:
                    l6 = SafeParcelReader.readLong(parcel, readFieldHeader);
                    break;
                case 5:
                    i10 = SafeParcelReader.readInt(parcel, readFieldHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readFieldHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new ModuleInstallStatusUpdate(i, i6, l, l6, i10);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ModuleInstallStatusUpdate[i];
    }
}
