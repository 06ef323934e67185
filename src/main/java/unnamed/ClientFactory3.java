/*
 * Holds a zero options constant and builds a Fido2Client2 for the privileged API. The client's
 * ApiClient builder is given a new RequestTransport and the main looper.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory3 {
    public static final int DEFAULT_OPTIONS;

    static {
        DEFAULT_OPTIONS = 0;
        new OptionsHolder();
    }

    public static Fido2Client2 createClient(Context context) {
        qg api = Fido2Client2.PRIVILEGED_API;
        RequestTransport requestTransport = new RequestTransport();
        Looper mainLooper = Looper.getMainLooper();
        ApiClient.Builder builder = new ApiClient.Builder(requestTransport, mainLooper);
        qg.d.c noOptions = qg.d.d0;
        return new Fido2Client2(context, api, noOptions, builder);
    }
}
