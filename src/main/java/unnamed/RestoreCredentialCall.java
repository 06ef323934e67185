/*
 * buildCodecString reads profile and level bits from a byte buffer, turns them into a codec string
 * and stores it in request. accept casts request to a GetRestoreCredentialRequest and sends it to
 * the client's RestoreCredentialService, with a RestoreCredentialHost wrapping the listener's
 * TaskSource for the reply.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialRequest;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class RestoreCredentialCall implements ParcelableWriter {
    public Object request;

    public static RestoreCredentialCall buildCodecString(ParsableByteArray byteReader) {
        String str;
        byteReader.skipBytes(2);
        // After two skipped bytes, profile is the top 7 bits of this byte, and level is its low
        // bit followed by the top 5 bits of the next byte; bytes 0x0A and 0x30 give profile 5 and
        // level 6.
        int firstByte = byteReader.readUnsignedByte();
        int profile = firstByte >> 1;
        int level = ((byteReader.readUnsignedByte() >> 3) & 31) | ((firstByte & 1) << 5);
        // Profiles 4, 5, 7 and 8 map to dvhe, 9 to dvav and 10 to dav1; any other profile returns
        // null.
        if (profile != 4 && profile != 5 && profile != 7 && profile != 8) {
            if (profile == 9) {
                str = "dvav";
            } else if (profile != 10) {
                return null;
            } else {
                str = "dav1";
            }
        } else {
            str = "dvhe";
        }
        // Profile and level each get the prefix ".0" below 10 and "." otherwise, so profile 5 is
        // appended as "dvhe.05".
        String codecs = StringUtils4.appendIntTo(level, level < 10 ? ".0" : ".", PathPrefixer.builderOf(str).append(profile < 10 ? ".0" : ".").append(profile));
        RestoreCredentialCall restoreCredentialCall = new RestoreCredentialCall();
        restoreCredentialCall.request = codecs;
        return restoreCredentialCall;
    }

    @Override // unnamed.ParcelableWriter
    public void accept(Object client, Object listener) throws RemoteException {
        // request must hold a GetRestoreCredentialRequest when accept runs.
        GetRestoreCredentialRequest getRestoreCredentialRequest = (GetRestoreCredentialRequest) this.request;
        ApiClient3 apiClient = (ApiClient3) client;
        TaskSource taskSource = (TaskSource) listener;
        RestoreCredentialHost restoreCredentialHost = new RestoreCredentialHost(taskSource);
        ((RestoreCredentialService) apiClient.getService()).getCredential(getRestoreCredentialRequest, restoreCredentialHost);
    }
}
