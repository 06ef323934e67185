/*
 * Runnable that delivers a stored exception on the thread it is posted to, and picks the receiver
 * by kind.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;

public final class ResultCallbackRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final Exception exception;

    public ResultCallbackRunnable(Object
                                          arg0, Exception arg1, int arg2) {
        this.kind = arg2;
        payload = arg0;
        exception = arg1;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Exception exception = this.exception;
        Object payload = this.payload;
        // Kind 0 expects an ErrorForwarder.Pending payload and passes the exception to onError on
        // the handler reached through its listener.
        switch (kind) {
            case 0: {
                ErrorSource.Listener listener = ((ErrorForwarder.Pending) payload).target;
                String tag = MediaUtil.tag;
                listener.this$0.handler.onError(exception);
                return;
            }
            // Any other kind expects the sign-in controller and a SignInFailure; if the payload or
            // the exception has another type, the cast throws ClassCastException.
            default: {
                CredentialProviderGetSignInIntentController controller = (CredentialProviderGetSignInIntentController) payload;
                SignInFailure failure = (SignInFailure) exception;
                controller.e().a(failure);
                return;
            }
        }
    }
}
