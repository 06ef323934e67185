/*
 * Holds one untyped value that serves three unrelated roles depending on what it holds: a codec
 * string built from parsed bytes, a restore-credential request sent to a remote service, or a
 * Context used to build an API client. Each caller must construct it with the type that the called
 * method casts to.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialRequest;

public final class CodecStringHolder implements ParcelableWriter, LazyProvider {
    public Object value;

    public CodecStringHolder() {
    }

    public CodecStringHolder(Object o) {
        this.value = o;
    }

    // Reads the profile and level bytes and formats them as a codec string.
    public static CodecStringHolder buildCodecString(ByteArrayParser data) {
        String codecPrefix;
        String levelPrefix;
        // Skips two header bytes. The next two bytes pack the profile into the top seven bits of
        // the first byte, and the level into the low bit of the first byte plus the top five bits
        // of the second.
        data.skipBytes(2);
        int firstByte = data.readUnsignedByte();
        int profile = firstByte >> 1;
        int secondByte = data.readUnsignedByte();
        // Example: bytes 0x11 and 0x20 give profile 17>>1 = 8 and level (32>>3)&0x1f = 4 OR (1<<5)
        // = 32, so the level is 36 and the result is "hev1.08.36".
        int level = ((secondByte >> 3) & 0x1f) | ((firstByte & 1) << 5);
        // Profiles 4, 5 and 7 map to dvhe, profile 8 maps to hev1 and profile 9 maps to avc3; any
        // other profile returns null.
        if (profile == 4 || profile == 5 || profile == 7) {
            codecPrefix = "dvhe";
        } else if (profile != 8) {
            if (profile != 9) {
                return null;
            }
            codecPrefix = "avc3";
        } else {
            codecPrefix = "hev1";
        }
        // Levels below 10 get a leading zero, so profile 9 with level 6 becomes "avc3.09.06".
        if (level < 10) {
            levelPrefix = ".0";
        } else {
            levelPrefix = ".";
        }
        String codecString = new StringBuilder(codecPrefix.length() + 24 + levelPrefix.length()).append(codecPrefix).append(".0").append(profile).append(levelPrefix).append(level).toString();
        return new CodecStringHolder(codecString);
    }

    @Override
    public void accept(Object obj, Object obj2) throws RemoteException {
        // Sends the held request together with a callback that wraps obj2; obj must be an
        // ApiClient3 whose service is a RestoreCredentialService.
        CreateRestoreCredentialRequest request = (CreateRestoreCredentialRequest) this.value;
        ApiClient3 client = (ApiClient3) obj;
        CallbackHolder2 callbackHolder = (CallbackHolder2) obj2;
        RestoreCredentialCallback callback = new RestoreCredentialCallback(callbackHolder);
        ((RestoreCredentialService) client.getService()).createCredential(request, callback);
    }

    @Override
    public Object createClient() {
        Object lock = ClientCache.LOCK;
        // In this role the held value must be a Context; the client is built with no options and
        // default settings.
        ServiceApiClient client = new ServiceApiClient((Context) this.value, ServiceApis.API, ApiSpec.Options.NO_OPTIONS, ApiClient.Settings.DEFAULT);
        return new ClientWrapper(client);
    }
}
