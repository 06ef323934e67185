package parcel.moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

import safeparcel.ParcelReader;

public final class ModuleInstallStatusUpdateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        int i = 0;
        int i6 = 0;
        int i10 = 0;
        Long l = null;
        Long l6 = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readFieldHeader = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(readFieldHeader)) {
                case 1:
                    i = ParcelReader.readInt(parcel, readFieldHeader);
                    break;
                case 2:
                    i6 = ParcelReader.readInt(parcel, readFieldHeader);
                    break;
                case 3:
                    l = ParcelReader.readLong(parcel, readFieldHeader);
                    break;
                case 4:
                    l6 = ParcelReader.readLong(parcel, readFieldHeader);
                    break;
                case 5:
                    i10 = ParcelReader.readInt(parcel, readFieldHeader);
                    break;
                default:
                    ParcelReader.skipField(parcel, readFieldHeader);
                    break;
            }
        }
        ParcelReader.verifyHeaderEnd(parcel, validateObjectHeader);
        return new ModuleInstallStatusUpdate(i, i6, l, l6, i10);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ModuleInstallStatusUpdate[i];
    }
}
