/*
 * A single Function1 that does one of two jobs, chosen by the id given at construction, and the
 * captured object's type depends on that id. Id 0 treats the captured object as a
 * credential-creation controller and the argument as a creation failure, and hands the failure to
 * the controller's executor. Any other id treats the captured object as an HTTP connection and
 * passes it with the input-stream argument to HttpURLConnectionClientKt.a.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Executor;

import mozilla.components.lib.fetch.httpurlconnection.HttpURLConnectionClientKt;
import androidx.credentials.exceptions.CreateCredentialException;

public final class CallbackFunction implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ CallbackFunction(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController = (CredentialProviderCreatePublicKeyCredentialController) this.f$0;
                CreateCredentialException createCredentialFailure = (CreateCredentialException) obj;
                // The executor field must be set before this runs; if it is null an
                // uninitialized-property error is thrown, and the following throw null only marks
                // that path as never returning.
                Executor executor = credentialProviderCreatePublicKeyCredentialController.g;
                if (executor == null) {
                    Objects2.throwUninitializedPropertyAccessException("executor");
                    throw null;
                }
                // The task runs on the executor rather than on the caller's thread, and Unit.a is
                // returned at once.
                executor.execute(new CreationTask(credentialProviderCreatePublicKeyCredentialController, createCredentialFailure, 1));
                return Unit.a;
            default:
                InputStream inputStream = (InputStream) obj;
                return HttpURLConnectionClientKt.a((HttpURLConnection) this.f$0, inputStream);
        }
    }
}
