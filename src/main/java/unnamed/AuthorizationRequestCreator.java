/*
 * Rebuilds an AuthorizationRequest from a parcel in the field-tagged layout read by ParcelUtil: a
 * header gives the end offset, and each field is a tagged int followed by its value. Fields may
 * come in any order and are read until the end offset, then passed to the constructor in its own
 * argument order. A field that never appears keeps null or false, and an unknown tag is skipped
 * rather than failing the read.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class AuthorizationRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // end is the position where this object's data stops, and the loop below reads only up to
        // it.
        int end = ParcelUtil.readHeader(parcel);
        ArrayList scopes = null;
        String clientId = null;
        Account account = null;
        String hostedDomain = null;
        String sessionId = null;
        Bundle params = null;
        boolean codeRequested = false;
        boolean tokenRequested = false;
        boolean forceRefresh = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits as the field id, while the whole header is
            // still handed to each reader.
            switch ((char) header) {
                case 1:
                    scopes = ParcelUtil.createTypedList(parcel, header, Scope.CREATOR);
                    break;
                case 2:
                    clientId = ParcelUtil.createString(header, parcel);
                    break;
                case 3:
                    codeRequested = ParcelUtil.readBoolean(header, parcel);
                    break;
                case 4:
                    tokenRequested = ParcelUtil.readBoolean(header, parcel);
                    break;
                case 5:
                    account = ParcelUtil.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case 6:
                    hostedDomain = ParcelUtil.createString(header, parcel);
                    break;
                case 7:
                    sessionId = ParcelUtil.createString(header, parcel);
                    break;
                // '\b' and '\t' are ids 8 and 9.
                case '\b':
                    forceRefresh = ParcelUtil.readBoolean(header, parcel);
                    break;
                case '\t':
                    params = ParcelUtil.createBundle(header, parcel);
                    break;
                default:
                    ParcelUtil.skipUnknownField(header, parcel);
                    break;
            }
        }
        // Checks the parcel position against end once the loop has consumed every field.
        ParcelUtil.ensureAtEnd(end, parcel);
        // Argument order differs from tag order: the booleans from tags 3 and 4 come before the
        // account from tag 5, and the tag 8 boolean comes before the tag 9 bundle.
        return new AuthorizationRequest(scopes, clientId, codeRequested, tokenRequested, account, hostedDomain, sessionId, forceRefresh, params);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new AuthorizationRequest[i];
    }
}
