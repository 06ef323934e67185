/*
 * Runnable that does one of three deferred jobs chosen by kind, casting target and payload to the
 * types that job needs. Kind 0 applies a Transform to a Session's state and posts a Step carrying
 * the new state to the session's handler. Kind 1 hands a credential creation response to the
 * controller's callback.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

import com.norvanex.moduleuser.ui.view.SearchViewBar;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.CreateCredentialResponse;

public final class PendingAction implements Runnable {
    public final Object payload;
    public final int kind;
    public final Object target;

    public PendingAction(Object object, Object object2, int n) {
        this.kind = n;
        this.target = object;
        this.payload = object2;
    }

    @Override
    public final void run() {
        int n = this.kind;
        Object object = this.payload;
        Object object2 = this.target;

        switch (n) {
            case 0:
                Session session = (Session) object2;
                Transform transform = (Transform) object;
                // The new state is written to the session before posting, so it is kept even when
                // the handler thread has died and no Step is posted.
                Object state = session.state = transform.apply(session.state);
                Step step = new Step(session, state, 0);
                HandlerWrapper handler = session.handler;
                if (handler.getLooper().getThread().isAlive()) {
                    handler.post(step);
                    return;
                }
                return;
            case 1:
                CreatePublicKeyCredentialController controller = (CreatePublicKeyCredentialController) object2;
                CreateCredentialResponse response = (CreateCredentialResponse) object;
                ResultCallback6<CreateCredentialResponse, CreateCredentialException> callback = controller.callback;
                // An unset callback raises Kotlin's uninitialized property exception. That call
                // always throws, so the throw null after it is never reached.
                if (callback == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("callback");
                    throw null;
                }
                callback.onResult(response);
                return;

            default:
                // Any kind other than 0 and 1 lands here.
                SearchViewBar.callTextChanged((SearchViewBar) object2, (String) object);
                return;
        }
    }
}
