/*
 * Each instance connects to a shared API descriptor built once from an av8 builder and a new key,
 * and records a session id from jv8.a().
 */
package unnamed;

import android.content.Context;

public final class CredentialSavingClient extends b33 {
    public static final qg api;
    public final String sessionId;

    static {
        qg.g clientKey = new qg.g<>();
        av8 clientBuilder = new av8();
        api = new qg<>("Auth.Api.Identity.CredentialSaving.API", clientBuilder, clientKey);
    }

    public CredentialSavingClient(Context context, bw8 apiOptions) {
        super(context, api, apiOptions, b33.a.c);
        this.sessionId = jv8.a();
    }
}
