/*
 * Three unrelated callbacks, chosen by kind, share one invoke. Kind 0 receives a
 * CreateCredentialHandle and, unless the CancellationSignal is already cancelled, launches
 * HiddenActivity with the handle's pending intent. Kind 1 delegates to SafeIntent.l, and any other
 * kind passes the Payload and RequestContext to the SessionOwner's handler. Every branch except
 * kind 1 returns VoidResult.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

import com.google.android.gms.identitycredentials.CreateCredentialHandle;

import java.util.concurrent.Executor;

import mozilla.components.support.utils.SafeIntent;

public final class CredentialCallbackFunction implements ResultFunction {
    public final int kind;

    /**
     * first and second must match kind: a CancellationSignal and a
     * CreatePasswordCredentialController for 0, a SafeIntent and a String for 1, and otherwise a
     * SessionOwner and a RequestContext.
     */
    public CredentialCallbackFunction(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public final Object first;
    public final Object second;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                CancellationSignal signal = (CancellationSignal) this.first;
                CreatePasswordCredentialController controller = (CreatePasswordCredentialController) this.second;
                Context context = controller.e;
                CreateCredentialHandle handle = (CreateCredentialHandle) obj;
                CredentialProviderPlayServicesImpl.Companion.getClass();
                VoidResult result;
                // Nothing is launched once the request has been cancelled
                if (CredentialProviderPlayServicesImpl.a.a(signal)) {
                    result = VoidResult.INSTANCE;
                } else {
                    Intent intent = new Intent(context, HiddenActivity.class);
                    // The intent is set up from the controller's field i and tagged
                    // CREATE_PASSWORD before the flow's pending intent is attached as an extra.
                    CredentialIntentHelper.setUpIntent(controller.i, intent, "CREATE_PASSWORD");
                    intent.putExtra("EXTRA_FLOW_PENDING_INTENT", handle.a);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        CredentialProviderPlayServicesImpl.Companion.getClass();
                        // Cancellation is checked again because it may have happened while the
                        // launch was attempted; a cancelled request gets nothing posted to the
                        // executor.
                        if (!CredentialProviderPlayServicesImpl.a.a(signal)) {
                            Executor executor = controller.g;
                            if (executor == null) {
                                // An unset executor is reported through throwUninitialized, and
                                // the throw null that follows ends this path in case that call
                                // returns.
                                PropertyChecks.throwUninitialized("executor");
                                throw null;
                            }
                            executor.execute(new ControllerRunnable(controller, 0));
                            VoidResult ignored = VoidResult.INSTANCE;
                        }
                    }
                    result = VoidResult.INSTANCE;
                }
                return result;
            }
            case 1:
                return SafeIntent.l((SafeIntent) this.first, (String) this.second, (Intent) obj);
            default: {
                SessionOwner owner = (SessionOwner) this.first;
                RequestContext requestContext = (RequestContext) this.second;
                Payload payload = (Payload) obj;
                // A null payload throws here, before the handler sees it.
                payload.getClass();
                owner.handler.handle(payload, requestContext);
                return VoidResult.INSTANCE;
            }
        }
    }
}
