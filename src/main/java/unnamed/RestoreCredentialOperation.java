/*
 * ClientApi specialization pairing CredentialRequest with Block Store's
 * GetRestoreCredentialRequest and GetRestoreCredentialResponse types. This class itself only keeps
 * the Context passed to it.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialRequest;
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialResponse;

public final class RestoreCredentialOperation extends ClientApi<CredentialRequest, GetRestoreCredentialRequest, GetRestoreCredentialResponse, ValueHolder2, SignInTask> {
    public final Context context;

    public RestoreCredentialOperation(Context context) {
        super();
        this.context = context;
    }
}
