/*
 * Field ids 2, 3 and 4 map in order to the descriptor's three constructor arguments. Id 1 and any
 * other id are skipped, and an absent field passes null to the constructor.
 */
package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Reads a PublicKeyCredentialDescriptor from its string, byte array and transport list fields.
 */
public final class PublicKeyCredentialDescriptorCreator implements Parcelable.Creator{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String type = null;
        byte[] id = null;
        ArrayList transports = null;

        // The outer loop body runs only once: the inner loop consumes every field and the return
        // follows, so the outer loop adds no repetition.
        while(true) {
            while(parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch(SafeParcelReader.getFieldId(header)) {
                    case 2:
                        type = SafeParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        id = SafeParcelReader.createByteArray(parcel, header);
                        break;
                    case 4:
                        // Each transport entry is parsed by Transport.CREATOR, and a repeated
                        // field 4 replaces the whole list rather than appending to it.
                        transports = SafeParcelReader.createTypedList(parcel, header, Transport.CREATOR);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }

            // A payload that overruns or falls short of its header's end position throws here,
            // before the descriptor is built.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new PublicKeyCredentialDescriptor(type, id, transports);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new PublicKeyCredentialDescriptor[size];
    }
}
